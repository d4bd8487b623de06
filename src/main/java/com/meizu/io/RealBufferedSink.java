/*
 * Wraps an okio Sink with an in-memory okio Buffer so that many small writes reach the sink in
 * larger chunks. Write methods append to the shared buffer and then call emitCompleteSegments,
 * which passes on only the bytes in full segments and keeps the partly filled tail buffered. emit
 * and flush push out every buffered byte, and flush also flushes the sink; close drains the buffer
 * before closing the sink. The closed flag is set only by close and makes later writes, emits and
 * flushes throw IllegalStateException, and outputStream exposes the same path as a java.io stream.
 */
package com.meizu.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Sink;
import okio.Source;
import okio.Timeout;

final class RealBufferedSink implements BufferedSink {
    /**
     * Pending bytes not yet handed to the sink; buffer() and getBuffer() return this same object,
     * so bytes a caller writes into it directly only move on at the next emit, flush or close.
     */
    private final Buffer buffer;
    private final Sink sink;
    /**
     * Becomes true once close has run, even if close threw, and stays true; isOpen reports its
     * negation.
     */
    private boolean closed;

    public RealBufferedSink(Sink sink) {
        this(sink, new Buffer());
    }

    public RealBufferedSink(Sink sink, Buffer buffer) {
        // A null sink is rejected up front because emit, flush, close and timeout all call
        // straight through to it.
        if (sink == null) {
            throw new IllegalArgumentException("sink == null");
        }
        this.buffer = buffer;
        this.sink = sink;
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, byteCount);
        // This overload returns void, so the result of emitCompleteSegments is discarded; the
        // byteCount bytes are moved out of the source buffer before any of them are emitted.
        emitCompleteSegments();
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(string);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeDecimalLong(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, offset, byteCount);
        return emitCompleteSegments();
    }

    @Override
    public void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Unlike emitCompleteSegments, this sends the whole buffer including the partial tail:
        // with 100 bytes buffered, all 100 go to the sink. The sink itself is then flushed even
        // when nothing was buffered.
        long byteCount = this.buffer.size();
        if (byteCount > 0) {
            this.sink.write(this.buffer, byteCount);
        }
        this.sink.flush();
    }

    @Override
    public void close() {
        // A second call to close does nothing, so closing both this sink and its outputStream
        // closes the underlying sink only once.
        if (!this.closed) {
            Throwable thrown = null;
            try {
                // The drain is wrapped so that a failing write still lets the sink be closed
                // below; without the wrapper, the underlying sink would stay open.
                if (this.buffer.size() > 0) {
                    this.sink.write(this.buffer, this.buffer.size());
                }
            } catch (Throwable e) {
                thrown = e;
            }
            try {
                this.sink.close();
            } catch (Throwable e2) {
                // The first failure wins: if both the drain and sink.close throw, the drain's
                // exception is rethrown and the close exception is dropped.
                if (thrown == null) {
                    thrown = e2;
                }
            }
            // The sink is marked closed before the rethrow, so a close that fails still blocks
            // further writes.
            this.closed = true;
            if (thrown != null) {
                // close() declares no checked exceptions, so sneakyRethrow lets an IOException
                // from the sink escape unchanged.
                RealBufferedSink.<RuntimeException>sneakyRethrow(thrown);
            }
        }
    }

    public BufferedSink emitCompleteSegments() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // completeSegmentByteCount counts the bytes in filled segments and leaves out a writable
        // tail. With okio's 8192-byte segments and 10000 contiguous bytes written, 8192 bytes are
        // sent and 1808 stay buffered, so writes can hold back up to one partial segment until
        // emit, flush or close.
        long completeSegmentByteCount = this.buffer.completeSegmentByteCount();
        if (completeSegmentByteCount > 0) {
            this.sink.write(this.buffer, completeSegmentByteCount);
        }
        return this;
    }

    @Override
    public long writeAll(Source source) throws IOException {
        if (source == null) {
            throw new IllegalArgumentException("source == null");
        }
        long totalBytesRead = 0;
        while (true) {
            // Each round asks the source for at most 2048 bytes and stops when it gets -1. The
            // total counts bytes pulled into the buffer, and the last partial segment is still
            // buffered when this returns. A closed sink is noticed only by emitCompleteSegments,
            // after the first read.
            long readCount = source.read(this.buffer, 2048);
            if (readCount == -1) {
                break;
            }
            totalBytesRead += readCount;
            emitCompleteSegments();
        }
        return totalBytesRead;
    }

    @Override
    public String toString() {
        String str = "buffer(";
        return str + this.sink + ")";
    }

    /**
     * Because T is erased, the unchecked cast is never checked at runtime, and any Throwable,
     * checked or not, is thrown without the caller having to declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public Buffer getBuffer() {
        return this.buffer;
    }

    @Override
    public BufferedSink write(ByteString byteString, int offset, int byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(byteString, offset, byteCount);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        // Reads until exactly byteCount bytes have arrived, emitting full segments as it goes.
        // Asking for 5000 bytes from a source that gives 3000 and then ends leaves those 3000 in
        // the buffer and throws EOFException. A byteCount of zero or less returns at once.
        while (byteCount > 0) {
            long read = source.read(this.buffer, byteCount);
            if (read == -1) {
                throw new EOFException();
            }
            byteCount -= read;
            emitCompleteSegments();
        }
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(string, beginIndex, endIndex);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8CodePoint(codePoint);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeString(string, charset);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeString(string, beginIndex, endIndex, charset);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeByte(int b) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByte(b);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeShort(int s) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeShort(s);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeShortLe(int s) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeShortLe(s);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeInt(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeIntLe(int i) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeIntLe(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeLong(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeLongLe(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeHexadecimalUnsignedLong(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink emit() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Makes the same transfer as flush but does not flush the sink, so data may still sit in
        // the sink's own buffers.
        long byteCount = this.buffer.size();
        if (byteCount > 0) {
            this.sink.write(this.buffer, byteCount);
        }
        return this;
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // The count of bytes taken from the ByteBuffer is kept and returned after emitting,
        // because emitCompleteSegments returns the sink itself.
        int result = this.buffer.write(source);
        emitCompleteSegments();
        return result;
    }

    @Override
    public OutputStream outputStream() {
        // The stream is a thin view: each of its methods calls this sink, so it shares the buffer
        // and the closed state.
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // The cast keeps the low eight bits of the int, which is what
                // OutputStream.write(int) requires.
                writeByte((byte) b);
            }

            @Override
            public void write(byte[] data, int offset, int byteCount) throws IOException {
                RealBufferedSink.this.write(data, offset, byteCount);
            }

            @Override
            public void flush() throws IOException {
                // After close, the stream skips the flush instead of letting flush throw
                // IllegalStateException.
                if (!closed) {
                    RealBufferedSink.this.flush();
                }
            }

            @Override
            public void close() {
                RealBufferedSink.this.close();
            }
        };
    }

    @Override
    public Timeout timeout() {
        // This sink has no timeout of its own; callers get the wrapped sink's timeout.
        return this.sink.timeout();
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }
}
