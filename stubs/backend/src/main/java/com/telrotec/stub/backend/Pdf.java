// Stand-in for the app's server (loopback only): a tiny valid PDF written by hand (the cheque).
package com.telrotec.stub.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {
    /** One A6 page with the given lines in Helvetica (non-ASCII letters become '?', the built-in font has no Cyrillic). */
    static byte[] of(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 20 380 Td 12 TL\n");
        for (String l : lines) {
            StringBuilder esc = new StringBuilder();
            for (char c : l.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') esc.append('\\').append(c);
                else esc.append(c < 128 ? c : '?');
            }
            text.append('(').append(esc).append(") Tj T*\n");
        }
        text.append("ET");
        String stream = text.toString();
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 298 420] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>");
        objs.add("<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
