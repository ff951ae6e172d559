package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.app.PendingIntent;
import android.text.TextUtils;

import app.notify.model.NotificationAction;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationFactory;
import app.notify.model.NotificationModel;

/**
 * Turns a NotificationModel plus click and delete intents into a platform Notification.
 */
public final class NotificationBuilder  implements NotificationFactory {
    public final Application application;
    public final NotificationBuilderScope holder;

    public static final class NotificationBuilderScope {}

    /**
     * Creates notification builder.
     *
     * @param application context.
     */
    public NotificationBuilder(
            final Application application,
            final NotificationBuilderScope   holder) {
        this.application = application;
        this.holder      = holder;
    }

    /**
     * Creates a new notification.
     *
     * @param model data to initialize notification.
     * @param contentIntent pending will be sent on notification click.
     * @param deleteIntent pending will be sent on notification dismissed.
     */
    @Override
    public android.app.Notification createNotification(
            final NotificationModel model,
            final PendingIntent contentIntent,
            final PendingIntent deleteIntent) {
        final androidx.core.app.o_2 bigText =
                new androidx.core.app.o_2();
        bigText.a = androidx.core.app.q_2.h(model.getSubText());
        final NotificationChannel2 channel = model.getStyle();

        // The channel id comes from the model's style, the same channel NotificationPresenter
        // creates before posting.
        final androidx.core.app.q_2 builder =
                new androidx.core.app.q_2(
                        application,
                        channel.getChannelId()
                )
                .J(bigText)
                .o(model.getChannelId())
                .n(model.getSubText())
                .H(model.getColor())
                .w(model.getLargeIcon())
                .i(true)
                .C(model.getNumber())
                .m(contentIntent)
                .O(model.getPriority())
                .r(model.getDefaults())
                .A(model.isShowWhen());

        // A negative group means none; only zero and above are passed on.
        if (model.getGroup() >= 0) {
            builder.M(model.getGroup());
        }

        // Silent mode repeats r with 0 after the model defaults set in the chain above, so it must
        // stay after the chain.
        if (model.isSilent()) {
            builder.r(0);
            builder.B(true);
        }

        // A null autoCancel or ongoing counts as false.
        if (model.getAutoCancel() != null && model.getAutoCancel()) {
            builder.D(0, 0, true);
        }

        if (model.getOngoing() != null && model.getOngoing()) {
            builder.v(true);
        }

        // A null or empty title is left unset.
        if (model.getTitle() != null && !TextUtils.isEmpty(model.getTitle())) {
            builder.u(model.getTitle());
        }

        // Actions are added in list order.
        for (final NotificationAction action : model.getActions()) {
            builder.b(
                    new androidx.core.app.m_2(
                            action.getIcon(),
                            action.getTitle(),
                            action.getIntent()
                    )
            );
        }

        if (deleteIntent != null) {
            builder.s(deleteIntent);
        }

        return builder.c();
    }
}
