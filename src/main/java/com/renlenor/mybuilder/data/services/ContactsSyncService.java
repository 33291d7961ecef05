/*
 * Android service that runs contact syncs on background threads and stops itself once the last
 * running one ends; sync can also be called directly. onStartCommand counts each started sync
 * under the instance lock, and each thread's finally block counts it down, so the service outlives
 * every sync that was started. Progress goes to UserManager as a percentage of device contacts
 * walked.
 */
package com.renlenor.mybuilder.data.services;

import android.Manifest;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.renlenor.mybuilder.data.database.ContactsDbHelper;
import com.renlenor.mybuilder.data.managers.UserManager;
import com.renlenor.mybuilder.utils.ContactsDbUtils;

import java.util.List;
import java.util.Set;

/**
 * Reads the device's contacts into the local contacts database, on a thread of its own.
 * sync_type 0: only device contacts not read in yet; 1: all of them again; 3: only those chosen
 * for a selective sync.
 */
public class ContactsSyncService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; volatile so that other threads see the change.
     */
    private static volatile boolean instanceCreated;
    private int runningSyncs;
    private int lastStartId;

    public static boolean isInstanceCreated() {
        return instanceCreated;
    }

    /** Whether a sync job of this service is scheduled. */
    public static boolean isJobServiceOn(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return false;
        // Matches pending jobs by their service component, whatever job id they carry.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().equals(new ComponentName(context, ContactsSyncService.class))) return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instanceCreated = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra means sync type 0.
        final int syncType = intent == null ? 0 : intent.getIntExtra("sync_type", 0);
        synchronized (this) {
            runningSyncs++;
            lastStartId = startId;
        }
        new Thread(() -> {
            try {
                sync(this, syncType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                synchronized (this) {
                    // Only the last thread to finish stops the service, and it passes the newest
                    // start id so that a later start is not cut off.
                    if (--runningSyncs == 0) stopSelf(lastStartId);
                }
            }
        }).start();
        // The system does not restart the service if it is killed mid-sync.
        return START_NOT_STICKY;
    }

    /** Runs one sync of the given type; without the contacts permission, none. */
    public static void sync(Context context, int syncType) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<String> deviceIds = ContactsDbUtils.getDeviceContactIds(context);
        Set<String> selected = ContactsDbUtils.getSelectedContactsIds();
        int done = 0;
        for (String id : deviceIds) {
            // done also counts skipped contacts, so progress tracks the share of the list walked:
            // with 4 device ids, the second gives 2*100/4 = 50.
            done++;
            if (syncType == 3 && !selected.contains(id)) continue;
            if (syncType == 0 && isLinked(id)) continue;
            ContactsDbUtils.addContact(context, id);
            UserManager.setSyncProgress(done * 100 / deviceIds.size());
        }
        // Reports 100 even when nothing was added or the list was empty, in which case the loop
        // never divides by zero.
        UserManager.setSyncProgress(100);
    }

    private static boolean isLinked(String deviceContactId) {
        try (Cursor c = ContactsDbHelper.getDatabase().getReadableDatabase()
                .rawQuery("SELECT 1 FROM people WHERE device_contact_id = ?", new String[]{deviceContactId})) {
            return c.moveToFirst();
        }
    }

    @Override
    public void onDestroy() {
        instanceCreated = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
