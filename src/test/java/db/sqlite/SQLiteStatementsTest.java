/*
 * Checks against an in-memory database that each bind method stores a value of the expected SQLite
 * type. It also checks that an insert reports the row id and an update reports the number of
 * changed rows.
 */
package db.sqlite;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import db.BindableStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteStatementsTest {
    @Test
    public void bindsInsertsAndUpdates() throws Exception {
        // A null path creates an in-memory database that exists only while it is open.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The columns have no declared types, so each value keeps the storage class it was bound
        // with.
        db.execSQL("CREATE TABLE t (n, s, d, l, b)");
        BindableStatement insert = SQLiteStatements.compileStatement(db, "INSERT INTO t VALUES (?, ?, ?, ?, ?)");
        insert.bindNull(1);
        insert.bindString(2, "text");
        insert.bindDouble(3, 1.5);
        insert.bindLong(4, 42);
        insert.bindBlob(5, new byte[] {7, 8});
        assertEquals(1, insert.executeInsert());
        insert.close();
        // The expected string traces each column in turn: "null" from typeof, then "text", "1.5",
        // "42", and the bytes 7 and 8 as hex "0708".
        assertEquals("nulltext1.5420708",
                DatabaseUtils.stringForQuery(db, "SELECT typeof(n) || s || d || l || hex(b) FROM t", null));
        BindableStatement update = SQLiteStatements.compileStatement(db, "UPDATE t SET l = ?");
        update.bindLong(1, 1);
        // The table holds one row, so the update reports one change.
        assertEquals(1, update.executeUpdateDelete());
    }
}
