package app.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines ending in LF or CR LF from a byte stream through a fixed buffer. Unread bytes are
 * always buffer[start, end).
 */
public class LineReader implements Closeable {

    public static Charset charsetOf(LineReader reader) {
        return reader.charset;
    }

    public final InputStream input;
    public final Charset charset;

    public byte[] buffer;

    // 缓冲区解析的字节内容开始和结束索引
    // 使用的是[startIndex, endIndex)。    左闭右开
    public int start;
    public int end;


    // inputStream 原始数据流，作为解码器的输入
    // capacity 缓冲区的大小
    // charset 编码方式

    public LineReader(InputStream inputStream, int capacity, Charset charset)
    {
        if(inputStream == null || charset == null) throw new NullPointerException();

        if(capacity <= 0) throw new IllegalArgumentException("capacity <= 0");

        // Only a charset equal to US-ASCII is accepted; every other charset is rejected
        // here.
        if(!charset.equals(StandardCharsets.US_ASCII)) throw new IllegalArgumentException("Unsupported encoding");

        this.input = inputStream;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

//    默认缓冲区大小为 8K ， 也就是 8 * 1024
    public LineReader(InputStream inputStream, Charset charset){
        this(inputStream, 8192, charset);
    }

    /**
     * @throws EOFException if the end of the stream has been reached.
     */
    public final void fillBuffer() throws IOException {
//        填充缓冲区

//        byte[] buffer, int byteOffset, int byteCount
//        需要读取的缓冲区数组，开始的偏移量index，需要读取的字节数量
        int byteRead = input.read(buffer,0, buffer.length);
        // At end of stream, start and end are left unchanged.
        if(byteRead == -1){
            throw new EOFException();
        }
        // The whole buffer is overwritten, so it may only be refilled once [start, end) has been
        // used up.
        start = 0;
        end = byteRead;
    }

    @Override
    public void close() throws IOException {
        synchronized (input){
            if(buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }


    /**
     * end is -1 only after a refill inside readLine hit end of stream.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * @return the next line, without its line terminator.
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException if the reader is closed or an I/O error occurs.
     */

    public String readLine() throws IOException {
        // Locks on the stream so that readLine and close never interleave.
        synchronized (input) {
            if(buffer == null){
                throw new IOException("LineReader is closed");
            }
            if(start >= end){
                fillBuffer();
            }

            for(int i = start; i != end; i++){
                if(buffer[i] == '\n'){
                    // A CR right before the LF is dropped, so "ab\r\n" gives "ab". The i != start
                    // check keeps the look-back inside unread bytes.
                    int lineEnd = (i != start && buffer[i - 1] == '\r' ? i - 1 : i);
                    String res = new String(buffer, start, lineEnd - start, charset.name());
                    start = i + 1;
                    return res;
                }
            }

            // The buffer holds no LF, so the line continues past a refill and its pieces are
            // gathered here. toString drops a trailing CR, which covers a CR at the end of one
            // buffer with the LF at the start of the next.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80){
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charsetOf(LineReader.this).name());
                    } catch (UnsupportedEncodingException e){
                        throw new AssertionError(e);
                    }
                }
            };

            loop: while(true){
                out.write(buffer, start, end - start);

                // If the refill throws EOFException, end stays -1 and the bytes gathered so far
                // are not returned.
                end = -1;
                fillBuffer();

                for(int i = start; i != end; i++){
                    if(buffer[i] == '\n'){
                        // Skips an empty write when the LF is the first byte.
                        if(i != start) out.write(buffer, start, i - start);
                        start = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();

        }
    }
}
