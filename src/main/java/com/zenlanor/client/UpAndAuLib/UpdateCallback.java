package com.zenlanor.client.UpAndAuLib;

import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;

/**
 * Answer of an update check or an auxiliary task; the info is null when the server could not be
 * read.
 */
public interface UpdateCallback {

    void onResult(UpdateInfo info);
}
