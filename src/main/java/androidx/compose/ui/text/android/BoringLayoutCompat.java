/*
 * Static helpers that forward to Android platform calls: one builds a BoringLayout from all eleven
 * constructor arguments, and two read typed Parcelable values out of a Bundle under fixed keys.
 */
package androidx.compose.ui.text.android;

import android.app.Notification;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;

public final class BoringLayoutCompat {
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float f, float f2, BoringLayout.Metrics metrics, boolean z, TextUtils.TruncateAt truncateAt, int i2, boolean z2) {
        return new BoringLayout(charSequence, textPaint, i, alignment, f, f2, metrics, z, truncateAt, i2, z2);
    }

    public static Object getUpdateHandlerState(Bundle bundle) {
        // Uses the class-typed getParcelable overload, which exists from API 33. It yields null
        // when the key is missing or when no value of that class is stored under it.
        return bundle.getParcelable("UPDATE_HANDLER_SAVED_INSTANCE_STATE_KEY", IContentCardsUpdateHandler.class);
    }

    public static Object getNotificationExtra(Bundle bundle) {
        return bundle.getParcelable("extra_notification", Notification.class);
    }
}
