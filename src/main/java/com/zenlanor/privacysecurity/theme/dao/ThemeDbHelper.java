/*
 * Creates version 1 of the themes.db database with two tables: THEMES_INFOS for theme records, and
 * CUSTOM_THEMES_INFOS for path, name and creation time.
 */
package com.zenlanor.privacysecurity.theme.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The theme database: THEMES_INFOS (served by ThemeProvider) and CUSTOM_THEMES_INFOS (imported
 * wallpapers, written by CustomThemeDao).
 */
final class ThemeDbHelper extends SQLiteOpenHelper
{
    ThemeDbHelper(Context context)
    {
        // The name and version go to SQLiteOpenHelper, which calls onCreate only when the database
        // file does not yet exist.
        super(context, "themes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The theme table is keyed on _id while the custom table uses id, so queries on each table
        // must use that table's own column name.
        db.execSQL("CREATE TABLE THEMES_INFOS (_id INTEGER PRIMARY KEY AUTOINCREMENT, updatetime INTEGER,"
                + " size INTEGER, downloadtimes INTEGER, grade INTEGER, type INTEGER, packagename TEXT,"
                + " name TEXT, instruction TEXT, charged TEXT, preview_list_thumb TEXT, preview_list TEXT,"
                + " seqencing INTEGER, createtime INTEGER)");
        db.execSQL("CREATE TABLE CUSTOM_THEMES_INFOS (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT,"
                + " name TEXT, createtime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
