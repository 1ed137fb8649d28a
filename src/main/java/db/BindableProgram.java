/*
 * A contract for setting positional parameters on a compiled statement, with one method per value
 * kind; it is closed when done.
 */
package db;

import java.io.Closeable;

public interface BindableProgram extends Closeable {

    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);
}
