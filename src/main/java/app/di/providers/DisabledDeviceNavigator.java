/*
 * Starts DisabledDeviceActivity from the given activity each time inject is called, using an
 * explicit intent that names that activity class.
 */
package app.di.providers;

import android.app.Activity;
import android.content.Intent;

import app.activity.inject.ActivityInjector;

import com.peltara.appcoreui.ui.view.disabled.DisabledDeviceActivity;

public final class DisabledDeviceNavigator implements ActivityInjector {
   @Override
   public final void inject(Activity activity) {
      activity.startActivity(new Intent(activity, DisabledDeviceActivity.class));
   }
}
