/*
 * Adapts an Android SQLiteProgram to BindableProgram by forwarding each bind and close call
 * unchanged, so parameter indexes follow SQLite's 1-based numbering.
 */
package db.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.BindableProgram;

class SQLiteProgramBinder implements BindableProgram {

    private final SQLiteProgram program;

    SQLiteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        // Closes the wrapped program itself, not just this adapter.
        program.close();
    }
}
