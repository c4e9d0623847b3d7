/*
 * Keeps on the device which questions and priority questions were already shown, the ids of
 * questions the user sent, and the licence mark, in four SQLite tables that SQLiteOpenHelper
 * creates on first open. open() must run before any query, because it is the only place db is set.
 * Every single-number read goes through firstInt, which falls back to a caller-given value when
 * there is no row or the value is NULL.
 */
package com.us.wouldyourather.trivia.adults;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store: the questions already shown (levels), the priority questions already shown
 * (shownPriorities), the objectIds of the questions the user sent (ranking) and the licence
 * mark (eula).
 */
public class DataBase {

    /**
     * Changing VERSION makes SQLiteOpenHelper call onUpgrade, which here leaves the tables as they
     * are.
     */
    private static final String NAME = "wouldyourather.db";
    private static final int VERSION = 1;

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public DataBase(Context context) {
        helper = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // No table has a key or unique constraint, so inserting the same idQ twice adds a
                // second row; MAX and the WHERE lookup still give the same answer.
                db.execSQL("CREATE TABLE levels (idQ INTEGER)");
                db.execSQL("CREATE TABLE shownPriorities (idQ INTEGER)");
                db.execSQL("CREATE TABLE ranking (objectId TEXT, value INTEGER)");
                db.execSQL("CREATE TABLE eula (value INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        // db stays null until this runs, and every query method uses it directly.
        db = helper.getWritableDatabase();
    }

    public void close() {
        // The helper closes the database it opened, so open() has to run again before any further
        // query.
        helper.close();
    }

    /**
     * Column 0 is the objectId of a question the user sent.
     */
    public Cursor getRanking() {
        // The caller owns the returned cursor and has to close it.
        return db.rawQuery("SELECT objectId, value FROM ranking", null);
    }

    public void setRanking(String objectId, int value) {
        ContentValues values = new ContentValues();
        values.put("objectId", objectId);
        values.put("value", value);
        db.insert("ranking", null, values);
    }

    public int getEULA() {
        // Several rows may exist; the one inserted last (highest rowid) wins, so inserting 1 and
        // then 0 reads back 0, and an empty table gives 0.
        return firstInt("SELECT value FROM eula ORDER BY rowid DESC LIMIT 1", null, 0);
    }

    public void insertEULA(int value) {
        insertInt("eula", "value", value);
    }

    /**
     * Highest idQ recorded as shown, 0 when none is.
     */
    public int getMaxLevel() {
        // On an empty table MAX returns one row holding NULL, which firstInt turns into 0 through
        // its isNull check.
        return firstInt("SELECT MAX(idQ) FROM levels", null, 0);
    }

    public void insertLevel(int idQ) {
        insertInt("levels", "idQ", idQ);
    }

    public void deleteLevel() {
        // A null where clause removes every row, so getMaxLevel goes back to 0.
        db.delete("levels", null, null);
    }

    /**
     * The idQ of a priority question already shown, -1 when it never was.
     */
    public int getShownPriority(int idQ) {
        return firstInt("SELECT idQ FROM shownPriorities WHERE idQ = ?", new String[]{String.valueOf(idQ)}, -1);
    }

    public void insertShownPriority(int idQ) {
        insertInt("shownPriorities", "idQ", idQ);
    }

    private void insertInt(String table, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.insert(table, null, values);
    }

    /**
     * Returns column 0 of the first row, or none; the finally block closes the cursor even when
     * reading throws.
     */
    private int firstInt(String sql, String[] args, int none) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : none;
        } finally {
            cursor.close();
        }
    }
}
