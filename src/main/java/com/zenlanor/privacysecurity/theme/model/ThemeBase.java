/*
 * Holds the shared fields of a theme record as plain mutable properties, with getters and setters
 * and no validation. The two preview arrays are stored and returned by reference, so a change to
 * an array passed in or returned is seen by every holder. Only getName and the two preview getters
 * can be overridden; every other accessor is final.
 */
package com.zenlanor.privacysecurity.theme.model;

import java.io.Serializable;

public class ThemeBase implements Serializable
{
    private String id;//对应主键
    private long updateTime;//更新时间
    private long size;//文件大小
    /**
     * Filled from the downloadtimes provider column, which is read as an int, and from the
     * download_time JSON key.
     */
    private long downloadTime;//下载次数
    private int grade;//评级
    private int type;//分类
    private String name;//皮肤名称
    private String packageName;//包名
    private String instruction;//说明
    /**
     * Kept exactly as the provider or the JSON supplies it; nothing shown here interprets it.
     */
    private String charged;//收费
    /**
     * Index 0 of this array is what CustomThemeDao stores as a local theme's path.
     */
    private String previewListThumb[];//缩略预览图集合
    private String previewList[];//预览图集合
    private String sourceUrl;//下载地址
    private String googleSourceUrl;//Gp地址

    public final String getId()
    {
        return id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final long getUpdateTime()
    {
        return updateTime;
    }

    public final void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public final long getSize()
    {
        return size;
    }

    public final void setSize(long size)
    {
        this.size = size;
    }

    public final long getDownloadTime()
    {
        return downloadTime;
    }

    public final void setDownloadTime(long downloadTime)
    {
        this.downloadTime = downloadTime;
    }

    public final int getGrade()
    {
        return grade;
    }

    public final void setGrade(int grade)
    {
        this.grade = grade;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getInstruction()
    {
        return instruction;
    }

    public final void setInstruction(String instruction)
    {
        this.instruction = instruction;
    }

    public final String getCharged()
    {
        return charged;
    }

    public final void setCharged(String charged)
    {
        this.charged = charged;
    }

    /**
     * Returns the stored array itself, not a copy. It is null when the parsed JSON had no array
     * under the key.
     */
    public String[] getPreviewListThumb()
    {
        return previewListThumb;
    }

    public final void setPreviewListThumb(String[] previewList)
    {
        this.previewListThumb = previewList;
    }

    public String[] getPreviewList()
    {
        return previewList;
    }

    public final void setPreviewList(String[] previewList)
    {
        this.previewList = previewList;
    }

    public final String getSourceUrl()
    {
        return sourceUrl;
    }

    public final void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public final void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public final String getGoogleSourceUrl()
    {
        return googleSourceUrl;
    }

    public final void setGoogleSourceUrl(String googleSourceUrl)
    {
        this.googleSourceUrl = googleSourceUrl;
    }
}
