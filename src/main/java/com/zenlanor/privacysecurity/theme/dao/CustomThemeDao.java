/*
 * Inserts and deletes rows of the CUSTOM_THEMES_INFOS table through ThemeDbHelper. Each call opens
 * a writable database and closes it before returning.
 */
package com.zenlanor.privacysecurity.theme.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenlanor.privacysecurity.theme.model.LocalThemeItem;

public final class CustomThemeDao
{
    private ThemeDbHelper dbHelper;

    public CustomThemeDao(Context context)
    {
        dbHelper = new ThemeDbHelper(context);
    }

    public final void insertTheme(LocalThemeItem item)
    {
        ContentValues values = new ContentValues();

        // Only the first thumbnail path is stored. The item's id goes into the name column and its
        // sort time into createtime.
        values.put("path", item.getPreviewListThumb()[0]);
        values.put("name", item.getId());
        values.put("createtime", item.getSortTime());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert("CUSTOM_THEMES_INFOS", null, values);
        db.close();
    }

    public final void deleteThemeById(int id)
    {
        String[] whereArgs = { String.valueOf(id) };
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            // Failures are printed and swallowed, so the close below still runs.
            db.delete("CUSTOM_THEMES_INFOS", "id = ?", whereArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        db.close();
    }
}
