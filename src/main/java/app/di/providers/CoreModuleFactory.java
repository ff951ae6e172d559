/*
 * Supplies bindings that need nothing beyond the module reference: feature groups, a date
 * formatter, build info, an empty observable, a scope and simple value objects. get() dispatches
 * on providerIndex. Indices 0 and 2, and every index outside 0 to 7, are routed through
 * provideSource to obtain a feature group.
 */
package app.di.providers;

import com.peltara.shaded.slf4j.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.animation.Messages;
import app.config.BuildInfo;
import app.finances.SharedUtils;
import features.FeatureGroup;
import feature.FeatureGroups;
import feature.FeatureObservable;
import dagger.internal.Factory;
import rx.Observable;
import scope.Scope;

// Provides module bindings that need no dependencies; providerIndex selects which.
public final class CoreModuleFactory implements Factory {
   public final AppModule module;
   public final int providerIndex;

   public CoreModuleFactory(AppModule module, int providerIndex) {
      this.providerIndex = providerIndex;
      this.module = module;
   }

   /**
    * Index 0 passes true to Messages.createFeatureGroup, and every index other than 0 and 2 passes
    * false. Index 2 instead wraps a constant observable.
    */
   public final FeatureGroup provideSource() {
      switch(this.providerIndex) {
      case 0:
         return Messages.createFeatureGroup(this.module, true);
      case 2:
         this.module.getClass();
         Boolean initialValue = Boolean.FALSE;
         // The RxJava scalar observable emits FALSE once to each subscriber and then completes, so
         // the wrapped stream only ever carries FALSE.
         rx.internal.util.ScalarSynchronousObservable constantObservable = rx.internal.util.ScalarSynchronousObservable.create(initialValue);
         Logger logger = FeatureGroups.LOG;
         return new FeatureObservable(constantObservable);
      default:
         return Messages.createFeatureGroup(this.module, false);
      }
   }

   @Override
   public final Object get() {
      switch(this.providerIndex) {
      case 0:
         return this.provideSource();
      case 1:
         // getClass() is called only for its effect: it throws NullPointerException when module is
         // null, before anything is built.
         this.module.getClass();
         // Locale.US fixes English month abbreviations whatever the device locale is. A new
         // instance is made per call because SimpleDateFormat is not thread-safe.
         return new SimpleDateFormat("MMM d, yyyy", Locale.US);
      case 2:
         return this.provideSource();
      case 3:
         this.module.getClass();
         return new BuildInfo();
      case 4:
         this.module.getClass();
         // The RxJava empty observable completes at once without emitting any item.
         Observable observable = rx.internal.operators.EmptyObservableHolder.instance();
         SharedUtils.checkProvidesNotNull(observable);
         return observable;
      case 5:
         this.module.getClass();
         return new AccountPasswordMapping(0);
      case 6:
         this.module.getClass();
         Scope scope = Scope.ALL;
         SharedUtils.checkProvidesNotNull(scope);
         return scope;
      case 7:
         this.module.getClass();
         return new WorkRecord();
      default:
         return this.provideSource();
      }
   }
}
