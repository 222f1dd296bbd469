/*
 * Maps THEMES_INFOS rows of the theme content provider to and from CustomThemeItem objects. Reads
 * project a fixed column list, and the cursor readers index into it by position, so the projection
 * and the getter indexes must change together. Preview path arrays are stored as one comma-joined
 * string by joinStrings and are split back on commas when read. A save is a delete followed by an
 * insert, both keyed by package name, so it replaces every row with that package by a single row
 * built from the item.
 */
package com.zenlanor.privacysecurity.theme.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the THEMES_INFOS table through the content provider at
 * com.zenlanor.privacy.pro.themeprovider.
 */
public final class ThemeProviderDao implements ThemeDataSource
{
    // Table
    String         idColumn               = "_id";                                            // 主键Id
    /**
     * Column names shared by the projections, the selection clauses, the sort order and the
     * ContentValues below.
     */
    String         updateTimeColumn       = "updatetime";                                     // 更新时间
    String         sizeColumn             = "size";                                           // size
    String         downloadTimesColumn    = "downloadtimes";                                  // 下载次数
    String         gradeColumn            = "grade";                                          // 评级
    String         typeColumn             = "type";                                           // 类型
    String         packageNameColumn      = "packagename";                                    // 包名
    String         nameColumn             = "name";                                           // 主体名称
    String         instructionColumn      = "instruction";                                    // 简述
    String         chargedColumn          = "charged";                                        // 是否收费
    String         previewListThumbColumn = "preview_list_thumb";                             // 缩略预览图（多个）
    String         previewListColumn      = "preview_list";                                   // 预览图（多个）
    String         sequencingColumn       = "seqencing";                                      // 序列号
    String         createTimeColumn       = "createtime";                                     // 创建时间

    /**
     * Every provider call takes its ContentResolver from this context.
     */
    private Context  context;

    public ThemeProviderDao(Context context)
    {
        this.context = context;
    }

    /**
     * Builds content URIs under the provider's authority; every call in this class passes
     * THEMES_INFOS.
     */
    private static Uri buildUri(String uriPath)
    {
        return Uri.parse("content://com.zenlanor.privacy.pro.themeprovider/"
                         + uriPath);
    }

    /**
     * Returns every row ordered by the sequencing column ascending, or an empty list when the
     * query yields a null cursor.
     */
    public final List<CustomThemeItem> getAllThemes()
    {
        // Index 12 (sequencing) is fetched only for ordering and is never copied into the item;
        // index 13 holds createtime.
        String[] projection = { idColumn, updateTimeColumn, sizeColumn,
                downloadTimesColumn, instructionColumn, gradeColumn, typeColumn,
                packageNameColumn, nameColumn, chargedColumn,
                previewListThumbColumn, previewListColumn, sequencingColumn,
                createTimeColumn };
        Cursor c = context.getContentResolver().query(
                buildUri("THEMES_INFOS"),
                projection,
                null,
                null,
                sequencingColumn + " asc");

        List<CustomThemeItem> itemList = new ArrayList<CustomThemeItem>();

        if (c != null)
        {
            while (c.moveToNext())
            {
                CustomThemeItem item = new CustomThemeItem();
                // Getter indexes follow the projection order: 0 is _id, 8 is name, and 10 and 11
                // are the comma-joined preview strings.
                item.setId(c.getString(0));
                item.setUpdateTime(c.getLong(1));
                item.setSize(c.getLong(2));
                item.setDownloadTime(c.getInt(3));
                item.setInstruction(c.getString(4));
                item.setGrade(c.getInt(5));
                item.setType(c.getInt(6));
                item.setPackageName(c.getString(7));
                item.setName(c.getString(8));
                item.setCharged(c.getString(9));
                // A stored value "a.png,b.png" becomes the two-element array {a.png, b.png}; a
                // comma inside a path would split it too.
                item.setPreviewListThumb(c.getString(10).split(","));
                item.setPreviewList(c.getString(11).split(","));
                item.setCreateTime(c.getLong(13));
                itemList.add(item);
            }
            c.close();
        }

        return itemList;
    }

    /**
     * Matches rows whose packagename equals the argument, which is passed as a bound selection
     * argument rather than concatenated into the clause.
     */
    public final CustomThemeItem getThemeByPackage(String packageName)
    {
        String[] projection = { idColumn, updateTimeColumn, sizeColumn,
                downloadTimesColumn, instructionColumn, gradeColumn, typeColumn,
                packageNameColumn, nameColumn, chargedColumn,
                previewListThumbColumn, previewListColumn, sequencingColumn,
                createTimeColumn };
        // With several rows for one package, the last one read wins. With none, or a null cursor,
        // null is returned.
        Cursor cursor = context.getContentResolver().query(
                buildUri("THEMES_INFOS"),
                projection,
                packageNameColumn + "=?",
                new String[] { packageName },
                null);

        CustomThemeItem item = null;
        if (cursor == null)
        {
            return item;
        }
        while (cursor.moveToNext())
        {
            item = new CustomThemeItem();
            item.setId(cursor.getString(0));
            item.setUpdateTime(cursor.getLong(1));
            item.setSize(cursor.getLong(2));
            item.setDownloadTime(cursor.getInt(3));
            item.setInstruction(cursor.getString(4));
            item.setGrade(cursor.getInt(5));
            item.setType(cursor.getInt(6));
            item.setPackageName(cursor.getString(7));
            item.setName(cursor.getString(8));
            item.setCharged(cursor.getString(9));
            // Same projection and index mapping as getAllThemes, so both readers must be edited
            // together when columns change.
            item.setPreviewListThumb(cursor.getString(10).split(","));
            item.setPreviewList(cursor.getString(11).split(","));
            item.setCreateTime(cursor.getLong(13));
        }
        cursor.close();
        return item;
    }

    /**
     * Package names of every row in provider order, duplicates kept. A null cursor yields an empty
     * list.
     */
    @Override
    public final List<String> getPackageNames()
    {
        List<String> packageNameList = new ArrayList<String>();
        // Only the package column is fetched, so index 0 is always packagename.
        String[] projection = { packageNameColumn, };
        Cursor cursor = context.getContentResolver().query(
                buildUri("THEMES_INFOS"),
                projection,
                null,
                null,
                null);

        if (cursor == null)
        {
            return packageNameList;
        }
        while (cursor.moveToNext())
        {
            packageNameList.add(cursor.getString(0));
        }

        cursor.close();
        return packageNameList;
    }

    /**
     * Replaces the stored rows for the item's package. The delete removes every row with that
     * package name, and the insert then adds one row built from the item's fields.
     */
    public final void updateTheme(CustomThemeItem item)
    {
        String whereClause = packageNameColumn + " = ?";
        String[] whereArgs = { item.getPackageName() };

        ContentValues values = new ContentValues();
        // _id and seqencing are not written; only these twelve columns are set.
        values.put(updateTimeColumn, item.getUpdateTime());
        values.put(sizeColumn, item.getSize());
        values.put(downloadTimesColumn, item.getDownloadTime());
        values.put(gradeColumn, item.getGrade());
        values.put(typeColumn, item.getType());
        values.put(packageNameColumn, item.getPackageName());
        values.put(nameColumn, item.getName());
        values.put(instructionColumn, item.getInstruction());
        values.put(chargedColumn, item.getCharged());
        // Arrays are flattened with joinStrings, e.g. {a.png, b.png} is stored as "a.png,b.png",
        // matching the split in the readers.
        values.put(previewListThumbColumn,
                joinStrings(item.getPreviewListThumb()));
        values.put(previewListColumn,
                joinStrings(item.getPreviewList()));
        values.put(createTimeColumn, item.getCreateTime());

        // Because the delete comes first, a save also works as a plain insert when no row for the
        // package exists yet.
        context.getContentResolver().delete(buildUri("THEMES_INFOS"),
                whereClause,
                whereArgs);
        context.getContentResolver().insert(buildUri("THEMES_INFOS"),
                values);
    }

    /**
     * Returns true only when the provider reports at least one removed row for this _id. Zero rows
     * or any exception gives false.
     */
    public final boolean deleteThemeById(String id)
    {
        boolean result = true;
        try
        {
            result = context.getContentResolver().delete(buildUri("THEMES_INFOS"),
                    idColumn + " = ?",
                    new String[] { id }) > 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Joins with commas and leaves no trailing separator: {"a","b","c"} gives "a,b,c", and a
     * one-element array gives just that element.
     */
    private static String joinStrings(String[] strings)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < strings.length; i++)
        {
            String string = strings[i];
            buffer.append(string);
            // The separator is appended only when another element follows.
            if (i + 1 != strings.length)
                buffer.append(",");
        }
        return buffer.toString();
    }
}
