package com.zenlanor.client.UpAndAuLib;

import java.util.TimerTask;

/**
 * Scheduled by UpdateManager.init every UpdateConfig.updateIntervalMs.
 */
final class UpdateCheckTimerTask extends TimerTask {

    private final UpdateManager manager;

    UpdateCheckTimerTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.startUpdateCheck(manager.appContext, null);
    }
}
