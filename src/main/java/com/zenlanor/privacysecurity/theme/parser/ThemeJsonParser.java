/*
 * Builds a CustomThemeItem from one JSON theme object. It reads each field with the opt accessors,
 * so missing keys give defaults instead of errors. Preview and thumbnail arrays are copied element
 * by element into String arrays, and createTime and synced are left unset.
 */
package com.zenlanor.privacysecurity.theme.parser;

import com.zenlanor.privacysecurity.theme.model.CustomThemeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeJsonParser
{
    /**
     * Returns null for a null object. The getString calls inside the array loops are the only
     * calls here that can throw JSONException.
     */
    public static CustomThemeItem parse(JSONObject jsonObject) throws JSONException
    {

        if (jsonObject == null)
        {
            return null;
        }

        CustomThemeItem item = new CustomThemeItem();
        // A missing numeric key gives 0, and a missing string key gives a non-null default rather
        // than null.
        String id = jsonObject.optString("id");
        long updateTime = jsonObject.optLong("updatetime");
        long size = jsonObject.optLong("size");
        // The JSON key is download_time, while the provider column is downloadtimes; both feed the
        // same field.
        long downloadTime = jsonObject.optLong("download_time");
        int grade = jsonObject.optInt("grade");
        int type = jsonObject.optInt("type");
        // package_name is the value syncThemes matches against installed packages.
        String packageName = jsonObject.optString("package_name");
        String name = jsonObject.optString("name");
        String instruction = jsonObject.optString("instruction");
        String charged = jsonObject.optString("charged");

        String[] previewListThumb = null;
        JSONArray previewListThumbJsonArray = jsonObject
                .optJSONArray("preview_list_thumb");
        // An absent or non-array value leaves the array null rather than empty, e.g.
        // {"preview_list_thumb": "x"} gives null.
        if (previewListThumbJsonArray != null)
        {
            int length = previewListThumbJsonArray.length();
            previewListThumb = new String[length];
            for (int i = 0; i < length; i++)
            {
                previewListThumb[i] = previewListThumbJsonArray
                        .getString(i);
            }
        }

        String[] previewList = null;
        JSONArray previewListJsonArray = jsonObject
                .optJSONArray("preview_list");
        if (previewListJsonArray != null)
        {
            int length = previewListJsonArray.length();
            previewList = new String[length];
            for (int i = 0; i < length; i++)
            {
                previewList[i] = previewListJsonArray.getString(i);
            }
        }

        String sourceUrl = jsonObject.optString("source_url");
        String googleSourceUrl = jsonObject.optString("google_source_url");

        item.setId(id);
        item.setUpdateTime(updateTime);
        item.setSize(size);
        item.setDownloadTime(downloadTime);
        item.setGrade(grade);
        item.setType(type);
        item.setPackageName(packageName);
        item.setName(name);
        item.setInstruction(instruction);
        item.setCharged(charged);
        item.setPreviewListThumb(previewListThumb);
        item.setPreviewList(previewList);
        item.setSourceUrl(sourceUrl);
        item.setGoogleSourceUrl(googleSourceUrl);
        return item;
    }

}
