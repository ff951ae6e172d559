/*
 * Supplies an API key string read from app resources through the Context provider. The module
 * field only gets a null check. get() sends every index to provideApiKey, where index 0 reads the
 * resource string and any other index returns a fixed constant.
 */
package app.di.providers;

import android.content.Context;

import com.att.mobilesecurity.R;

import app.di.provider.SwitchingProvider;
import dagger.internal.Factory;
import util.provider.Provider;

public final class StringProviderFactory implements Factory {
   public final Provider contextProvider;
   public final ComponentBuilderFactory module;
   public final int providerIndex;

   public StringProviderFactory(ComponentBuilderFactory module, SwitchingProvider contextProvider, int providerIndex) {
      this.providerIndex = providerIndex;
      this.module = module;
      this.contextProvider = contextProvider;
   }

   /**
    * Both branches call the context provider and null-check the module before choosing the result,
    * so those side effects happen for every index.
    */
   public final String provideApiKey() {
      String apiKey;
      switch(this.providerIndex) {
      case 0:
         Context context = (Context)this.contextProvider.get();
         ComponentBuilderFactory builderModule = this.module;
         builderModule.getClass();
         // getString resolves the key from the app's packaged resources through the supplied
         // Context, so the value comes from the build's resources.
         apiKey = context.getString(R.string.external_push_app_braze_api_key);
         return apiKey;
      default:
         Context unusedContext = (Context)this.contextProvider.get();
         ComponentBuilderFactory defaultModule = this.module;
         defaultModule.getClass();
         apiKey = "";
         return apiKey;
      }
   }

   @Override
   public final Object get() {
      switch(this.providerIndex) {
      case 0:
         return this.provideApiKey();
      default:
         return this.provideApiKey();
      }
   }
}
