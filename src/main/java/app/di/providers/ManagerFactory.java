/*
 * Builds one of three objects, chosen by index: a PhoneDialer from a context and a package
 * manager, a locate command paired with its LocationCommandBuilder, or a NoOpWarningListener after
 * clearing a Clearable. The owner and both providers are cast differently in each case, so their
 * runtime types must match the index given at construction, or get() throws ClassCastException.
 * Each call to get() pulls fresh values from both providers and returns a new object, so nothing
 * is cached between calls.
 */
package app.di.providers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.evsaza.Command;
import com.peltara.plugin.location.internal.LocationCommandBuilder;
import com.peltara.plugin.location.internal.LocationService;
import com.peltara.plugin.ui.security.internal.warning.notification.SecurityWarningNotificationManager;
import app.device2.PermissionChecker;
import javax.inject.Provider;
import locate.LocateCommandHolder;
import app.evsaza.EvsazaCommandPair;
import app.util.PhoneDialer;
import ui.securitywarning.NoOpWarningListener;
import ui.securitywarning.WarningModule;
import actions.Clearable;

public final class ManagerFactory implements Provider {
   /**
    * Picks the branch in get(). Only 0 and 1 are matched explicitly; every other value takes the
    * warning-module branch.
    */
   public final int index;
   public final Object owner;
   /**
    * Despite the name, the type this provider yields depends on the index: Context for 0,
    * LocationService for 1, and the notification manager otherwise.
    */
   public final Provider contextProvider;
   public final Provider systemServiceProvider;

   public ManagerFactory(Object owner, Provider contextProvider, Provider systemServiceProvider, int index) {
      this.index = index;
      this.owner = owner;
      this.contextProvider = contextProvider;
      this.systemServiceProvider = systemServiceProvider;
   }

   @Override
   public final Object get() {
      int index = this.index;
      Provider systemServiceProvider = this.systemServiceProvider;
      Provider contextProvider = this.contextProvider;
      Object owner = this.owner;
      switch(index) {
      case 0: {
         AppModule appModule = (AppModule)owner;
         Context context = (Context)contextProvider.get();
         PackageManager packageManager = (PackageManager)systemServiceProvider.get();
         // Throws NullPointerException if the owner module is null. The module is not consulted
         // otherwise.
         appModule.getClass();
         return new PhoneDialer(packageManager, context);
      }
      case 1: {
         LocateCommandHolder commandHolder = (LocateCommandHolder)owner;
         LocationService locationService = (LocationService)contextProvider.get();
         PermissionChecker permissionChecker = (PermissionChecker)systemServiceProvider.get();
         commandHolder.getClass();
         // The same Command instance becomes the first element of the pair and is also handed to
         // the builder, so both refer to one object.
         Command command = new Command("locate", "locate");
         return new EvsazaCommandPair(command, new LocationCommandBuilder(locationService, permissionChecker, command));
      }
      default: {
         WarningModule warningModule = (WarningModule)owner;
         SecurityWarningNotificationManager manager = (SecurityWarningNotificationManager)contextProvider.get();
         Clearable clearable = (Clearable)systemServiceProvider.get();
         warningModule.getClass();
         // Clearing is a side effect of every get() on this branch and happens before the listener
         // is returned.
         clearable.clear();
         return new NoOpWarningListener();
      }
      }
   }
}
