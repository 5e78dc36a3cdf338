/*
 * Writer that copies text into a StringWriter, replacing each non-ASCII character and each '+' and
 * '%' with a backslash-u escape of four lowercase hex digits; toString returns everything written
 * so far.
 */
package com.erp.orders.misc;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public final class HexEscapingWriter extends Writer
{

    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
    'b', 'c', 'd', 'e', 'f'};
    public final StringWriter out;

    public HexEscapingWriter(StringWriter out) {this.out = out;}



    @Override
    public final void write(char[] cbuf, int off, int len) throws IOException
    {
        // Escape non-ASCII, '%' and '+' characters as a backslash, u and four hex digits
        char[] bufcopy = new char[]{'\\', 'u', '0', '0', '0', '0'};
        for (int i = off; i < off + len; i++) {
            char c = cbuf[i];

            if (c >= 128 || c == '+' || c == '%') {
                bufcopy[2] = HEX_DIGITS[(c & (0xf000)) >> 12];
                bufcopy[3] = HEX_DIGITS[(c & (0xf00)) >> 8];
                bufcopy[4] = HEX_DIGITS[(c & (0xf0)) >> 4];
                bufcopy[5] = HEX_DIGITS[(c & (0xf))];
                out.write(bufcopy);
            }
            else {
                out.write(c);
            }
        }
    }


    @Override
    public final String toString() {return out.toString();}


    @Override
    public final void flush() throws IOException {out.flush();}


    @Override
    public final void close() throws IOException {out.close();}
}
