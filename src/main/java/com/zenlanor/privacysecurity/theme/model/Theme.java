package com.zenlanor.privacysecurity.theme.model;

/**
 * A theme of the theme grid; themes sort by their sort time.
 */
@SuppressWarnings("rawtypes")
public interface Theme extends Comparable
{
    /** 1 for a theme from the theme provider, 2 for an imported wallpaper. */
    int getItemType();

    long getSortTime();

    String getName();

    String[] getPreviewList();

    String[] getPreviewListThumb();
}
