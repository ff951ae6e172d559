package com.peltara.appcoreui.ui.view.disabled;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.att.mobilesecurity.R;

/**
 * Shown when the account settings mark this device as disabled: says so, and nothing else of the
 * app opens from the launcher.
 */
public final class DisabledDeviceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.disabled_device_message);
        setContentView(message);
    }
}
