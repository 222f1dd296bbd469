/*
 * Exposes one SQLite table through the ContentProvider interface. Query, insert, update and delete
 * each pass their URI through table(), which accepts only a URI whose last segment is
 * THEMES_INFOS. Each then calls the database opened by the helper created in onCreate.
 */
package com.zenlanor.privacysecurity.theme.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the THEMES_INFOS table at content://com.zenlanor.privacy.pro.themeprovider/THEMES_INFOS.
 */
public final class ThemeProvider extends ContentProvider
{
    private ThemeDbHelper dbHelper;

    @Override
    public boolean onCreate()
    {
        dbHelper = new ThemeDbHelper(getContext());
        return true;
    }

    private static String table(Uri uri)
    {
        // Only the last path segment is compared, so a URI ending in a row id, such as
        // .../THEMES_INFOS/7, is rejected as unknown.
        if (!"THEMES_INFOS".equals(uri.getLastPathSegment()))
        {
            throw new IllegalArgumentException("Unknown table: " + uri);
        }
        return "THEMES_INFOS";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes null; a new row 7 gives the
        // request URI with /7 appended.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
