/*
 * Adds execution to the binder: an insert returns the row id, and an update or delete returns the
 * affected count.
 */
package db;

public interface BindableStatement extends BindableProgram {

    long executeInsert();

    int executeUpdateDelete();
}
