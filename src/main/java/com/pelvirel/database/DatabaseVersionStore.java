package com.pelvirel.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The version of the cities database copied out of the assets.
 */
public class DatabaseVersionStore {
    private final SharedPreferences preferences;

    public DatabaseVersionStore(Context context) {
        preferences = context.getSharedPreferences("city_database", Context.MODE_PRIVATE);
    }

    public int getVersion() {
        return preferences.getInt("VERSION", 0);
    }

}
