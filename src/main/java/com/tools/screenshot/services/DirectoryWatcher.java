/*
 * Polls one directory about once a second for image files newer than anything seen so far, moves
 * the newest into the app's image directory and reports it to its owning
 * ScreenshotDirectoryObserverService. The constructor creates the directory if needed and starts
 * polling at once on a private single-thread scheduler, so the owner's imageFormats must already
 * be loaded. The same object is both the scheduled task and the file filter, and both compare
 * against lastSeenModified.
 */
package com.tools.screenshot.services;

import android.os.SystemClock;

import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.StackTraces;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class DirectoryWatcher implements FileFilter, Runnable {

    private String path;

    private File directory;

    /**
     * Newest modification time handled; it starts at construction time, so files already present
     * are never reported.
     */
    private long lastSeenModified;

    private ScheduledExecutorService scheduler;
    final ScreenshotDirectoryObserverService owner;

    public DirectoryWatcher(ScreenshotDirectoryObserverService service, String path) {
        owner = service;
        if ((path == null) || (path.isEmpty())) {
            throw new IllegalArgumentException("path is required");
        }
        this.path = path;
        directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        this.lastSeenModified = Calendar.getInstance().getTimeInMillis();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        schedulePolling();
    }

    /**
     * Returns the file as is when it already lies in the image directory, null when copying fails
     * (the source is then left in place), and otherwise the copy, after deleting the source.
     */
    private File moveToAppDir(File file) {
        File dest = null;
        String dir = ScreenshotHelper.getImageDirectory(this.owner);
        dest = new File(dir, file.getName());
        if (!dest.getAbsolutePath().equals(file.getAbsolutePath())) {
            if (FileUtils.copyFile(file, dest)) {
                file.delete();
            } else {
                return null;
            }
        }
        return dest;
    }

    private void schedulePolling() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        if (scheduler != null) {
            // Fixed delay, not rate: the next scan starts one second after the previous one ends,
            // so the five-second wait inside a scan never overlaps another scan.
            scheduler.scheduleWithFixedDelay(this, 0, 1, TimeUnit.SECONDS);
        }
    }

    private void scanForNewFiles() {
        File[] files = directory.listFiles(this);
        if ((files != null) && (files.length != 0)) {
            // wait before picking the newest of the new files
            SystemClock.sleep(5000);
            File lastFile = null;
            long l = 0;
            // Only the file with the latest time is kept, and lastSeenModified ends at that time,
            // so older new files from the same scan no longer pass accept and are never reported;
            // e.g. times 10, 30, 20 above 5 leave lastFile at the one with 30.
            for (int i = 0, n = files.length; i < n; ++i) {
                File file = files[i];
                l = file.lastModified();
                if (l > lastSeenModified) {
                    lastSeenModified = l;
                    lastFile = file;
                }
            }
            if (lastFile != null) {
                lastFile = moveToAppDir(lastFile);
                if (lastFile != null) {
                    owner.onScreenshotTaken(lastFile);
                }
            }
        }
    }

    public void stopWatching() {
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
    }

    @Override
    public boolean accept(File file) {
        String ext = FileUtils.getExtension(file);
        boolean result = (owner.imageFormats.contains(ext));
        if (result) {
            long l = file.lastModified();
            result = (l > lastSeenModified);
        }
        return result;
    }

    @Override
    public void run() {
        try {
            scanForNewFiles();
        } catch (Exception exception) {
            // Caught here because a task that throws out of a ScheduledExecutorService is never
            // run again, which would end polling.
            AnalyticsHelper.sendException(owner, StackTraces.getStackTrace(owner, exception), false);
        }
    }
}
