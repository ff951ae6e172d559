/*
 * Passes one of two values through from the upstream provider, chosen by index: a
 * CrashReportInitializer for 0 and a RegistrationSource for any other index. Both branches
 * null-check the held ProviderModule and throw NullPointerException rather than return null.
 */
package app.di.providers;

import crashreport.setup.CrashReportInitializer;
import app.registration.RegistrationSource;
import javax.inject.Provider;

public final class ModuleProviderFactory3 implements Provider {
   public final int index;
   public final ProviderModule module;
   public final Provider provider;

   public ModuleProviderFactory3(ProviderModule module, Provider provider, int index) {
      this.index = index;
      this.module = module;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      int index = this.index;
      ProviderModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 0: {
         CrashReportInitializer initializer = (CrashReportInitializer)provider.get();
         // Throws if the module is null; the module is not consulted otherwise.
         module.getClass();
         if(initializer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return initializer;
      }
      default: {
         RegistrationSource source = (RegistrationSource)provider.get();
         module.getClass();
         if(source == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return source;
      }
      }
   }
}
