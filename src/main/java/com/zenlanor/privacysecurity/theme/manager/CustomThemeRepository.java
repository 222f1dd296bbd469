/*
 * Manages custom themes on the device. It lists provider themes, moves an imported theme file from
 * external storage into app-private storage and records it, deletes local entries, and reconciles
 * provider themes with a fetched list. Import and delete use the local table through
 * CustomThemeDao. Listing goes through ThemeProviderDao, and syncing goes through
 * CustomThemeManager. The single instance keeps only the application context, so it holds no
 * reference to an Activity passed in.
 */
package com.zenlanor.privacysecurity.theme.manager;

import android.content.Context;
import android.os.Environment;

import com.zenlanor.privacysecurity.util.AccountHelper;
import com.zenlanor.privacysecurity.util.AppSettings;
import com.zenlanor.privacysecurity.theme.dao.CustomThemeDao;
import com.zenlanor.privacysecurity.theme.dao.ThemeProviderDao;
import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;
import com.zenlanor.privacysecurity.theme.model.LocalThemeItem;
import com.zenlanor.privacysecurity.theme.model.Theme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CustomThemeRepository
{
    private static CustomThemeRepository instance;

    private Context context;

    private CustomThemeRepository(Context context)
    {
        // Stores the application context, not the caller's, because the instance is process-wide.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public synchronized static CustomThemeRepository getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CustomThemeRepository(context);
        }
        return instance;
    }

    /**
     * Returns provider themes sorted with compareTo, which for CustomThemeItem means ascending
     * createTime. As a side effect, it clears the current theme package setting when
     * AccountHelper.getInstalledThemePackages returns an empty list.
     */
    public final List<Theme> getThemes()
    {
        List<Theme> itemList = new ArrayList<Theme>();

        ThemeProviderDao dao = new ThemeProviderDao(context);
        itemList.addAll(dao.getAllThemes());
        Collections.sort(itemList);

        if (AccountHelper.getInstalledThemePackages(context).size() == 0)
        {
            AppSettings.getInstance(context).setCurrentThemePackage("");
        }

        return itemList;
    }

    public final void importTheme(String filePath)
    {
        // The timestamp serves as both the file id and the update time, so two imports within the
        // same second share one file name.
        SimpleDateFormat sdf      = new SimpleDateFormat("yyyyMMddHHmmss");
        String           fileId   = sdf.format(new Date());
        String           fileName = fileId + ".cy_theme";
        // filePath is relative to the external storage root, e.g. "themes/a.zip" is read from
        // <root>/themes/a.zip.
        String           fromFile = Environment.getExternalStorageDirectory() + "/"
                                    + filePath;
        String toFile = context.getFilesDir().getAbsolutePath()
                        + "/CyAppLock/cy-customize-wallpaper/" + fileName;

        File fd = new File(context.getFilesDir().getAbsolutePath()
                           + "/CyAppLock/cy-customize-wallpaper/");
        // Creates the target directory tree on the first import so that the file can be created
        // inside it.
        if (!fd.exists())
        {
            fd.mkdirs();
        }

        File tf = new File(toFile);
        // An IOException here is only printed; the FileOutputStream below then tries to open the
        // file itself.
        if (!tf.exists())
        {
            try
            {
                tf.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        // A failed copy stops here: the source is kept and no row is added.
        try (FileChannel srcChannel = new FileInputStream(fromFile).getChannel();
             FileChannel dstChannel = new FileOutputStream(toFile).getChannel())
        {
            // transferTo copies the whole source, from position 0, into the destination.
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        }
        catch (FileNotFoundException e)
        {
            System.out.println("找不到文件");
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }

        // The source is deleted only after a successful copy, which makes the import a move; the
        // result of delete is not checked.
        File delFile = new File(fromFile);
        delFile.delete();

        CustomThemeDao dao = new CustomThemeDao(context);
        LocalThemeItem item = new LocalThemeItem();
        // The generated file name becomes the id and the timestamp digits become the update time.
        // The copied file is the only thumbnail path, and insertTheme stores it as path.
        item.setId(fileName);
        item.setUpdateTime(Long.parseLong(fileId));
        item.setPreviewListThumb(new String[] { toFile });

        dao.insertTheme(item);

        // Clears the current theme package setting after each successful import.
        AppSettings.getInstance(context).setCurrentThemePackage("");
    }

    public final void deleteTheme(Theme theme)
    {
        // Deletes the local row by its row id, then the file named by the first preview path if
        // that file exists. It requires a LocalThemeItem with at least one preview path.
        LocalThemeItem item = (LocalThemeItem) theme;
        CustomThemeDao dao = new CustomThemeDao(context);
        dao.deleteThemeById(item.getRowId());

        File f = new File(item.getPreviewList()[0]);

        if (f.exists())
        {
            f.delete();
        }
    }

    /**
     * Compares installed theme packages with a fetched list. An installed package missing from the
     * list has its provider row and preview files removed. An installed package found in the list
     * is copied into a fresh item and saved with a new creation time. Matched list items are
     * marked synced, list entries whose package is not installed are left untouched, and a null or
     * empty list does nothing.
     */
    public static void syncThemes(Context context, List<CustomThemeItem> itemList)
    {
        if ((itemList == null) || (itemList.size() <= 0))
        {
            return;
        }

        List<String> packageNameList = AccountHelper.getInstalledThemePackages(context);
        Map<String, CustomThemeItem> itemMap = new HashMap<String, CustomThemeItem>();
        for (CustomThemeItem item : itemList)
        {
            // Keyed by package name; when the list has duplicates, the later item replaces the
            // earlier one.
            itemMap.put(item.getPackageName(), item);
        }

        for (String packageName : packageNameList)
        {
            CustomThemeItem item = itemMap.get(packageName);
            if (item == null)
            {
                CustomThemeManager.getInstance(context)
                        .deleteThemeByPackage(packageName);
            }
            else
            {
                // The copy carries all fourteen ThemeBase fields but not synced, and the array
                // fields are the same references. createTime is set by saveTheme.
                CustomThemeItem saveItem = new CustomThemeItem();
                saveItem.setId(item.getId());
                saveItem.setUpdateTime(item.getUpdateTime());
                saveItem.setSize(item.getSize());
                saveItem.setDownloadTime(item.getDownloadTime());
                saveItem.setGrade(item.getGrade());
                saveItem.setType(item.getType());
                saveItem.setName(item.getName());
                saveItem.setPackageName(item.getPackageName());
                saveItem.setInstruction(item.getInstruction());
                saveItem.setCharged(item.getCharged());
                saveItem.setPreviewList(item.getPreviewList());
                saveItem.setPreviewListThumb(item.getPreviewListThumb());
                saveItem.setSourceUrl(item.getSourceUrl());
                saveItem.setGoogleSourceUrl(item.getGoogleSourceUrl());
                // saveTheme is static, so getInstance here only refreshes the manager's stored
                // context before saving.
                CustomThemeManager.getInstance(context).saveTheme(saveItem);
                item.setSynced(true);
            }
        }
    }
}
