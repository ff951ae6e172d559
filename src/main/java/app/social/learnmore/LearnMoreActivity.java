/*
 * Shows the learn-more layout and calls dismiss on the LearnMoreContract resolved through the
 * settings intent handler. It then installs the layout's toolbar as the support action bar.
 */
package app.social.learnmore;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.att.mobilesecurity.R;

import app.di.components.ServiceLocator;
import app.settings.SettingsHost;

public final class LearnMoreActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ip_social_networks_learn_more);
        // The contract is resolved, attached and dismissed on every onCreate, including when the
        // activity is recreated, and this happens before the toolbar is set up.
        ServiceLocator.getComponent(SettingsHost.class).getSettingsIntentHandler().resolve(LearnMoreContract.Component.class).attach().get().dismiss();
        Toolbar toolbar = (Toolbar) findViewById(R.id.ip_social_networks_learn_more_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is configured only if setSupportActionBar produced one.
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n();
            actionBar.p();
        }
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        throw null;
    }
}
