/*
 * Marks rows of the plan comparison list that carry no data of their own, spacer, divider and
 * footer, each with a single shared instance. Every row type is also a NetworkStateCallback.
 */
package app.ralrilor;

import app.network.viewmodel.NetworkStateCallback;

public abstract class RalriLorRow implements NetworkStateCallback {

    public static final class SpacerRow extends RalriLorRow {
        public static final SpacerRow instance = new SpacerRow();
    }

    public static final class DividerRow extends RalriLorRow {
        public static final DividerRow instance = new DividerRow();
    }

    public static final class FooterRow extends RalriLorRow {
        public static final FooterRow instance = new FooterRow();
    }
}
