/*
 * Extends the program binder with execution calls for a SQLiteStatement, keeping a typed reference
 * alongside the superclass's so executeInsert and executeUpdateDelete forward straight to it.
 */
package db.sqlite;

import db.BindableStatement;

import android.database.sqlite.SQLiteStatement;

class SQLiteStatementBinder extends SQLiteProgramBinder implements BindableStatement {

    private final SQLiteStatement statement;

    SQLiteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
