package com.renlenor.mybuilder;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import com.google.firebase.FirebaseApp;
import com.renlenor.mybuilder.data.managers.DataManager;
import com.renlenor.mybuilder.data.services.ApiManager;
import com.renlenor.mybuilder.data.services.VersionCheckService;

import io.realm.Realm;

/**
 * The application. Its parts are reached both as fields (App.apiManager) and through getters
 * (App.getApiManager()).
 */
public class App extends Application {
    public static App instance;
    public static ApiManager apiManager;
    public static DataManager dataManager;

    /** The social networks' keys are not part of this build. */
    public static final String FACEBOOK_KEY = "";
    public static final String FACEBOOK_SECRET = "";
    public static final String TWITTER_KEY = "";
    public static final String TWITTER_SECRET = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        apiManager = new ApiManager();
        dataManager = new DataManager();
        scheduleVersionCheck();
        FirebaseApp.initializeApp(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static ApiManager getApiManager() {
        return apiManager;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    /** Has VersionCheckService look for a newer version of the app, once a network is there. */
    private void scheduleVersionCheck() {
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(VersionCheckService.JOB_UPDATE_ID, new ComponentName(this, VersionCheckService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }
}
