package org.litepal;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Stand-in for LitePal's model base class: save() inserts the model's fields as a new row.
 */
public class LitePalSupport {
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Date) {
                    values.put(field.getName(), ((Date) value).getTime());
                } else if (value != null) {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Unlike LitePal, the new row's id is not written back to the model.
        return LitePal.table(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
    }
}
