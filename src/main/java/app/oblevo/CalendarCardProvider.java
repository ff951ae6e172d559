/*
 * A dagger Factory whose get() returns one of two permission-group cards, chosen by the id given
 * at construction: id 0 yields the calendar card and every other id yields the SMS card. Each card
 * is a PermissionGroupModel built from an icon, a description string, a title string and a fixed
 * trailing integer.
 */
package app.oblevo;

import com.att.mobilesecurity.R;

import app.list.PermissionGroupModel;
import app.profile2.ProfileStatusKt;

public final class CalendarCardProvider implements dagger.internal.Factory {
    public final ProfileStatusKt module;
    public final int id;

    public CalendarCardProvider(ProfileStatusKt profileStatusKt, int i) {
        this.id = i;
        this.module = profileStatusKt;
    }

    public static PermissionGroupModel provideCalendarCard(ProfileStatusKt profileStatusKt) {
        return new PermissionGroupModel(R.drawable.ic_calendar, R.string.security_priv_these_apps_calendar_desc,
                R.string.security_priv_calendar_title, 7);
    }

    public static PermissionGroupModel provideSmsCard(ProfileStatusKt profileStatusKt) {
        return new PermissionGroupModel(R.drawable.ic_sms, R.string.security_priv_these_apps_sms_desc,
                R.string.security_priv_sms_title, 6);
    }

    @Override
    public final Object get() {
        PermissionGroupModel card;
        int i = this.id;
        // Both outer branches hold the same inner switch, so only whether id equals 0 matters; for
        // example id 1 and id -4 both reach provideSmsCard, whose trailing value is 6.
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        card = provideCalendarCard(this.module);
                        break;
                    default:
                        card = provideSmsCard(this.module);
                        break;
                }
                break;
            default:
                switch (i) {
                    case 0:
                        card = provideCalendarCard(this.module);
                        break;
                    default:
                        card = provideSmsCard(this.module);
                        break;
                }
                break;
        }
        return card;
    }
}
