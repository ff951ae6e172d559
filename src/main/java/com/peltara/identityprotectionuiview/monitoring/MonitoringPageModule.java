/*
 * Provides the objects the monitoring page needs: fixed MonitoringItem rows for headers, spacing
 * and PII categories, the leaf itself as the AlertListView, and bindings that expose
 * DefaultIconProvider and PiiItemViewFactory under their interface types. Each item method builds
 * a new MonitoringItem through its builder. Structural rows get only a type, while category rows
 * also get title, short description and icon ids. The companion factory classes call these methods
 * and reject a null result.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.initializer.BuilderMap;
import com.peltara.di.ComponentProvider;
import com.peltara.ui.alerts.AlertListView;
import com.peltara.ui.alerts.AlertNavigator;
import com.peltara.j0.t.monitoringitem.ItemType;
import com.peltara.j0.t.monitoringitem.MonitoringItem;
import com.peltara.j0.t.monitoringitem.MonitoringViewHolderFactory;
import com.peltara.identityprotectionuiview.monitoring.pii.PiiItemViewFactory;
import com.peltara.resources.DrawableResources;
import com.peltara.resources.StringResources;

import java.util.Map;

import javax.inject.Provider;

/**
 * Monitoring page module
 */
public class MonitoringPageModule {
    /**
     * The page this module serves. provideLeafViewContract returns it unchanged, so whatever
     * receives the AlertListView talks back to this exact leaf.
     */
    private final MonitoringPageLeaf leaf;

    public MonitoringPageModule(MonitoringPageLeaf leaf) {
        this.leaf = leaf;
    }

    /**
     * Wraps the map that ties each Class key to a Provider of a ComponentProvider in a BuilderMap,
     * using BuilderMap.of.
     */
    BuilderMap provideMultibinder(Map<Class<?>, Provider<ComponentProvider<?>>> mapProvider) {
        return BuilderMap.of(mapProvider);
    }

    /**
     * Structural rows such as headers and spacing carry only an ItemType and leave title,
     * description and icon unset.
     */
    MonitoringItem provideAlertHeaderItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setAlertType(ItemType.ALERT_HEADER);
        return builder.build();
    }

    MonitoringItem providePiiHeaderItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setAlertType(ItemType.PII_HEADER);
        return builder.build();
    }

    MonitoringItem provideSpaceItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setAlertType(ItemType.SPACE);
        return builder.build();
    }

    /**
     * Although the method is named for PII categories in general, this row uses the financial info
     * title, description and icon.
     */
    MonitoringItem providePiiCategoryItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setTitleId(StringResources.im_financial_info_item_title);
        builder.setShortDescriptionId(StringResources.im_financial_info_item_short_description);
        builder.setIconId(DrawableResources.ic_financial_info);
        builder.setAlertType(ItemType.PII_CATEGORY);
        return builder.build();
    }

    AlertListView provideLeafViewContract() {
        return leaf;
    }

    MonitoringItem providePersonalInfoItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setTitleId(StringResources.im_personal_info_item_title);
        builder.setShortDescriptionId(StringResources.im_personal_info_item_short_description);
        builder.setIconId(DrawableResources.ic_personalinfo);
        // Typed PII_TOP_CATEGORY, unlike the financial, social media and SSN rows, which are all
        // PII_CATEGORY.
        builder.setAlertType(ItemType.PII_TOP_CATEGORY);
        return builder.build();
    }

    MonitoringItem provideSocialMediaItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setTitleId(StringResources.im_social_media_item_title);
        // The title comes from the social media string, while the description comes from the
        // social networks string.
        builder.setShortDescriptionId(StringResources.im_social_networks_item_short_description);
        builder.setIconId(DrawableResources.ic_socialnetworks);
        builder.setAlertType(ItemType.PII_CATEGORY);
        return builder.build();
    }

    MonitoringItem provideSsnItem() {
        MonitoringItem.Builder builder = MonitoringItem.builder();
        builder.setTitleId(StringResources.im_ssn_watch_item_title);
        builder.setShortDescriptionId(StringResources.im_ssn_item_short_description);
        // Uses the small SSN card drawable, not the ic_ssncard that DefaultIconProvider returns
        // for SSN alerts.
        builder.setIconId(DrawableResources.ic_ssncard_sm);
        builder.setAlertType(ItemType.PII_CATEGORY);
        return builder.build();
    }

    /**
     * Exposes the concrete icon provider as AlertNavigator, so consumers depend only on that
     * interface.
     */
    AlertNavigator provideDefaultIconProvider(DefaultIconProvider defaultIconProvider) {
        return defaultIconProvider;
    }

    /**
     * Binds PiiItemViewFactory as the MonitoringViewHolderFactory and returns the argument
     * unchanged.
     */
    MonitoringViewHolderFactory provideCategoryItemsProvider(PiiItemViewFactory piiItemViewFactory) {
        return piiItemViewFactory;
    }
}
