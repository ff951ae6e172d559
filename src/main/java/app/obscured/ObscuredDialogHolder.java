package app.obscured;

import android.app.AlertDialog;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holder class to manage the dialog which is shown to warn the user obscured touch has occurred
 */
public final class ObscuredDialogHolder {
    public final Logger logger;
    /**
     * Null until the first obscured touch. ObscuredTouchActivity replaces it only when it is not
     * currently showing.
     */
    public AlertDialog dialog;

    public ObscuredDialogHolder() {
        int initState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(ObscuredDialogHolder.class.getName());
    }
}
