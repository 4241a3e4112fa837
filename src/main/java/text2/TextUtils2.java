/*
 * Static helpers for strings and bytes: a line separator resolved once at class load,
 * one-byte-per-char conversions, ASCII-only case mapping, splitting on dots, and UTF-8 encoding of
 * a char array. The conversions work char by char with no charset or locale object, so results do
 * not depend on platform defaults. toUtf8Bytes feeds writeUtf8 a ByteArrayOutputStream and
 * rethrows its IOException as IllegalStateException.
 */
package text2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.util.Vector;

public abstract class TextUtils2
{
    /**
     * Assigned once in the static initializer below and read directly by callers.
     */
    public static String lineSeparator;

    static
    {
        String ls;
        try
        {
            // The privileged action's result is cast to String. Any exception from that call or
            // cast sends control to the fallbacks below.
            ls = (String)AccessController.doPrivileged(new ActionContinuation());
        }
        catch (Exception e)
        {
            // fall back to the formatter's line separator, then to a plain newline
            try
            {
                ls = String.format("%n");
            }
            catch (Exception ex)
            {
                ls = "\n";
            }
        }
        lineSeparator = ls;
    }

    public static String bytesToString(byte[] array)
    {
        // Each byte becomes the char of its unsigned value, 0 to 255. For example, byte -1 masked
        // with 0xff gives char 255 instead of a negative code.
        final int length = array.length;
        final char[] chars = new char[length];

        for (int i = 0; i != length;++i)
            chars[i] = (char)(array[i] & 0xff);

        return new String(chars);
    }

    /**
     * Splits on '.', so "a.b.c" gives {"a","b","c"}. A dot at index 0 is not treated as a
     * separator: ".a" stays one token, and "a..b" gives {"a",".b"}. A trailing dot, as in "a.",
     * yields a final empty string.
     */
    public static String[] split(String input)
    {
        boolean more = true;
        Vector list = new Vector();

        while (more)
        {
            final int nextSep = input.indexOf('.');

            if (nextSep > 0)
            {
                final String nextToken = input.substring(0, nextSep);
                list.addElement(nextToken);
                input = input.substring(nextSep + 1);
            }
            else
            {
                list.addElement(input);
                more = false;
            }
        }

        // The Vector is copied into an array of exactly its size, which always holds at least one
        // element.
        final int size = list.size();
        final String[] array = new String[size];


        for (int i = 0; i != size;++i)
            array[i] = (String)list.elementAt(i);

        return array;
    }

    public static byte[] stringToBytes(String string)
    {
        // Each char is cast to byte, which keeps only its low 8 bits. For example, 'A' (65) stays
        // 65, but char 0x141 becomes 0x41. This undoes bytesToString only for chars up to 255.
        final int length = string.length();
        final byte[] bytes = new byte[length];

        for (int i = 0; i != length;++i)
            bytes[i] = (byte)string.charAt(i);

        return bytes;
    }

    public static String toLowerCase(String string)
    {
        // Only 'A' to 'Z' are shifted by 32 to 'a' to 'z', and other letters are untouched. When
        // no char changes, the same String instance is returned instead of a copy.
        final char[] ca = string.toCharArray();
        boolean modified = false;
        for (int i = 0; i != ca.length; ++i)
        {
            final char ci = ca[i];
            if ('A' <= ci && 'Z' >= ci)
            {
                ca[i] = (char)(ci + 32);
                modified = true;
            }
        }

        return modified ? new String(ca) : string;
    }

    /**
     * Encodes a char below 0x80 as one byte, below 0x800 as two, a surrogate pair as four, and any
     * other char as three. The write after the branches emits the low six bits for every
     * multi-byte form. A lone final surrogate, or a first surrogate above 0xDBFF, throws
     * IllegalStateException.
     */
    public static void writeUtf8(final char[] str, final ByteArrayOutputStream buf) throws IOException
    {
        int c, ch;
        for (int i = 0; i < str.length; i++) {
            c = str[i];
            if (c < 0x80) {
                buf.write(c);
                continue;
            }
            // Two-byte form. For example, 0xE9 writes 0xC0|3 = 0xC3 here and 0x80|0x29 = 0xA9 at
            // the final write.
            if (c < 0x800) {
                buf.write(0xc0 | (c >> 6));
            }
            else
            if (c >= 0xD800 && c <= 0xDFFF) {
                if (i+1 >= str.length)
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                // The second char of the pair is consumed here, so the loop's own increment then
                // moves past it.
                ch = str[++i];
                // Joins the pair into a code point. For example, 0xD83D and 0xDE00 give
                // ((0x3D<<10)|0x200)+0x10000 = 0x1F600, which is written as the bytes F0 9F 98 80.
                if (c > 0xDBFF)
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                else
                    c = ((c&0x3FF)<<10 | (ch&0x3FF))+0x10000;
                // 4 bytes , 18 bits
                buf.write(0xF0 | (c >> 18));
                buf.write(0x80 | ((c >> 12) & 0x3F));
                buf.write(0x80 | ((c >> 6) & 0x3F));
            }
            else {
                // Three-byte form for the remaining chars. For example, 0x20AC writes 0xE2, then
                // 0x82, then 0xAC at the final write.
                buf.write(0xe0 | (c >> 12));
                buf.write(0x80 | ((c >> 6) & 0x3f));
            }
            buf.write(0x80 | (c & 0x3f));
        }
    }

    public static byte[] toUtf8Bytes(char[] chars)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try
        {
            // The catch only satisfies writeUtf8's declared IOException. An IllegalStateException
            // from a bad surrogate passes through unchanged.
            writeUtf8(chars, outputStream);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot encode string to byte array!");
        }
        return outputStream.toByteArray();
    }

    public static String toUpperCase(String string)
    {
        // Mirrors toLowerCase: only 'a' to 'z' drop by 32, and an unchanged input is returned as
        // the same instance.
        final char[] ca = string.toCharArray();
        boolean modified = false;
        for (int i = 0; i != ca.length; ++i)
        {
            final char ci = ca[i];
            if ('a' <= ci && 'z' >= ci)
            {
                ca[i] = (char)(ci - 32);
                modified = true;
            }
        }

        return modified ? new String(ca) : string;
    }
}
