package app.upgrade2;

import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException;

/**
 * Maps upgrade-related exceptions to upgrade account errors.
 */
public interface UpgradeErrorMapper {
    /**
     * Both methods turn an upgrade failure into one UpgradeAccountError, starting either from the
     * typed exception or from any Throwable.
     */
    UpgradeAccountError mapAccountException(UpgradeAccountException accountException);
    UpgradeAccountError mapThrowable(Throwable throwable);
}
