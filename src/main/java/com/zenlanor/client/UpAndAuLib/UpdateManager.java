/*
 * Process-wide singleton that starts update checks, auxiliary tasks and downloads on their own
 * threads and tracks each in a map keyed by its thread id. Each start method registers the thread
 * before starting it, and the thread removes itself by value when it delivers its result.
 * cancelThread removes and interrupts one thread by key. init takes the application context,
 * cancels whatever is tracked, resets the map and schedules UpdateCheckTimerTask at once and then
 * every UpdateConfig.updateIntervalMs.
 */
package com.zenlanor.client.UpAndAuLib;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;
import com.zenlanor.client.UpAndAuLib.resolver.VersionResolver;
import com.zenlanor.client.UpAndAuLib.task.ContextAsyncTask;
import com.zenlanor.client.UpAndAuLib.task.ContextTask;
import com.zenlanor.client.UpAndAuLib.task.DownloadAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;

public final class UpdateManager {
    private static UpdateManager instance;

    private Timer timer;

    private Map<Long, Thread> threads;

    Context appContext;

    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private UpdateManager() {
    }

    public final UpdateManager init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        // Keys are copied into a list first because cancelThread removes entries from threads, and
        // removing while iterating its key set would throw ConcurrentModificationException.
        if (threads != null && threads.size() > 0) {
            List<Long> keys = new ArrayList<Long>();
            keys.addAll(threads.keySet());

            for (int i = 0; i < keys.size(); i++) {
                cancelThread(keys.get(i));
            }
        }

        // Cancelling the old timer stops the earlier periodic check before a new one is scheduled,
        // so repeated init calls leave a single schedule.
        if (timer != null) {
            timer.cancel();
        }

        threads = new HashMap<Long, Thread>();

        timer = new Timer();
        UpdateCheckTimerTask task = new UpdateCheckTimerTask(this);
        // Delay 0 runs the first check immediately; with the default period later runs follow
        // every 18,000,000 ms, at fixed rate, so late runs catch up.
        timer.scheduleAtFixedRate(task, 0, UpdateConfig.updateIntervalMs);

        return this;
    }

    private synchronized void putThread(Long key, Thread thread) {
        if (threads == null) {
            threads = new HashMap<Long, Thread>();
        }

        // A null key is dropped; the start methods pass autoboxed thread ids, which are never
        // null.
        if (key != null) {
            threads.put(key, thread);
        }
    }

    private synchronized Thread removeThread(Long key) {
        Thread thread = null;

        if (threads != null && threads.containsKey(key)) {
            thread = threads.remove(key);
        }

        return thread;
    }

    private synchronized void removeThreadByValue(Thread value) {
        if (threads != null && threads.containsValue(value)) {
            Set<Entry<Long, Thread>> entrys = threads.entrySet();
            Entry<Long, Thread> entry = null;
            Iterator<Entry<Long, Thread>> iterator = entrys.iterator();

            while (iterator.hasNext()) {
                entry = iterator.next();

                // iterator.remove keeps the iteration valid, and every entry holding this thread
                // is removed, not only the first.
                if (entry.getValue().equals(value)) {
                    iterator.remove();
                }
            }
        }
    }

    public final long startUpdateCheck(Context context, final UpdateCallback callback) {
        ContextAsyncTask task = new ContextAsyncTask(context) {
            @Override
            protected void onResult(UpdateInfo result) {
                removeThreadByValue(this);

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };

        // Registered before start so the thread's own removeThreadByValue cannot run before its
        // entry exists.
        Long key = task.getId();
        putThread(key, task);
        task.start();

        return key;
    }

    public final long startAuxiliaryTask(Context context, final UpdateCallback callback) {
        ContextTask task = new ContextTask(context) {
            @Override
            protected void onResult(UpdateInfo result) {
                removeThreadByValue(this);

                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };

        Long key = task.getId();
        putThread(key, task);
        task.start();

        return key;
    }

    public final long startDownload(Context context, UpdateInfo info, final DownloadCallback callback) {
        DownloadAsyncTask task = new DownloadAsyncTask(context, info) {
            @Override
            protected void onProgress(long totalSize, long completedSize) {
                if (callback != null) {
                    callback.onProgress(totalSize, completedSize);
                }
            }

            @Override
            protected void onComplete(String result) {
                removeThreadByValue(this);

                if (callback != null) {
                    callback.onComplete(result);
                }

                // Runs after removal and the callback: makes the downloaded file readable by all
                // (644) and its parent directory traversable (755); waitFor blocks this thread
                // until each chmod ends, and an exception from one command does not stop the
                // other.
                try {
                    Process process = Runtime.getRuntime().exec("chmod 644 " + result);
                    process.waitFor();
                    process.destroy();
                } catch (Exception e) {
                }

                try {
                    String command = "chmod 755 " + new File(result).getParent();
                    Process process = Runtime.getRuntime().exec(command);
                    process.waitFor();
                    process.destroy();
                } catch (Exception e) {
                }
            }
        };
        Long key = task.getId();
        putThread(key, task);
        task.start();

        return key;
    }

    /**
     * Returns null when the info's URL is empty or the resolver is null, otherwise the resolver's
     * result for that URL and cid; info must be non-null.
     */
    public static String resolveDownloadUrl(Context context, UpdateInfo info) {
        String result = null;
        String url = info.getUrl();
        long cid = info.getCid();
        if (!TextUtils.isEmpty(url)) {
            VersionResolver task = new VersionResolver(context, url, cid).execute();
            if (task != null) {
                result = task.getResult();
            }
        }
        return result;
    }

    /**
     * An unknown key does nothing, and a thread that has already ended is only removed; interrupt
     * requests a stop, so the task ends when its own code reacts.
     */
    public final void cancelThread(long key) {
        Thread thread = removeThread(key);
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        }
    }
}
