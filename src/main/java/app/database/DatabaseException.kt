package app.database

import android.database.SQLException

/**
 * Raised when a table copy cannot write a row.
 */
class DatabaseException(message: String) : SQLException(message)
