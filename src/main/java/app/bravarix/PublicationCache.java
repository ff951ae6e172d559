/*
 * Opens this app's SharedPreferences file named SYTARA_PUBLICATION_CACHE, using the application
 * obtained through ServiceLocator, and keeps it in preferences. Construction also reads the
 * package's lastUpdateTime from PackageManager, choosing the getPackageInfo overload by SDK level.
 */
package app.bravarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import app.dispatch.j7_2;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.time.Clock;

public final class PublicationCache {
   public final SharedPreferences preferences;

   public PublicationCache() {
      Context context = ServiceLocator.get(ApplicationProvider.class).application();
      // Mode 0 is Context.MODE_PRIVATE, so only this app's own uid can read or write the file.
      SharedPreferences sharedPreferences = ServiceLocator.get(ApplicationProvider.class).application().getSharedPreferences("SYTARA_PUBLICATION_CACHE", 0);
      new Clock();
      this.preferences = sharedPreferences;
      PackageManager packageManager = context.getPackageManager();

      long lastUpdateTime;
      try {
         // From API 33 getPackageInfo takes a flags object, here supplied by j7_2.a(); older
         // releases use the int-flags form with 0.
         if (Build.VERSION.SDK_INT >= 33) {
            lastUpdateTime = packageManager.getPackageInfo(context.getPackageName(), j7_2.a()).lastUpdateTime;
         } else {
            lastUpdateTime = packageManager.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
         }
      } catch (PackageManager.NameNotFoundException e) {
      }

   }
}
