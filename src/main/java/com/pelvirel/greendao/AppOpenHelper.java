package com.pelvirel.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * The helper the app opens its database with; an upgrade adds the tables a newer schema has.
 */
public class AppOpenHelper extends DaoMaster.OpenHelper {
    public AppOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
