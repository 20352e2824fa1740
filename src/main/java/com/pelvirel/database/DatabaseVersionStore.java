package com.pelvirel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The version of the cities database copied out of the assets: its SQLite user_version.
 */
public class DatabaseVersionStore {
    public static final String DATABASE_NAME = "cities.db";
    private final String path;

    public DatabaseVersionStore(Context context) {
        path = context.getDatabasePath(DATABASE_NAME).getPath();
    }

    public int getVersion() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }
}
