/*
 * Exposes a QuickScanScreenViewModel through getState; its Factory, also a Provider, creates an
 * UnlockComponent from an IoUtils instance.
 */
package app.quickscan;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;
import app.work.IoUtils;

public interface UnlockViewModelHolder {
   QuickScanScreenViewModel getState();

   public interface Factory extends Provider<UnlockViewModelHolder> {
      AppComponent.UnlockComponent create(IoUtils ioUtils);
   }
}
