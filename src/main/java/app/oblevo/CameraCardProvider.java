/*
 * A dagger Factory whose get() returns one of two permission-group cards, chosen by the id given
 * at construction: id 0 yields the camera card and every other id yields the storage card. Each
 * card is a PermissionGroupModel built from an icon, a description string, a title string and a
 * fixed trailing integer.
 */
package app.oblevo;

import com.att.mobilesecurity.R;

import app.list.PermissionGroupModel;
import app.profile2.ProfileStatusKt;

public final class CameraCardProvider implements dagger.internal.Factory {
    public final ProfileStatusKt module;
    public final int id;

    public CameraCardProvider(ProfileStatusKt profileStatusKt, int i) {
        this.id = i;
        this.module = profileStatusKt;
    }

    public static PermissionGroupModel provideCameraCard(ProfileStatusKt profileStatusKt) {
        return new PermissionGroupModel(R.drawable.ic_camera_icon, R.string.security_priv_these_apps_camera_desc,
                R.string.security_priv_camera_title, 2);
    }

    public static PermissionGroupModel provideStorageCard(ProfileStatusKt profileStatusKt) {
        return new PermissionGroupModel(R.drawable.ic_storage_icon, R.string.security_priv_these_apps_storage_desc,
                R.string.security_priv_storage_title, 8);
    }

    @Override
    public final Object get() {
        PermissionGroupModel card;
        int i = this.id;
        // Both outer branches hold the same inner switch, so only whether id equals 0 matters; for
        // example id 1 and id -4 both reach provideStorageCard, whose trailing value is 8.
        switch (i) {
            case 0:
                switch (i) {
                    case 0:
                        card = provideCameraCard(this.module);
                        break;
                    default:
                        card = provideStorageCard(this.module);
                        break;
                }
                break;
            default:
                switch (i) {
                    case 0:
                        card = provideCameraCard(this.module);
                        break;
                    default:
                        card = provideStorageCard(this.module);
                        break;
                }
                break;
        }
        return card;
    }
}
