/*
 * Screen showing upsell insurance details. onCreate inflates the upsell_ip_details_screen layout
 * and lets ButterKnife fill the six TextView fields. It then builds the UpsellInsuranceComponent
 * obtained through the settings intent handler, detaches the built view, and installs the layout's
 * toolbar as the support action bar.
 */
package com.peltara.identityprotectionuiview.insurance.upsell;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.att.mobilesecurity.R;

import app.di.components.ServiceLocator;

import app.settings.SettingsHost;

public class UpsellInsuranceDetailsActivity extends AppCompatActivity {
    public androidx.appcompat.app.ActionBar actionBar;
    /**
     * The bound fields stay package-private so the binding class in the same package can assign
     * them directly.
     */
    @BindView(R.id.ip_upsell_details_title)
    TextView mDetailTitle;
    @BindView(R.id.ip_upsell_details_description_part_1)
    TextView mDetailDescription1;
    @BindView(R.id.ip_upsell_details_description_part_2)
    TextView mDetailDescription2;
    @BindView(R.id.ip_upsell_details_feature_list_title)
    TextView mFeatureListTitle;
    @BindView(R.id.ip_upsell_details_feature_list)
    TextView mFeatureList;
    @BindView(R.id.ip_insurance_upsell_detail_footer)
    TextView mFooter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_ip_details_screen);
        // Must come after setContentView, since the binding looks the views up in the inflated
        // layout; ButterKnife reaches UpsellInsuranceDetailsActivity_ViewBinding through its class
        // name.
        ButterKnife.bind(this);
        ServiceLocator.get(SettingsHost.class).getSettingsIntentHandler().getComponent(UpsellInsuranceView.UpsellInsuranceComponent.class).inject().build().detach();
        Toolbar localToolbar = (Toolbar)findViewById(R.id.ip_upsell_details_toolbar);
        // Runs before getSupportActionBar below so that the returned bar is backed by this
        // toolbar.
        setSupportActionBar(localToolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.m(true);
        this.actionBar.n();
        this.actionBar.p();
        getIntent();
        // Always ends with a NullPointerException
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        throw null;
    }
}
