// Stand-in for LitePal's table mapping (not the real library).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.litepal.LitePal;
import org.litepal.annotation.Encrypt;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Maps entity classes to tables: table = lower-case simple class name, "id" = integer primary
 * key, one column per non-static, non-transient int/long/boolean/float/double/String field.
 */
class Tables {
    /**
     * The key is fixed in this stub, while LitePal lets the app set its own AES key through
     * LitePal.aesKey.
     */
    private static final byte[] AES_KEY = "bobo-litepal-key".getBytes(StandardCharsets.UTF_8);
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<Class<?>, List<Field>>();
    private static final Map<Class<?>, Field> ID_FIELDS = new ConcurrentHashMap<Class<?>, Field>();
    private static final Set<String> checkedTables = new HashSet<String>();
    private static SQLiteDatabase checkedDb;

    static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

    /** The database with the class's table made (and missing columns added). */
    static synchronized SQLiteDatabase open(Class<?> cls) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDb) {
            checkedDb = db;
            checkedTables.clear();
        }
        String table = tableName(cls);
        if (checkedTables.contains(table)) {
            return db;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        // Missing columns are added on first use of the class, but none is ever dropped or
        // retyped. LitePal changes tables only when the version in litepal.xml rises, and it also
        // drops the columns of removed fields.
        for (Field f : columns(cls)) {
            if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
        checkedTables.add(table);
        return db;
    }

    static List<Field> columns(Class<?> cls) {
        List<Field> list = COLUMNS.get(cls);
        if (list != null) {
            return list;
        }
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        list = new ArrayList<Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                if ("id".equalsIgnoreCase(f.getName()) && !"TEXT".equals(sqlType(f.getType()))) {
                    ID_FIELDS.put(cls, f);
                } else {
                    list.add(f);
                }
            }
        }
        COLUMNS.put(cls, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // Any other type gives null, so the field is never stored or loaded, while LitePal also
        // maps Date, byte, short and char fields.
        return t == String.class ? "TEXT" : null;
    }

    /** Every column's value of the entity (the id excluded). */
    static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, isEncrypted(f) ? encrypt((String) v) : (String) v);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer) {
                    values.put(name, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Float) {
                    values.put(name, (Float) v);
                } else {
                    values.put(name, (Double) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Gives the entity its row id: the stored id and its own "id" field when it has one. */
    static void assignId(Object entity, long rowId) {
        if (entity instanceof DataSupport) {
            ((DataSupport) entity).setBaseObjId(rowId);
        }
        columns(entity.getClass());
        Field idField = ID_FIELDS.get(entity.getClass());
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) {
                idField.set(entity, rowId);
            } else if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds one object of the class per row of the cursor, and closes the cursor. */
    static <T> List<T> load(Cursor cursor, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            // This stub needs a no-argument constructor, while LitePal can also build objects
            // through other constructors by passing default values.
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(cls);
            int idIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0) {
                        setField(item, f, cursor, i);
                    }
                }
                assignId(item, cursor.getLong(idIndex));
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + cls.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void setField(Object item, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(item, null);
            }
            return;
        }
        if (t == String.class) {
            String s = c.getString(i);
            f.set(item, isEncrypted(f) ? decrypt(s) : s);
        } else if (t == int.class || t == Integer.class) {
            f.set(item, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(item, c.getLong(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(item, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(item, c.getFloat(i));
        } else {
            f.set(item, c.getDouble(i));
        }
    }

    /** Splits LitePal-style conditions: the clause first, then its arguments. */
    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static boolean isEncrypted(Field f) {
        Encrypt e = f.getAnnotation(Encrypt.class);
        return e != null && f.getType() == String.class && "AES".equalsIgnoreCase(e.algorithm());
    }

    private static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    private static String decrypt(String stored) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }
}
