/*
 * SQLite helper for a three-level store: learnings own symbols, symbols own models whose strokes
 * are a blob, linked by foreign keys declared ON DELETE CASCADE. Package-private add, query,
 * update and remove methods wrap SQLiteDatabase calls; inserts and deletes each run in their own
 * transaction and turn SQLiteException into a log entry. Query methods return open cursors sorted
 * by modification date, which the caller must close. onOpen enables foreign-key enforcement on
 * writable connections, which is what lets deleting a learning or symbol cascade to its children.
 */
package com.orange.dgil.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

public final class LearningDB extends SQLiteOpenHelper {

	/**
	 * A database file stored with a lower version is handed to onUpgrade, which drops and
	 * recreates all three tables.
	 */
	private static final int DATABASE_VERSION = 7;

	// Table names
	private static final String TABLE_MODELS = "model";
	private static final String TABLE_SYMBOLS = "symbol";
	private static final String TABLE_LEARNING = "learning";

	public static final String COL_ID = "_id";

	// learning columns
	public static final String COL_LEA_NAME = "name";
	// model columns
	protected static final String COL_MODIFICATION_DATE = "date";
	/**
	 * Evaluates to "learning__id" (table name, an underscore, then "_id"), the symbol column that
	 * points at its learning row.
	 */
	protected static final String COL_MOD_FOREIGN_LEARNING = TABLE_LEARNING
			+ "_" + COL_ID;
	/**
	 * Likewise "symbol__id", the model column that points at its symbol row.
	 */
	protected static final String COL_MOD_FOREIGN_SYMBOL = TABLE_SYMBOLS + "_" + COL_ID;
	protected static final String COL_MOD_STROKES = "strokes";
	// symbol columns
	public static final String COL_SYM_NAME = "name";
	/**
	 * Declared INTEGER, yet the DAO writes the MSHSymbolClass toString text into it.
	 */
	public static final String COL_SYM_STATE = "state";
	// Creation strings
	private static final String CREATE_TABLE_MODEL = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_MODELS
			+ " ("
			+ COL_ID
			+ " INTEGER PRIMARY KEY autoincrement, "
			+ COL_MOD_STROKES
			+ " BLOB,"
			+ COL_MODIFICATION_DATE
			+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP,"
			+ COL_MOD_FOREIGN_SYMBOL + " INTEGER REFERENCES " + TABLE_SYMBOLS
			+ " ON DELETE CASCADE );";

	/**
	 * Symbol rows reference learning with cascade, so removing a learning removes its symbols and,
	 * through the model table, their models once foreign keys are on.
	 */
	private static final String CREATE_TABLE_SYMBOl = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_SYMBOLS
			+ " ("
			+ COL_ID
			+ " INTEGER PRIMARY KEY autoincrement, "
			+ COL_SYM_NAME
			+ " TEXT, "
			+ COL_SYM_STATE
			+ " INTEGER, "
			+ COL_MODIFICATION_DATE
			+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, "
			+ COL_MOD_FOREIGN_LEARNING
			+ " INTEGER REFERENCES "
			+ TABLE_LEARNING
			+ " ON DELETE CASCADE );";

	/**
	 * The date column gets the insert time by default and no method here sets it, so ordering by
	 * date is insertion order.
	 */
	private static final String CREATE_TABLE_LEARNING = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_LEARNING
			+ " ("
			+ COL_ID
			+ " INTEGER PRIMARY KEY autoincrement, "
			+ COL_LEA_NAME
			+ " TEXT,"
			+ COL_MODIFICATION_DATE
			+ " TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";

	private Logger logger = LoggerFactory.getLogger(LearningDB.class);

	/**
	 * learningName is the database file name given to SQLiteOpenHelper; the file is opened or
	 * created on the first getWritableDatabase call.
	 */
	public LearningDB(Context context, String learningName) {
		super(context, learningName, null, DATABASE_VERSION);
		logger.debug("DB " + learningName);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		logger.debug("Creating tables " + CREATE_TABLE_SYMBOl + " "
				+ CREATE_TABLE_MODEL + " " + CREATE_TABLE_LEARNING);

		// Parent tables are created before the ones referencing them; a failing statement is
		// logged and the statements after it are skipped.
		try {
			database.execSQL(CREATE_TABLE_LEARNING);
			database.execSQL(CREATE_TABLE_SYMBOl);
			database.execSQL(CREATE_TABLE_MODEL);
		} catch (SQLiteException sle) {
			logger.error(sle.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// We loose all models on DB version upgrading...
		if (oldVersion != DATABASE_VERSION) {
			logger.warn("Dgil gesture shortcuts DB upgrade");
			// Children are dropped before parents (model, symbol, learning), then onCreate
			// rebuilds the tables empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODELS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SYMBOLS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEARNING);
			onCreate(db);
		}
	}

	/**
	 * Returns the new row id; SQLiteDatabase.insert itself returns -1 on a failed insert and a
	 * thrown SQLiteException is also mapped to -1, so callers need to test only for -1.
	 */
	long addEntry(ContentValues cv, String table) {
		long id;
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				id = db.insert(table, null, cv);
				db.setTransactionSuccessful();
			} finally {
				// Also ends the transaction when insert throws.
				db.endTransaction();
			}
		} catch (SQLiteException sle) {
			logger.error(sle.getMessage());
			id = -1;
		}
		return id;
	}

	long addModel(ContentValues cv) {
		return addEntry(cv, TABLE_MODELS);
	}

	long addSymbol(ContentValues cv) {
		return addEntry(cv, TABLE_SYMBOLS);
	}

	long addLearning(ContentValues cv) {
		return addEntry(cv, TABLE_LEARNING);
	}

	/**
	 * Unlike the insert and delete helpers, there is no transaction or catch here, so
	 * SQLiteException reaches the caller; the result is the number of rows changed, 0 when no row
	 * has that id.
	 */
	int updateSymbol(long symbolId, ContentValues cv) {
		int affectedRows = 0;
		SQLiteDatabase db = getWritableDatabase();
		affectedRows = db.update(TABLE_SYMBOLS, cv, COL_ID + " = ?",
				new String[] { Long.toString(symbolId) });
		return affectedRows;
	}

	/**
	 * Uses getWritableDatabase even for reads, so the first call may create or upgrade the file;
	 * rows come back in ascending date order.
	 */
	Cursor getAllLearnings() {
		SQLiteDatabase db = getWritableDatabase();
		return db.query(TABLE_LEARNING, null, null, null, null, null,
				COL_MODIFICATION_DATE);
	}

	/**
	 * Returns only symbols whose "learning__id" equals learningId, oldest first.
	 */
	Cursor getSymbols(long learningId) {
		SQLiteDatabase db = getWritableDatabase();
		return db.query(TABLE_SYMBOLS, null, COL_MOD_FOREIGN_LEARNING + " = ?",
				new String[] { Long.toString(learningId) }, null, null,
				COL_MODIFICATION_DATE);
	}

	Cursor getModels(long symbolId) {
		SQLiteDatabase db = getWritableDatabase();
		return db.query(TABLE_MODELS, null, COL_MOD_FOREIGN_SYMBOL + " = ?",
				new String[] { Long.toString(symbolId) }, null, null, COL_MODIFICATION_DATE);
	}

	void removeModelFromDB(long modelId) {
		removeEntryFromDB(modelId, TABLE_MODELS);
	}

	void removeSymbolFromDB(long symbolId) {
		removeEntryFromDB(symbolId, TABLE_SYMBOLS);
	}

	void removeLearningFromDB(long learningId) {
		removeEntryFromDB(learningId, TABLE_LEARNING);
	}

	/**
	 * Deletes by _id within a transaction; a missing row is only logged at debug level and the
	 * transaction is still committed, and errors are logged, not thrown.
	 */
	private void removeEntryFromDB(long id, String entry) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				int ret = db.delete(entry, COL_ID + " = ?",
						new String[] { Long.toString(id) });
				if (ret == 0) {
					logger.debug("fail to remove entry");
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLiteException sle) {
			logger.error(sle.getMessage());
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly())
		{
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}
}
