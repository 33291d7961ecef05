// Stand-in for Pushwoosh's notification factory (the SDK that serves this class is not on Maven
// Central). The app names its factory in the manifest's "com.pushwoosh.notification_factory"
// meta-data; show(context, push) is what the push service does when a push arrives: it builds the
// notification with that factory and posts it.
package com.pushwoosh.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public abstract class PushwooshNotificationFactory {
    public static final String FACTORY_META_DATA = "com.pushwoosh.notification_factory";
    private static int nextId = 1;

    private Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }

    public abstract Notification onGenerateNotification(PushMessage pushMessage);

    /** Builds the push's notification with the manifest's factory and posts it; returns its id, or -1. */
    public static int show(Context context, Bundle push) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String name = info.metaData == null ? null : info.metaData.getString(FACTORY_META_DATA);
        if (name == null) {
            return -1;
        }
        PushwooshNotificationFactory factory = (PushwooshNotificationFactory) Class.forName(name).getDeclaredConstructor().newInstance();
        factory.applicationContext = context.getApplicationContext();
        Notification notification = factory.onGenerateNotification(new PushMessage(push));
        if (notification == null) {
            return -1;
        }
        int id = nextId++;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return id;
    }
}
