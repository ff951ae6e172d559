package app.obtator;

import android.os.IInterface;

/**
 * Binder interface of the unused app restrictions backport callback.
 */
public interface UnusedAppRestrictionsCallback extends IInterface
{
    /**
     * The replace call turns the dollar separators into dots when the class loads.
     */
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');
}
