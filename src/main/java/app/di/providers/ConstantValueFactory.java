package app.di.providers;

import alerting.AlertController;
import com.peltara.shaded.slf4j.Logger;
import app.rx.functions.ResultCallable;
import permissions.PermissionSettings;
import rx.internal.util.ScalarSynchronousObservable;

import java.util.HashSet;

/**
 * Index 0 and 1 yield Boolean.TRUE and 2 a new empty set on each call. Any other index yields a
 * new ScalarSynchronousObservable holding TRUE.
 */
public final class ConstantValueFactory implements ResultCallable {
   public final int index;

   public ConstantValueFactory(int index) {
      this.index = index;
   }

   @Override
   public final Object call() {
      switch(this.index) {
      case 0:
         return Boolean.TRUE;
      case 1: {
         // The value is read but not used.
         int level = PermissionSettings.level;
         return Boolean.TRUE;
      }
      case 2:
         return new HashSet<>();
      default: {
         // The logger is read but not used.
         Logger logger = AlertController.logger;
         Boolean value = Boolean.TRUE;
         return ScalarSynchronousObservable.create(value);
      }
      }
   }
}
