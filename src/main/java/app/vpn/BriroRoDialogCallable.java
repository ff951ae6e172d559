/*
 * Each call builds a fresh DialogInfo for the VPN-setup-pending dialog. It uses three string
 * resources for the title, message and positive button, plus an AuthTask made with 3. Every other
 * DialogInfo slot is null.
 */
package app.vpn;

import app.auth2.AuthTask;
import app.dialog3.DialogInfo;

import com.att.mobilesecurity.R;

import java.util.concurrent.Callable;

public final class BriroRoDialogCallable implements Callable {
    @Override
    public final Object call() {
        Integer valueOf = Integer.valueOf(R.string.wifi_security_vpn_setup_pending_dialog_title);
        Integer valueOf2 = Integer.valueOf(R.string.wifi_security_vpn_setup_pending_dialog_message);
        Integer valueOf3 = Integer.valueOf(R.string.dialog_positive_button);
        AuthTask authTask = new AuthTask(3);
        return new DialogInfo(valueOf, null,
                valueOf2, null, valueOf3, null, authTask, null, null, null,
                null, null, null, null, null, null, null, null, null);
    }
}
