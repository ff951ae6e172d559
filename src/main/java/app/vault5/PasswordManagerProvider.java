/*
 * Exposes one static holder built from PasswordManagerFactory.INSTANCE, a function from Context to
 * IPasswordManagerSDK; BaseSingletonHolder decides how and when that function runs.
 */
package app.vault5;

import android.content.Context;

import app.util.BaseSingletonHolder;

import com.elrilio.sdk.interfaces.IPasswordManagerSDK;

import kotlin.jvm.functions.Function1;

/** Holds the shared instance of the {@link IPasswordManagerSDK}. */
public final class PasswordManagerProvider {

  public static final PasswordManagerProvider.SingletonHolder holder = new PasswordManagerProvider.SingletonHolder(PasswordManagerFactory.INSTANCE);

  /**
   * Only fixes the type arguments.
   */
  public static final class SingletonHolder extends BaseSingletonHolder<IPasswordManagerSDK, Context> {
    public SingletonHolder(Function1<? super Context, ? extends IPasswordManagerSDK> create) {
      super(create);
    }
  }
}
