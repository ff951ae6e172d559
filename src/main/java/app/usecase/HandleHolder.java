/*
 * Immutable holder that wraps one SdkController reference in a final public field.
 */
package app.usecase;

import app.sdk.SdkController;

public final class HandleHolder {
    public final SdkController handle;

    public HandleHolder(SdkController handle) {
        this.handle = handle;
    }
}
