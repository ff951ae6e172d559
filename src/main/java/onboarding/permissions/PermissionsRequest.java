package onboarding.permissions;

import android.content.Intent;

import app.analytics.AnalyticsListener;
import app.device2.PermissionChecker;
import app.setup.SetupCompleteView;

/**
 * Holds the values for one permission request, all set once in the constructor. The first
 * constructor argument is stored in injector.
 */
public final class PermissionsRequest {
    public final SetupCompleteView injector;
    public final PermissionChecker request;
    public final String[] permissions;
    public final AnalyticsListener rationale;
    public final Intent intent;

    public PermissionsRequest(SetupCompleteView onMockPermissionResult, PermissionChecker request, String[] permissions, AnalyticsListener rationale, Intent intent) {
        this.injector = onMockPermissionResult;
        this.request = request;
        this.permissions = permissions;
        this.rationale = rationale;
        this.intent = intent;
    }
}
