package com.zenlanor.privacysecurity.theme.model;

/**
 * A wallpaper imported into the app (a CUSTOM_THEMES_INFOS row); it sorts by its update time.
 */
public final class LocalThemeItem extends ThemeBase implements Theme
{
    private int rowId;

    public final int getRowId()
    {
        return rowId;
    }

    public final void setRowId(int rowId)
    {
        this.rowId = rowId;
    }

    @Override
    public final int compareTo(Object another)
    {
        Theme object = (Theme) another;
        if (object == null)
        {
            return 0;
        }
        return Long.signum(this.getSortTime() - object.getSortTime());
    }

    @Override
    public final int getItemType()
    {
        return 2;
    }

    @Override
    public final long getSortTime()
    {
        return getUpdateTime();
    }
}
