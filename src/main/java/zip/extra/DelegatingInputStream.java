package zip.extra;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that delegates to another InputStream. This class does not close
 * its InputStream when it is closed.
 */
public final class DelegatingInputStream extends InputStream
{
    /**
     * This must be set before any call, or every method fails with a NullPointerException.
     */
    public InputStream delegate;

    @Override
    public int read() throws IOException
    {
        return delegate.read();
    }

    @Override
    public int read(byte[] buf, int pos, int len) throws IOException
    {
        return delegate.read(buf, pos, len);
    }

    @Override
    public synchronized void mark(int readlimit)
    {
        delegate.mark(readlimit);
    }

    @Override
    public boolean markSupported()
    {
        return delegate.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException
    {
        delegate.reset();
    }

    @Override
    public long skip(long n) throws IOException
    {
        return delegate.skip(n);
    }

    @Override
    public int available() throws IOException
    {
        return delegate.available();
    }

    /**
     * The caller keeps ownership of delegate. Readers can close this wrapper without ending the
     * shared stream.
     */
    @Override
    public void close() throws IOException
    {
        // never close the underlying stream
    }
}
