/*
 * Writes PEM blocks to a wrapped Writer. Each block is a BEGIN line with the object's type, a
 * header section when the list is non-empty, the content as base64 in lines of at most 64
 * characters, and a matching END line, each followed by newLine(). The 64-char buffer field is
 * reused for every line of every call.
 */
package pem;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import errors.WrappedException;

import app.text2.CommonUtils;

import text2.TextUtils2;

import keys.KeyMaterial;

import encoding.Base64Codec;

/**
 * A generic PEM writer.
 */
public class PemWriter extends BufferedWriter {
    public final char[] buf = new char[64];

    public PemWriter(Writer writer) {
        super(writer);
        String separator = TextUtils2.lineSeparator;
    }

    public void writeObject(PemObject pemObject) throws IOException {
        String type = pemObject.type;
        write("-----BEGIN " + type + "-----");
        newLine();
        List headers = pemObject.headers;
        if (!headers.isEmpty()) {
            Iterator it = headers.iterator();
            if (it.hasNext()) {
                throw kotlin.reflect.jvm.internal.impl.builtins.a_2.d(it);
            }
            newLine();
        }
        byte[] content = pemObject.content;
        KeyMaterial defaultEncoder = Base64Codec.encoder;
        int length = content.length;
        KeyMaterial encoder = Base64Codec.encoder;
        // base64 needs four characters for every started group of three bytes
        int size = (length + 2) / 3 * 4;
        // Ten content bytes give (10 + 2) / 3 * 4 = 16 as the initial capacity; empty content
        // gives 0, the loop below writes nothing, and END directly follows BEGIN.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
        try {
            encoder.encode(content, 0, length, stream);
        } catch (Exception e) {
            // An encoder exception is rethrown as a WrappedException whose message
            // CommonUtils.appendMessage builds from the prefix and the cause, with the cause
            // attached.
            throw new WrappedException(CommonUtils.appendMessage(e, new StringBuilder("exception encoding base64 string: ")), e, 2);
        }
        byte[] encoded = stream.toByteArray();
        // emit the encoded text in lines of buf.length characters
        int i = 0;
        while (i < encoded.length) {
            char[] line = this.buf;
            int count = 0;
            while (count != line.length && i + count < encoded.length) {
                // Base64 output is ASCII, so each byte maps directly to one char.
                line[count] = (char) encoded[i + count];
                count++;
            }
            write(line, 0, count);
            newLine();
            // Stepping by the full 64 is fine because only the last line can be short; 100 encoded
            // bytes give lines of 64 and 36, then i = 128 ends the loop.
            i += line.length;
        }
        write("-----END " + type + "-----");
        newLine();
    }
}
