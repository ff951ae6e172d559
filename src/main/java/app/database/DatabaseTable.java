package app.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A database table definition.
 * @param <T> Table data type
 */
public abstract class DatabaseTable<T> {

	public static enum ColumnType { TEXT, INTEGER, REAL, BLOB }
	
	public final String tableName;
	public final String[] columnNames;
	public final ColumnType[] columnTypes;
	public final String indexName;
	
	/**
	 * Column names are cloned, so later changes to the caller's array do not alter the table.
	 * createTableSql needs at least one column and one type per column.
	 */
	public DatabaseTable(final String tableName, final String[] columnNames, final ColumnType[] columnTypes) {
		this.tableName = tableName;
		this.columnNames = columnNames.clone();
		this.indexName = null;
	    this.columnTypes = columnTypes != null ? columnTypes.clone() : null;
	}

	/**
	 * @return An instance of <code>T</code> populated by the cursor.
	 */
	public abstract T fromCursor(final Cursor cursor);

	/**
	 * @return Extract the data from the object into a ContentValues instance.
	 */
	public abstract ContentValues toContentValues(final T element);

    /**
     * @return A CREATE TABLE IF NOT EXISTS SQL statement.
     */
    public final String createTableSql() {
        final StringBuffer sql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(this.tableName);

        // The first column has no leading comma. For names {id, name} and types {INTEGER, TEXT},
        // the result is "CREATE TABLE IF NOT EXISTS t ( id INTEGER, name TEXT )".
        sql.append(" ( ").append(this.columnNames[0]).append(' ').append(this.columnTypes[0]);

        for (int i = 1; i < this.columnNames.length; ++i) {
            sql.append(", ").append(this.columnNames[i]).append(' ').append(this.columnTypes[i]);
        }

        return sql.append(" )").toString();
    }
}
