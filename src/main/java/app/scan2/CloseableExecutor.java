/*
 * Marks executors that release their resources through Closeable's close, adding no members.
 */
package app.scan2;

import java.io.Closeable;

public interface CloseableExecutor extends Closeable
{

}
