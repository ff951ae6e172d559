/*
 * Presents the permissions screen. showPermissionsScreen logs a view event, then hands the fixed
 * item list to the view. requestPermissions logs the Continue click, then asks the
 * PermissionRequester to request the stored permissions through the host.
 * onRequestPermissionsResult passes the system result back to that same requester, which thus sees
 * both request and answer.
 */
package com.peltara.plugin.ui.common.permissions;

import com.peltara.analytics.AnalyticsEvent;
import com.peltara.analytics.AnalyticsLogger;
import com.peltara.b1.provider.AccountData;
import com.peltara.permission.PermissionRequester;
import com.peltara.permission.PermissionRequester.PermissionHost;
import com.peltara.plugin.ui.common.model.permission.PermissionItem;

import java.util.List;

public class PermissionsPresenter {
    private final PermissionRequester controller;
    private final PermissionHost permissionRequest;
    private final AnalyticsLogger analytics;
    private final AccountData registrationState;
    private final List<PermissionItem> items;
    private final PermissionsView view;
    private String[] permissions;

    PermissionsPresenter(PermissionRequester controller, PermissionRequester.PermissionHost permissionRequest, AnalyticsLogger analytics, AccountData registrationState, String[] permissions, List<PermissionItem> items, PermissionsView view) {
        this.controller = controller;
        this.permissionRequest = permissionRequest;
        this.analytics = analytics;
        this.registrationState = registrationState;
        this.permissions = permissions;
        this.items = items;
        this.view = view;
    }

    public void showPermissionsScreen() {
        AnalyticsEvent.Builder viewBuilder = AnalyticsEvent.view();
        viewBuilder.setPage("Permissions Screen");
        // Registration state is read at each call, so State reflects the moment the screen is
        // shown.
        viewBuilder.putProperty("State", registrationState.getState().isRegistered() ? "Post-reg" : "Pre-reg");
        analytics.logEvent(viewBuilder.build());

        view.showPermissions(items);
    }

    public void requestPermissions() {
        AnalyticsEvent.Builder buttonClick = AnalyticsEvent.buttonClick();
        buttonClick.setPage("Permissions");
        buttonClick.setEntity("Continue");
        analytics.logEvent(buttonClick.build());

        // The constructor's array is requested on every call; the host given at construction is
        // always used.
        controller.requestPermissions(permissionRequest, permissions);
    }

    /**
     * Passed on unchanged; the permissions parameter here is the system's array and shadows the
     * field.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
