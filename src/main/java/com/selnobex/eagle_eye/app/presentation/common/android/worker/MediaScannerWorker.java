package com.selnobex.eagle_eye.app.presentation.common.android.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.di2.Injector;
import app.fenbelor.MediaScannerInteractor;

/**
 * Reloads the phone's media into the local source in the background, so that changes made while
 * no MediaChangeObserver was registered are picked up too.
 */
public class MediaScannerWorker extends Worker {

    private static final String WORK_NAME = "media_scanner";

    /** Set by the application component's inject(MediaScannerWorker). */
    public MediaScannerInteractor mediaScanner;

    public MediaScannerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Schedules the daily reload once; a reload already scheduled is kept. */
    @SuppressWarnings("deprecation")
    public static void schedule() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(MediaScannerWorker.class, 1, TimeUnit.DAYS).build();
        WorkManager.getInstance().enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Injector.getApplicationComponent().inject(this);
        mediaScanner.load();
        return Result.success();
    }
}
