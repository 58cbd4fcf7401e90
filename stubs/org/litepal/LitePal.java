package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for LitePal: models kept in Android's SQLite, one table per model class named after
 * it, one column per field (String, int, long, Date), rows read back in the order they were saved.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;

    /**
     * The database name and version are fixed here and no litepal.xml is read, unlike LitePal,
     * which takes both, and the mapped classes, from that file.
     */
    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static SQLiteDatabase table(Class<?> modelClass) {
        // Each model's table is created on first use rather than from litepal.xml. Every
        // non-String field gets INTEGER, including float and double, which LitePal maps to REAL.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql + ")");
        return db;
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String selection = conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            List<T> list = new ArrayList<>();
            try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, selection, args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    for (Field field : columns(modelClass)) {
                        int i = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        if (cursor.isNull(i)) continue;
                        field.set(model, type == String.class ? cursor.getString(i)
                                : type == Date.class ? new Date(cursor.getLong(i))
                                : type == int.class ? (Object) cursor.getInt(i) : cursor.getLong(i));
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }
    }
}
