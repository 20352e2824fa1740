/*
 * Opens the bundled cities database for reading and answers city lookups from its city table. The
 * constructor first makes sure a copy of the asset exists under the app's database path, tagged
 * with DATABASE_VERSION. It then keeps one read-only handle that every query shares. queryCity and
 * queryAllCities turn rows into EntityNewCity through read. getCityId and findQueryCode read one
 * integer column of a city through intColumn.
 */
package com.pelvirel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvirel.database.DatabaseVersionStore;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.update.AppFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The bundled cities database, copied out of the assets when the copy is missing or older.
 */
public class CitiesDatabase {
    /** The version of assets/cities.db (its user_version). */
    public static final int DATABASE_VERSION = 1;
    /**
     * One read-only handle, opened once in the constructor and used by every query.
     */
    private final SQLiteDatabase db;

    public CitiesDatabase(Context context) {
        File file = context.getDatabasePath(DatabaseVersionStore.DATABASE_NAME);
        // On a fresh install the databases directory may not exist yet, and the copy below writes
        // into it.
        file.getParentFile().mkdirs();
        AppFileUtils.copyAssetToFile(context, file, DatabaseVersionStore.DATABASE_NAME, DATABASE_VERSION);
        // Opened only after the copy, so the handle sees the current asset.
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The city with that id, or when id is 0 the one with that name or short name; null if none. */
    public EntityNewCity queryCity(int id, String name) {
        // A nonzero id wins and the name is ignored. With id 0 the name may match either Name or
        // ShortName; ordering by Level descending puts a level-2 city ahead of a lower-level row
        // with the same name. A null name is bound as the text "null".
        Cursor cursor = id != 0
                ? db.rawQuery("SELECT * FROM city WHERE ID = ?", new String[]{String.valueOf(id)})
                : db.rawQuery("SELECT * FROM city WHERE Name = ? OR ShortName = ? ORDER BY Level DESC",
                new String[]{String.valueOf(name), String.valueOf(name)});
        try {
            // Only the first row is used, so with several matches the one of the highest level is
            // returned.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every city (not the provinces), by pinyin. */
    public List<EntityNewCity> queryAllCities() {
        List<EntityNewCity> cities = new ArrayList<>();
        // Level 2 marks the cities; provinces sit at other levels.
        Cursor cursor = db.rawQuery("SELECT * FROM city WHERE Level = 2 ORDER BY PinYin", null);
        try {
            while (cursor.moveToNext()) {
                cities.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return cities;
    }

    /** The social-insurance agent id of a city; 0 if none. */
    public int getCityId(int cityId) {
        return intColumn("AgentId", cityId);
    }

    /** The code the query site knows the city by; 0 if none. */
    public int findQueryCode(int cityId) {
        return intColumn("QueryCode", cityId);
    }

    /**
     * The column name is joined into the SQL text, so only fixed column names belong here. A city
     * id with no row gives 0, the same as a stored 0.
     */
    private int intColumn(String column, int cityId) {
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM city WHERE ID = ?", new String[]{String.valueOf(cityId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks up each column by name, so the table's column order does not matter. Enable,
     * ShowStatus, ThirdStatus and IsHot are stored as integers, and any nonzero value reads as
     * true.
     */
    private static EntityNewCity read(Cursor c) {
        EntityNewCity city = new EntityNewCity();
        city.ID = c.getInt(c.getColumnIndex("ID"));
        city.ParentId = c.getInt(c.getColumnIndex("ParentId"));
        city.Name = c.getString(c.getColumnIndex("Name"));
        city.ShortName = c.getString(c.getColumnIndex("ShortName"));
        city.Code = c.getInt(c.getColumnIndex("Code"));
        city.ParentCode = c.getInt(c.getColumnIndex("ParentCode"));
        city.Level = c.getInt(c.getColumnIndex("Level"));
        city.Enable = c.getInt(c.getColumnIndex("Enable")) != 0;
        city.ShowStatus = c.getInt(c.getColumnIndex("ShowStatus")) != 0;
        city.ThirdStatus = c.getInt(c.getColumnIndex("ThirdStatus")) != 0;
        city.Lng = c.getString(c.getColumnIndex("Lng"));
        city.Lat = c.getString(c.getColumnIndex("Lat"));
        city.AnotherName = c.getString(c.getColumnIndex("AnotherName"));
        city.PinYin = c.getString(c.getColumnIndex("PinYin"));
        city.IsHot = c.getInt(c.getColumnIndex("IsHot")) != 0;
        city.OwnerCity = c.getInt(c.getColumnIndex("OwnerCity"));
        city.SecondId = c.getInt(c.getColumnIndex("SecondId"));
        city.SecondName = c.getString(c.getColumnIndex("SecondName"));
        city.FirstId = c.getInt(c.getColumnIndex("FirstId"));
        city.FirstName = c.getString(c.getColumnIndex("FirstName"));
        return city;
    }
}
