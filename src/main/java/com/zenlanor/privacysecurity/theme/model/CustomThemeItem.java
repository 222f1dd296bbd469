/*
 * A theme record from the provider or from parsed JSON. It adds a creation time that is also its
 * sort key, and a synced flag that syncThemes sets. Items order by that time, and getItemType
 * reports 1.
 */
package com.zenlanor.privacysecurity.theme.model;

import java.io.Serializable;

public final class CustomThemeItem extends ThemeBase implements Theme, Serializable
{
    private long createTime; //创建时间
    private boolean synced = false;//是否同步

    public final boolean isSynced()
    {
        return synced;
    }

    public final void setSynced(boolean synced)
    {
        this.synced = synced;
    }

    public final long getCreateTime()
    {
        return createTime;
    }

    public final void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    @Override
    public final int compareTo(Object another)
    {
        // The cast happens before the null check, so null yields 0 but a non-Theme argument throws
        // ClassCastException. Creation times 100 and 200 compare as -1.
        Theme object = (Theme) another;
        if (object == null)
        {
            return 0;
        }
        return Long.compare(this.getSortTime(), object.getSortTime());
    }

    @Override
    public final int getItemType()
    {
        return 1;
    }

    @Override
    public final long getSortTime()
    {
        return createTime;
    }

    @Override
    public final String getName()
    {
        return super.getName();
    }

    @Override
    public final String[] getPreviewList()
    {
        return super.getPreviewList();
    }

    @Override
    public final String[] getPreviewListThumb()
    {
        return super.getPreviewListThumb();
    }

}
