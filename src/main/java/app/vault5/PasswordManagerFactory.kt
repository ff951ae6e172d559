package app.vault5

import android.content.Context
import com.elrilio.sdk.PasswordManagerSDK

// Creates a PasswordManagerSDK for the given context
object PasswordManagerFactory : (Context) -> PasswordManagerSDK {

  /**
   * Each call makes a new SDK object for the given context; nothing is cached here.
   */
  override fun invoke(context: Context): PasswordManagerSDK {
    return PasswordManagerSDK(context)
  }

}
