/*
 * Stores and loads Unpexbin records, each a symbol name with a binary blob, in one SQLite table
 * through SQLiteOpenHelper. write drops and recreates the table, then inserts every record in a
 * single transaction. read can first overwrite the working database file with a same-named copy
 * from the application's assets, then returns all rows in id order. onCreate and onUpgrade are
 * empty, so the table exists only after write has run or an asset copy has supplied it.
 */
package com.orange.dgil.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.orange.dgil.bean.Unpexbin;
import com.orange.dgil.dao.UnpexbinReader;
import com.orange.dgil.dao.UnpexbinWriter;
import com.orange.dgil.log.Logger;
import com.orange.dgil.log.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * - {@link #read(boolean)} first copy db from application's asset to working directory and
 * then get unpexbin
 * - {@link #write(java.util.List)} write unpexbin to working db
 */
public final class UnpexbinDaoImpl extends SQLiteOpenHelper implements UnpexbinReader, UnpexbinWriter {
    public static final String DEFAULT_DATABASE_NAME = "learning";
    private static final int DATABASE_VERSION = 1;
    public final static String TABLE_NAME ="unpexbin";
    public static final String COL_SYMBOL_NAME = "name";
    public static final String COL_ID = "_id";
    public static final String COL_MODIFICATION_DATE = "date";
    public static final String COL_UNPEXBIN ="unpexbin";

    /**
     * The date column is filled by its default on insert, because write never sets it and read
     * never selects it.
     */
    private static final String CREATE_TABLE_UNEXBIN = "CREATE TABLE IF NOT EXISTS  unpexbin ("
        +COL_ID +" INTEGER PRIMARY KEY autoincrement, "
        +COL_SYMBOL_NAME  +" TEXT,"
        +COL_UNPEXBIN +" BLOB,"
        +COL_MODIFICATION_DATE+" TIMESTAMP DEFAULT CURRENT_TIMESTAMP );";

    private Logger logger = LoggerFactory.getLogger(getClass()) ;
    private Context context;
    /**
     * The same value names the helper's database and, by its last path segment, the asset file to
     * copy.
     */
    private String dbName;


    /**
     * @param context The current context
     * @param databaseFullPath Path to the database for example <code>/mnt/sdcard/1/2/3/database.db </code>
     */
    public UnpexbinDaoImpl(Context context,String databaseFullPath) {
        super(context, databaseFullPath, null, DATABASE_VERSION);
        logger.debug("DB " + databaseFullPath);
        this.dbName =databaseFullPath;
        this.context = context;
    }

    /**
     * @param context The current context
     */
    public UnpexbinDaoImpl(Context context) {
        this(context,DEFAULT_DATABASE_NAME);
    }

    /**
     * Left empty because the schema comes from write or from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes given unpexbins to db, replacing the existing table.
     */
    @Override
    public void write(List<Unpexbin> unpexbins) {
        // Any SQLiteException is only logged, so callers get no signal that the write failed.
        try {
            logger.debug("Writing unpexbins to sql database");
            SQLiteDatabase db = this.getWritableDatabase();

            // drop existing
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
            // Dropping first means earlier rows never survive a write, and an empty list leaves an
            // empty table.
            db.execSQL(CREATE_TABLE_UNEXBIN);

            // write to table
            db.beginTransaction();
            // All inserts share one transaction, so they commit together when
            // setTransactionSuccessful is reached.
            for (Unpexbin unpexbin : unpexbins) {
                logger.debug("Writing " + unpexbin );
                ContentValues values = new ContentValues();
                values.put(COL_SYMBOL_NAME, unpexbin.getSymbolName());
                values.put(COL_UNPEXBIN, unpexbin.getData());
                db.insert(TABLE_NAME, null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            db.close();
        }catch (SQLiteException se) {
            logger.error(se.getMessage());
        }
    }

    /**
     * When shouldLoadFromAssets is true, the asset copy replaces the working file before anything
     * is queried.
     */
    public List<Unpexbin> read(boolean shouldLoadFromAssets){
        if (shouldLoadFromAssets){
            try {
                copyDataBase();
            } catch (Exception e) {
                logger.error(String.format("Error copying database: %s",e.getMessage()));
                // Unlike write, a copy failure is rethrown as an Error rather than only logged.
                throw new Error("Error copying database", e);
            }

        }

        logger.debug("Getting unpexbin from database");
        SQLiteDatabase db = this.getReadableDatabase();
        List<Unpexbin> unpexbins = new ArrayList<Unpexbin>();
        // Columns are read back by position 0, 1 and 2 in this order, and sorting by _id gives
        // insertion order.
        Cursor cur = db.query(TABLE_NAME, new String[] {COL_ID, COL_SYMBOL_NAME, COL_UNPEXBIN},
                null, null, null, null, COL_ID);
        while (cur.moveToNext()) {
            unpexbins.add(new Unpexbin(cur.getLong(0), cur.getString(1), cur.getBlob(2)));
        }
        cur.close();
        db.close();
        return unpexbins;
    }

    /**
     * Reads the working database as it is.
     */
    @Override
    public List<Unpexbin> read() {
        return read(false);
    }

    /**
     * Copies the database of this name from the application's assets over the working one.
     */
    private void copyDataBase() throws IOException {
        // A name such as /mnt/sdcard/x/learning.db reads the asset learning.db and writes it to
        // the resolved database path.
        File target = context.getDatabasePath(dbName);
        target.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(new File(dbName).getName());
        FileOutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, so a 10000-byte asset is copied as chunks of 4096,
        // 4096 and 1808 bytes.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }
}
