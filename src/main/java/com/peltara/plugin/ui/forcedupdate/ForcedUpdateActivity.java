package com.peltara.plugin.ui.forcedupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.mobilesecurity.R;

/**
 * Shown when the installed version is below the one the forced-update configuration requires:
 * says so and offers the app's store page. The user cannot go on from here.
 */
public final class ForcedUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.forced_update_title);
        TextView message = new TextView(this);
        message.setText(R.string.forced_update_message);
        Button update = new Button(this);
        update.setText(R.string.forced_update_button);
        update.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()))));
        layout.addView(title);
        layout.addView(message);
        layout.addView(update);
        setContentView(layout);
    }
}
