/*
 * Abstract base that binds CallbackUseCase to a FeatureFlag input and a Boolean result.
 */
package settings.flags;

import app.cache3.CallbackUseCase;

import app.permissions.FeatureFlag;

public abstract class BooleanSettingBase extends CallbackUseCase<FeatureFlag, Boolean> {
}
