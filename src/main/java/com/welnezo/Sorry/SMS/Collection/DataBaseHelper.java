/*
 * Copies a prebuilt SQLite file from the app's assets into the app's database directory the first
 * time it is needed, then opens that file read-write and keeps the handle until close.
 * createDataBase must run before openDataBase, because opening a missing file fails.
 * MessagesAdapter supplies the file name and version, which the superclass and both methods share.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database bundled in the app's assets in place and opens it. The table ships filled in
 * that file, so onCreate and onUpgrade have nothing to do.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String ASSET_NAME = "sms.db";
    private final Context context;
    private SQLiteDatabase dataBase;

    public DataBaseHelper(Context context) {
        super(context, MessagesAdapter.MYDATABASE_NAME, null, MessagesAdapter.MYDATABASE_VERSION);
        this.context = context;
    }

    /** Copies the bundled database unless the file is there already, favourites and all. */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(MessagesAdapter.MYDATABASE_NAME);
        // A changed asset never replaces a file that is already in place.
        if (file.exists()) {
            return;
        }
        // On a fresh install the databases directory may not exist yet, and FileOutputStream would
        // throw without it.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(ASSET_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the asset;
            // try-with-resources closes both streams even when a write throws.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() throws SQLException {
        String path = context.getDatabasePath(MessagesAdapter.MYDATABASE_NAME).getPath();
        // Opens the file by path rather than through getWritableDatabase, so onCreate and
        // onUpgrade never run for this handle; without the CREATE flag, a missing file throws
        // instead of being created empty.
        dataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Closes this class's own handle first and sets it to null so a second close does nothing,
        // then lets the superclass close any handle it opened itself.
        if (dataBase != null) {
            dataBase.close();
            dataBase = null;
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
