/*
 * Deletes and saves downloaded theme records through ThemeProviderDao. It holds one lazily created
 * instance and a static Context, and each getInstance call replaces that Context. Deleting removes
 * the provider row by id, then removes the item's preview and thumbnail files on the calling
 * thread. Saving stamps a creation time and writes through the DAO's delete-then-insert update.
 */
package com.zenlanor.privacysecurity.theme.manager;

import android.content.Context;

import com.zenlanor.privacysecurity.theme.dao.ThemeProviderDao;
import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;
import com.zenlanor.privacysecurity.theme.model.Theme;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CustomThemeManager
{
    private static CustomThemeManager instance;
    /**
     * Static and overwritten on every getInstance call, so every method, including the static
     * saveTheme, uses the context passed in last.
     */
    private static Context context;

    private CustomThemeManager()
    {
    }

    public static CustomThemeManager getInstance(Context context)
    {
        CustomThemeManager.context = context;
        if (instance == null)
        {
            instance = new CustomThemeManager();
        }
        return instance;
    }

    public final void deleteTheme(Theme theme)
    {
        // The cast requires a CustomThemeItem; any other Theme throws ClassCastException.
        final CustomThemeItem item = (CustomThemeItem) theme;

        //删除对应的数据库记录
        ThemeProviderDao dao = new ThemeProviderDao(context);
        dao.deleteThemeById(item.getId());

        //删除自定义壁纸对应的预览图和缩略图
        new Runnable()
        {
            @Override
            public void run()
            {
                // The Runnable is invoked with run() directly, so the files are deleted
                // synchronously on the caller's thread. Only paths that exist are deleted.
                for (int i = 0; i < item.getPreviewListThumb().length; i++)
                {
                    File file = new File(item.getPreviewListThumb()[i]);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }

                for (int i = 0; i < item.getPreviewList().length; i++)
                {
                    File file = new File(item.getPreviewList()[i]);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
            }
        }.run();
    }

    public final boolean deleteThemeByPackage(String packageName)
    {
        ThemeProviderDao dao = new ThemeProviderDao(context);
        CustomThemeItem theme = dao.getThemeByPackage(packageName);

        if (theme == null)
        {
            return false;
        }

        deleteTheme(theme);
        return true;
    }

    public static void saveTheme(Theme theme)
    {
        CustomThemeItem  item = (CustomThemeItem)theme;
        ThemeProviderDao dao = new ThemeProviderDao(context);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        // The creation time is the current local time as a 14-digit yyyyMMddHHmmss number, so a
        // later save sorts after an earlier one.
        item.setCreateTime(Long.parseLong(sdf.format(new Date())));

        // Provider failures are printed and not rethrown.
        try
        {
            dao.updateTheme(item);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
