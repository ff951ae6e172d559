/*
 * Builds the single "everything is OK" notification. On every call it fills a fresh default
 * builder with a channel id, resource text and title, default and visibility settings, the
 * channel, a muted flag and a click intent. The click intent opens the Dashboard route and carries
 * an analytics event name. It returns the one model as a list inside an observable that emits
 * synchronously.
 */
package app.notifications2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.att.mobilesecurity.R;

import app.notification3.PendingIntentFactory;
import app.navigation3.RouteResolver;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationModel;
import app.notify.model.NotificationDescriptionValue;
import app.notify.model.NotificationsProvider;
import app.analytics8.AnalyticsHelper;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public final class SafeStatusNotification implements NotificationsProvider {
    public final Application application;
    public final NotificationContract titleProvider;
    public final NotificationChannel2 defaultIconProvider;
    public final PendingIntentFactory pendingIntentFactory;
    public final AnalyticsHelper analytics;
    public final RouteResolver intentFactory;

    public SafeStatusNotification(Application application, NotificationContract notificationContract, NotificationChannel2 notificationChannel, PendingIntentFactory pendingIntentFactory, AnalyticsHelper analyticsHelper, RouteResolver routeResolver) {
        this.application = application;
        this.titleProvider = notificationContract;
        this.defaultIconProvider = notificationChannel;
        this.pendingIntentFactory = pendingIntentFactory;
        this.analytics = analyticsHelper;
        this.intentFactory = routeResolver;
    }

    @Override
    public final Observable<List<NotificationModel>> getNotifications() {
        // A new builder on each call, so returned models share no mutable state.
        NotificationDescriptionValue.Builder defaults = NotificationModel.defaultBuilder();
        defaults.setChannelId("Notifications.NOTIFICATION_ID_EVERYTHING_IS_OK");
        Context context = this.application;
        Resources resources = context.getResources();
        NotificationContract titleProvider = this.titleProvider;
        // The two contract calls return nothing. They run only for their effect on the provider,
        // before the text and title are read from resources; getTitle and showAlert are not called
        // here.
        titleProvider.showEverythingOk();
        defaults.text = resources.getString(R.string.notification_everything_is_ok_text);
        Resources titleResources = context.getResources();
        titleProvider.hideNotification();
        defaults.title = titleResources.getString(R.string.notification_app_name_title);
        defaults.setDefaults(-1);
        defaults.setVisibility(-1);
        defaults.setChannel(this.defaultIconProvider);
        Bundle bundle = new Bundle();
        // The Dashboard route travels both in the extras and as the resolve argument. The
        // analytics event name rides in the same bundle, so it reaches whatever handles the
        // intent.
        bundle.putString("MainRoute", "Dashboard");
        bundle.putString("Notifications.ANALYTICS_EVENT_NAME", "App Safe");
        Intent intent = this.intentFactory.resolve(bundle, "Dashboard");
        PendingIntentFactory pendingIntentFactory = this.pendingIntentFactory;
        // Request code 100 identifies this pending intent; the flag value passes through
        // mutableFlags before use.
        defaults.clickIntent = pendingIntentFactory.createActivity(100, pendingIntentFactory.mutableFlags(268435456), intent);
        defaults.setMuted(true);
        List<NotificationModel> list = Collections.singletonList(defaults.build());
        // Emits the one-element list as soon as a subscriber arrives, then completes. Every
        // subscriber gets the list built at call time, not a rebuilt one.
        return ScalarSynchronousObservable.create(list);
    }
}
