/*
 * Wraps a single UnusedAppRestrictionsCallback in a public, freely reassignable field.
 */
package app.callback2;

import app.obtator.UnusedAppRestrictionsCallback;

public final class ComponentHolder {
    public UnusedAppRestrictionsCallback component;
}
