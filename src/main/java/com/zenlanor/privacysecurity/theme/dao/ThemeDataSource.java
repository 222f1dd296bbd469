package com.zenlanor.privacysecurity.theme.dao;

import java.util.List;

/**
 * Where the installed themes are listed.
 */
interface ThemeDataSource
{
    List<String> getPackageNames();
}
