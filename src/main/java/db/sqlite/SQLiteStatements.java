/*
 * Compiles SQL on a SQLiteDatabase and wraps the compiled statement in a binder that implements
 * BindableStatement.
 */
package db.sqlite;

import android.database.sqlite.SQLiteDatabase;

import db.BindableStatement;

/**
 * Entry to the SQLite binders.
 */
public final class SQLiteStatements {

    public static BindableStatement compileStatement(SQLiteDatabase database, String sql) {
        return new SQLiteStatementBinder(database.compileStatement(sql));
    }
}
