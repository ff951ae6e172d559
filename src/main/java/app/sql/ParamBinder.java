/*
 * Binds string, double, long, blob or null values to statement parameters by index, and can be
 * closed.
 */
package app.sql;

import java.io.Closeable;

public interface ParamBinder extends Closeable {
    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);
}
