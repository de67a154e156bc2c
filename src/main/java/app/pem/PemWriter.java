/*
 * Writes PEM text to a wrapped writer. writeObject gets the object from the generator and writes,
 * in order, the BEGIN line, any headers followed by a blank line, the Base64 body in lines of up
 * to 64 characters, and the END line.
 */
package app.pem;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.bouncycastle.util.Strings;

import org.bouncycastle.util.encoders.Base64;

public class PemWriter extends BufferedWriter {
    public char[] buf = new char[64];
    public final int nlLength;

    public PemWriter(Writer writer) {
        super(writer);
        String lineSeparator = Strings.lineSeparator();
        // Falls back to 2 when no line separator is reported.
        this.nlLength = lineSeparator != null ? lineSeparator.length() : 2;
    }

    // Writes the Base64-encoded bytes in lines of at most buf.length characters.
    public final void writeEncoded(byte[] bArr) throws IOException {
        bArr = Base64.encode(bArr);
        // Each pass writes one line of up to 64 encoded characters. For example, 100 input bytes
        // encode to 136 characters, written as lines of 64, 64 and 8. Empty content writes no body
        // lines.
        for (int offset = 0; offset < bArr.length; offset += this.buf.length) {
            int count = 0;
            // Stops at a full buffer or at the end of the encoded data, whichever comes first.
            while (count != this.buf.length) {
                int index = offset + count;
                if (index >= bArr.length) {
                    break;
                }
                // Base64 output is ASCII, so each byte maps directly to one char.
                this.buf[count] = (char) bArr[index];
                count++;
            }
            write(this.buf, 0, count);
            newLine();
        }
    }

    public final void writePostBoundary(String str) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("-----END ");
        stringBuilder.append(str);
        stringBuilder.append("-----");
        write(stringBuilder.toString());
        newLine();
    }

    public final void writePreBoundary(String str) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("-----BEGIN ");
        stringBuilder.append(str);
        stringBuilder.append("-----");
        write(stringBuilder.toString());
        newLine();
    }

    public void writeObject(PemObjectGenerator pemObjectGenerator) throws IOException {
        PemObject pemObject = pemObjectGenerator.generate();
        writePreBoundary(pemObject.getType());
        // The blank line after the headers separates them from the body; with no headers, the body
        // follows the BEGIN line directly.
        if (!pemObject.getHeaders().isEmpty()) {
            Iterator it = pemObject.getHeaders().iterator();
            while (it.hasNext()) {
                PemHeader pemHeader = (PemHeader) it.next();
                write(pemHeader.getName());
                write(": ");
                write(pemHeader.getValue());
                newLine();
            }
            newLine();
        }
        writeEncoded(pemObject.getContent());
        writePostBoundary(pemObject.getType());
    }
}
