// Stand-in for LitePal's LitePal entry class (not the real library).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database "bobo.db". Tables are made per entity class on first use
 * (see org.litepal.crud.DataSupport).
 */
public class LitePal {
    private static final String DB_NAME = "bobo.db";
    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            try {
                sHelper.close();
            } catch (RuntimeException ignored) {
                // an earlier run's database may already be gone
            }
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The database name and version are fixed here, and the tables are made per class on first
        // use, while LitePal reads the name, version and mapped classes from litepal.xml.
        sHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }
}
