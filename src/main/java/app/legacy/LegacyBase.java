/*
 * Gives BaseViewModel a public no-argument constructor by passing null to the superclass
 * constructor.
 */
package app.legacy;

import app.viewmodel.BaseViewModel;

public final class LegacyBase extends BaseViewModel {
    public LegacyBase() {
        super(null);
    }
}
