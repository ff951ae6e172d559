/*
 * A value object holding three final flags for the alert dialog, the banner and the full screen.
 * The no-argument constructor sets all three to false, and copy$default builds a changed copy from
 * a bit mask. equals, hashCode and toString each cover the three fields in the same order: dialog,
 * banner, screen.
 */
package app.nonetwork;

import app.animation.IdentityTextTransformation;

public final class NoNetworkUiState {
    public final boolean showNetworkBanner;
    public final boolean showNoNetworkAlertDialog;
    public final boolean showNoNetworkScreen;

    public NoNetworkUiState() {
        this(false, false, false);
    }

    // Set bits in i keep the current value of the matching field; the screen flag otherwise becomes false
    public static NoNetworkUiState copy$default(NoNetworkUiState noNetworkUiState, boolean z, boolean z2, int i) {
        // This starts as false because the method takes no screen argument. A clear bit 4
        // therefore always yields a screen flag of false.
        boolean z3 = false;
        if ((i & 1) != 0) {
            z = noNetworkUiState.showNoNetworkAlertDialog;
        }
        if ((i & 2) != 0) {
            z2 = noNetworkUiState.showNetworkBanner;
        }
        if ((i & 4) != 0) {
            z3 = noNetworkUiState.showNoNetworkScreen;
        }
        // For example, copy$default(s, true, false, 2) sets the dialog to true, keeps the banner
        // from s, and sets the screen to false.
        return new NoNetworkUiState(z, z2, z3);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoNetworkUiState)) {
            return false;
        }
        NoNetworkUiState noNetworkUiState = (NoNetworkUiState) other;
        return this.showNoNetworkAlertDialog == noNetworkUiState.showNoNetworkAlertDialog && this.showNetworkBanner == noNetworkUiState.showNetworkBanner && this.showNoNetworkScreen == noNetworkUiState.showNoNetworkScreen;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix, giving dialog*961 + banner*31 + screen. All-true
        // hashes to 993, and each of the eight flag combinations gets a distinct value.
        int i3 = (this.showNoNetworkAlertDialog ? 1 : 0) * 31;
        int i4 = (i3 + (this.showNetworkBanner ? 1 : 0)) * 31;
        return i4 + (this.showNoNetworkScreen ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NoNetworkUiState(showNoNetworkAlertDialog=");
        sb.append(this.showNoNetworkAlertDialog);
        sb.append(", showNetworkBanner=");
        sb.append(this.showNetworkBanner);
        sb.append(", showNoNetworkScreen=");
        return sb.append(this.showNoNetworkScreen).append(')').toString();
    }

    public NoNetworkUiState(boolean z, boolean z2, boolean z3) {
        this.showNoNetworkAlertDialog = z;
        this.showNetworkBanner = z2;
        this.showNoNetworkScreen = z3;
    }
}
