package app.notify.model;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.att.mobilesecurity.R;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable description of one notification. Instances come from NotificationDescriptionValue,
 * normally started through defaultBuilder or defaultBuilderFor so that the shared defaults below
 * are already filled in.
 */
public abstract class NotificationModel implements Parcelable {

    /**
     * Priority and visibility applied to every builder made by getBuilder; callers can override
     * both on the returned builder.
     */
    private static final int PRIORITY = 0;
    private static final int DEFAULT_VISIBILITY = 1;

    /**
     * @return get the auto cancel flag
     */
    public abstract Boolean getAutoCancel();

    /**
     * @return get the ongoing flag
     */
    public abstract Boolean getOngoing();

    /**
     * @return get the icon res
     */
    public abstract int getIconRes();

    /**
     * @return get the icon large
     */
    public abstract Bitmap getLargeIcon();

    /**
     * @return get the accent color
     */
    public abstract int getColor();

    /**
     * @return get the notification title
     */
    public abstract String getTitle();

    /**
     * @return get the notification text
     */
    public abstract String getText();

    /**
     * @return get the content intent
     */
    public abstract PendingIntent getContentIntent();

    /**
     * @return get the delete intent
     */
    public abstract PendingIntent getDeleteIntent();

    /**
     * @return get the priority
     */
    public abstract int getPriority();

    /**
     * @return get the number for the notification
     */
    public abstract int getNumber();

    /**
     * @return get the notification group
     */
    public abstract int getGroup();

    /**
     * @return get notification sub-text
     */
    public abstract String getSubText();

    /**
     * @return get if silent
     */
    public abstract boolean isSilent();

    /**
     * @return get notification style
     */
    public abstract NotificationChannel2 getStyle();

    /**
     * @return get whether the notification time is shown
     */
    public abstract boolean isShowWhen();

    /**
     * @return get the notification defaults
     */
    public abstract int getDefaults();

    /**
     * @return the channel id
     */
    public abstract String getChannelId();

    /**
     * @return actions
     */
    public abstract List<NotificationAction> getActions();

    /**
     * @return Builder for the notification
     */
    public static NotificationDescriptionValue.Builder defaultBuilder() {
        // Uses the icon id compiled into this module's R class.
        NotificationDescriptionValue.Builder model = new NotificationDescriptionValue.Builder();
        return getBuilder(model, R.drawable.ic_stat_notify_default_small);
    }

    /**
     * @return Builder for the notification
     */
    public static NotificationDescriptionValue.Builder defaultBuilderFor(final Context context) {
        NotificationDescriptionValue.Builder model = new NotificationDescriptionValue.Builder();
        String RES_TYPE = "drawable";
        // Looks the icon up by name in the context's own package rather than through this module's
        // R class. getIdentifier returns 0 when no drawable has that name, and that 0 is then
        // stored as the icon.
        final int iconResId = context.getResources().getIdentifier("ic_stat_notify_default_small",
                RES_TYPE, context.getPackageName());
        return getBuilder(model, iconResId);
    }

    /**
     * Fills the defaults shared by both factory methods. Fields written directly, not through a
     * setter, get their bit in flags right after, so the builder records them as assigned. A bit
     * left out means the builder does not record that field as assigned, even though it holds a
     * value.
     */
    private static NotificationDescriptionValue.Builder getBuilder
            (NotificationDescriptionValue.Builder model, int iconResId) {

        model.setPriority(NotificationModel.PRIORITY);
        model.icon = iconResId;
        // flags records which builder fields have been assigned
        model.flags |= 1;
        model.setVisibility(DEFAULT_VISIBILITY);
        model.defaults = -1;
        model.flags |= 0x20;
        model.setActions(Collections.<NotificationAction>emptyList()); //guarantee actions is never null
        model.setMuted(false);
        model.timeout = -1;
        model.flags |= 4;
        model.onGoing = false;
        model.foregroundServiceBehavior = -1;
        model.flags |= 8 | 0x10;
        return model;
    }

    public abstract static class Builder {

        /**
         * Specify the channel id
         *
         * @param channelId the channel id
         * @return the builder
         */
        public abstract NotificationDescriptionValue.Builder setChannelId(String channelId);

    }
}
