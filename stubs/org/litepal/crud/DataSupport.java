// Stand-in for LitePal's DataSupport (not the real library).
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

/**
 * Saves, updates and deletes an entity's row, and holds the static queries. Conditions are
 * LitePal style: a clause with "?" first, then its arguments.
 */
public class DataSupport {
    /** Row id once saved or loaded; transient so Gson and Serializable leave it out. */
    private transient long baseObjId;

    void setBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or updates it when this object is saved already. */
    public boolean save() {
        try {
            SQLiteDatabase db = Tables.open(getClass());
            String table = Tables.tableName(getClass());
            if (isSaved() && db.update(table, Tables.toValues(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            Tables.assignId(this, db.insertOrThrow(table, null, Tables.toValues(this)));
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Deletes this object's row; nothing happens when it was never saved. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        // Only this row is removed, while LitePal also deletes the rows tied to it through
        // associations.
        int rows = Tables.open(getClass()).delete(Tables.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Sets every row that meets the conditions (all rows when none) to this object's values. */
    public int updateAll(String... conditions) {
        // Every column is written here, default values included, while LitePal's updateAll skips
        // fields left at their default values unless setToDefault names them.
        return Tables.open(getClass()).update(Tables.tableName(getClass()), Tables.toValues(this),
                Tables.clause(conditions), Tables.args(conditions));
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery(null).findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.open(modelClass).delete(Tables.tableName(modelClass), Tables.clause(conditions),
                Tables.args(conditions));
    }
}
