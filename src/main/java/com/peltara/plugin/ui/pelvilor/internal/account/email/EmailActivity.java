/*
 * Hosts the email screen. It inflates a layout with a toolbar, binds its views and fills its
 * screen model, leaf and leaf manager through a component built around an EmailModule of itself,
 * and then shows the leaf. Back presses and the toolbar home button both reach the leaf manager
 * first, and the manager's leaves are cleared when the activity is destroyed. The order of steps
 * in onCreate makes sure the injected fields are set before anything reads them.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.peltara.base.ui.res.LayoutIds;
import com.peltara.plugin.ui.pelvilor.internal.account.email.leaf.EmailLeaf;
import com.peltara.plugin.ui.common.UiCommonComponent;
import com.peltara.plugin.ui.common.leaf.LeafManager;
import com.peltara.shared.Components;

public class EmailActivity extends AppCompatActivity implements EmailInjector {

    com.peltara.plugin.ui.pelvilor.internal.account.email.model.ScreenModel screenModel;
    EmailLeaf leaf;
    LeafManager commonLeaf;

    // Bound by ButterKnife
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.container_with_toolbar);
        // ButterKnife binds views from the inflated layout, so it must come after setContentView
        // or mToolbar would not be found.
        ButterKnife.bind(this);

        // Perform injection
        EmailActivityComponent.Builder builder = Components.get(UiCommonComponent.class).builderMap()
                .get(EmailActivityComponent.Builder.class);
        // The three fields above are read just after this step, so the component has to be built
        // and run before the toolbar is set up or the leaf is shown.
        builder.module(new EmailModule(this));
        builder.build().inject(this);

        // setUpToolbar reads both mToolbar and screenModel, so it can only run after binding and
        // injection.
        setUpToolbar();
        commonLeaf.navigateTo(leaf);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button is treated as a back press, so it goes through the leaf
        // manager the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The manager's leaves are cleared before the activity's own teardown in super.onDestroy.
        commonLeaf.clearLeaves();
        super.onDestroy();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.d(true);
        actionBar.d(screenModel.titleResId());
    }

    @Override
    public void onBackPressed() {
        // The leaf manager gets the first chance at the press; the activity falls back to its
        // default back behaviour only when the manager reports that it did not handle it.
        if (!commonLeaf.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
