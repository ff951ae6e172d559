package app.obscured;

import android.app.AlertDialog;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.att.mobilesecurity.R;

import android.content.Intent;

/**
 * Shows a warning dialog when a touch arrives while the window is obscured
 */
public class ObscuredTouchActivity extends AppCompatActivity {

    /**
     * Holds the warning dialog between touches, so an obscured touch while it shows opens no second
     * one.
     */
    public ObscuredDialogHolder dialogHolder = new ObscuredDialogHolder();

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only the obscured bit is tested. Other flags on the event do not matter.
        if ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED)
                == MotionEvent.FLAG_WINDOW_IS_OBSCURED) {
            // Only one warning dialog is shown at a time
            if (dialogHolder.dialog == null || !dialogHolder.dialog.isShowing()) {
                dialogHolder.dialog =
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.obscured_warning_dialog_title)
                                .setMessage(R.string.obscured_warning_dialog_message)
                                .setPositiveButton(
                                        R.string.obscured_warning_dialog_button,
                                        (dialog, which) -> openOverlaySettings())
                                .create();
                dialogHolder.dialog.show();
            }
        }
        // Every touch is still passed on, including obscured ones. The dialog warns the user but
        // does not block input.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The warning's button: the dialog is dismissed before the overlay permission settings open,
     * and a failure in either step is logged rather than thrown.
     */
    private void openOverlaySettings() {
        try {
            dialogHolder.dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            dialogHolder.logger.error("Unable to launch Manage Overlay Permission Settings " + e);
        }
    }
}
