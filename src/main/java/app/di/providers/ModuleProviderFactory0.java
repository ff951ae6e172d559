/*
 * Hands out app-module bindings selected by index. Most cases fetch one value from the upstream
 * provider, null-check the module and reject a null result, so the value passes through unchanged.
 * Indexes 0, 2, 4 and 8 go through provideCallback, which uses the same index to pick the callback
 * type. Index 6 derives a log-manager configuration from build flags, and any index outside 0–9
 * yields a new DefaultService. The provider's value must have the type the index expects, or the
 * cast throws ClassCastException.
 */
package app.di.providers;

import android.content.Context;

import app.alerts3.BreachNotificationSender;
import buildinfo.BuildInfo;
import app.deviceadmin.DeviceAdminWarningProvider;
import javax.inject.Provider;
import logmanager.LogManagerFeatureConfig;
import app.monitoring.alerts.SocialMediaNotifier;
import navigation.NavigationCallback;
import app.calls.dashboard.RegistrationObserver;
import serviceconfig.ServiceConfig;
import setup.SetupCallback;
import startup.Callback;
import sync.SyncCallback;
import text.StringConcat;
import vpn.VpnCallback;

public final class ModuleProviderFactory0 implements Provider {
   /**
    * Fixed at construction. Both get() and provideCallback read it to decide which binding is
    * produced.
    */
   public final int index;
   public final AppModule module;
   public final Provider provider;

   public ModuleProviderFactory0(AppModule module, Provider provider, int index) {
      this.index = index;
      this.module = module;
      this.provider = provider;
   }

   /**
    * Serves the callback cases of get(): index 0 yields a NavigationCallback, 2 a SetupCallback
    * and 4 a SyncCallback. Any other index yields a VpnCallback, and get() reaches that branch
    * only with 8. Every branch casts the provider's value and rejects null.
    */
   public final Callback provideCallback() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 0: {
         NavigationCallback callback = (NavigationCallback)provider.get();
         module.getClass();
         // A null from the provider fails at once with NullPointerException, so this binding never
         // hands out null.
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      case 2: {
         SetupCallback callback = (SetupCallback)provider.get();
         module.getClass();
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      case 4: {
         SyncCallback callback = (SyncCallback)provider.get();
         module.getClass();
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      default: {
         VpnCallback callback = (VpnCallback)provider.get();
         module.getClass();
         if(callback == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return callback;
      }
      }
   }

   @Override
   public final Object get() {
      int index = this.index;
      AppModule module = this.module;
      Provider provider = this.provider;
      switch(index) {
      case 0:
         return this.provideCallback();
      case 1: {
         BreachNotificationSender sender = (BreachNotificationSender)provider.get();
         module.getClass();
         if(sender == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return sender;
      }
      case 2:
         return this.provideCallback();
      case 3: {
         SocialMediaNotifier notifier = (SocialMediaNotifier)provider.get();
         module.getClass();
         if(notifier == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return notifier;
      }
      case 4:
         return this.provideCallback();
      case 5: {
         RegistrationObserver observer = (RegistrationObserver)provider.get();
         module.getClass();
         if(observer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return observer;
      }
      // Derives logging settings from the debug and internal-build flags. For example, a release
      // build (both flags false) gives logcat off, crashlytics on, source info off, file level 4
      // and both encryption flags on.
      case 6: {
         BuildInfo buildInfo = (BuildInfo)provider.get();
         module.getClass();
         boolean debug = buildInfo.debug;
         boolean internalBuild = buildInfo.internalBuild;
         // Logcat output and source info are on for debug or internal builds. A debug-only build
         // gives logcat on, crashlytics off, file level 4 and encryption off.
         boolean logcatLoggingEnabled = debug || internalBuild;
         boolean crashlyticsLoggingEnabled = !debug;
         boolean sourceInfoEnabled = debug || internalBuild;
         // Internal builds log to file at level 3; every other build uses level 4.
         int fileLoggingLevel = internalBuild ? 3 : 4;
         // Log-file encryption, both one-off and periodic, is on only when neither flag is set.
         boolean logFilesEncryptionEnabled = !debug && !internalBuild;
         boolean logFilesPeriodicEncryptionEnabled = !debug && !internalBuild;
         // Every property bit is set here, so setProperties is always -1.
         byte setProperties = (byte) ((byte) ((byte) ((byte) ((byte) (0x20
                 | (byte) ((byte) ((byte) ((byte) ((byte) ((byte) 32 | 0x40) | 0x80) | 1) | 2) | 4)) | 8)
                 | 0x10) | 0x40) | 0x80);
         // Bits 1 through 0x80 map in order to the eight property names below. Each clear bit adds
         // its name to the error message.
         if(setProperties != -1) {
            StringBuilder builder = new StringBuilder();
            if((setProperties & 1) == 0) {
               builder.append(" logcatLoggingEnabled");
            }
            if((setProperties & 2) == 0) {
               builder.append(" fileLoggingEnabled");
            }
            if((setProperties & 4) == 0) {
               builder.append(" crashlyticsLoggingEnabled");
            }
            if((setProperties & 8) == 0) {
               builder.append(" logcatLoggingLevel");
            }
            if((setProperties & 0x10) == 0) {
               builder.append(" fileLoggingLevel");
            }
            if((setProperties & 0x20) == 0) {
               builder.append(" sourceInfoEnabled");
            }
            if((setProperties & 0x40) == 0) {
               builder.append(" logFilesEncryptionEnabled");
            }
            if((setProperties & 0x80) == 0) {
               builder.append(" logFilesPeriodicEncryptionEnabled");
            }
            throw new IllegalStateException(StringConcat.concat("Missing required properties:", builder));
         }
         // File logging is always enabled and the logcat level is fixed at 3. The other arguments
         // come from the flags computed above.
         return new LogManagerFeatureConfig(logcatLoggingEnabled, true, crashlyticsLoggingEnabled, 3, fileLoggingLevel,
                 sourceInfoEnabled, logFilesEncryptionEnabled, logFilesPeriodicEncryptionEnabled);
      }
      case 7: {
         DeviceAdminWarningProvider warningProvider = (DeviceAdminWarningProvider)provider.get();
         module.getClass();
         if(warningProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return warningProvider;
      }
      case 8:
         return this.provideCallback();
      case 9: {
         ServiceConfig config = (ServiceConfig)provider.get();
         module.getClass();
         if(config == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         }
         return config;
      }
      // Any index above 9, or a negative one, ends here and builds a new DefaultService on every
      // call.
      default: {
         Context context = (Context)provider.get();
         module.getClass();
         return new DefaultService();
      }
      }
   }
}
