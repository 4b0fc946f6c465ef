/*
 * Wraps the app's SQLite database and exposes queries on its category, sms, fav and _ID columns;
 * MYDATABASE_NAME serves as the table name in every query. Callers must call open before any query
 * and close afterwards, and each query returns a raw cursor that the caller must close. Query
 * values are passed as bound arguments, while updateByRow puts the integer id straight into its
 * where clause.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class MessagesAdapter {
    public static final String _ID = "_ID";
    public static final String category = "category";
    public static final String sms = "sms";
    public static final String fav = "fav";
    public static final String MYDATABASE_NAME = "sms";
    public static final int MYDATABASE_VERSION = 1;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    private DataBaseHelper mDbHelper;
    /**
     * The constructor only builds the helper; no database handle exists until open is called.
     */
    public MessagesAdapter(Context context) {
        this.context = context;
        mDbHelper = new DataBaseHelper(context);
    }

    /**
     * An IOException from the helper is logged and rethrown as an Error, which callers catching
     * Exception do not catch.
     */
    public MessagesAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("Error :", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }
    /**
     * The handle from openDataBase is closed right away, and the handle every query uses comes
     * from getReadableDatabase. An SQLException is logged and rethrown.
     */
    public MessagesAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            sqLiteDatabase = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("Error :", "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Closes through the helper; any query after this needs another open call.
     */
    public void close() {
        mDbHelper.close();
    }
    /**
     * Selects every row whose category equals the argument, which is the same query messageList
     * runs.
     */
    public Cursor randomSms(String random) throws SQLException {
        Cursor cursor;
        String[] selectionArgs = {random};
        String sqlSelect = "select * from " + MYDATABASE_NAME + " where "
                + category + " = ?";
        cursor = sqLiteDatabase.rawQuery(sqlSelect, selectionArgs);
        return cursor;
    }
    /**
     * Returns one row per distinct category. SQLite takes the other columns from an arbitrary row
     * of each group, and callers read only category.
     */
    public Cursor categoryList() throws SQLException {
        Cursor cursor;
        String sqlSelect = "select * from " + MYDATABASE_NAME + " Group By "
                + category;
        cursor = sqLiteDatabase.rawQuery(sqlSelect, null);
        return cursor;
    }
    public Cursor messageList(String categoryName) throws SQLException {
        Cursor cursor;
        String[] selectionArgs = {categoryName};
        String sqlSelect = "select * from " + MYDATABASE_NAME + " WHERE "
                + category + " = ?";
        cursor = sqLiteDatabase.rawQuery(sqlSelect, selectionArgs);
        return cursor;
    }

    /**
     * Sets fav for the row whose _ID equals position, e.g. position 37 gives the clause _ID=37.
     * The int and String overloads differ only in the type of the stored value.
     */
    public void updateByRow(int position, int favValue) {
        ContentValues newValues = new ContentValues();
        newValues.put(fav, favValue);
        sqLiteDatabase.update(MYDATABASE_NAME, newValues, "_ID=" + position,
                null);
    }
    /**
     * Callers pass "1" to get the favourites; the value is compared as a bound string argument.
     */
    public Cursor favSms(String favValue) throws SQLException {
        Cursor cursor;
        String[] selectionArgs = {favValue};
        String sqlSelect = "select * from " + MYDATABASE_NAME + " WHERE "
                + fav + " = ?";
        cursor = sqLiteDatabase.rawQuery(sqlSelect, selectionArgs);
        return cursor;
    }
    public void updateByRow(int position, String favValue) {
        ContentValues newValues = new ContentValues();
        newValues.put(fav, favValue);
        sqLiteDatabase.update(MYDATABASE_NAME, newValues, "_ID=" + position,
                null);
    }
    /**
     * Returns every row of the category, and callers count them with Cursor.getCount. A category
     * with 12 messages yields a 12-row cursor.
     */
    public Cursor getCount(String categoryName) throws SQLException {
        Cursor cursor;
        String[] selectionArgs = {categoryName};
        String sqlSelect = "select * from " + MYDATABASE_NAME + " WHERE "
                + category + " = ?";
        cursor = sqLiteDatabase.rawQuery(sqlSelect, selectionArgs);
        return cursor;
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
