/*
 * Returns a new AuthDataSubject for index 0, or a new MultiFunction(0) for any other index. The
 * held module is null-checked on each call.
 */
package app.di.providers;

import javax.inject.Provider;
import subjects.AuthDataSubject;

public final class ModuleObjectFactory implements Provider {
   public final int index;
   public final UnusedHolder module;

   public ModuleObjectFactory(UnusedHolder module, int index) {
      this.index = index;
      this.module = module;
   }

   @Override
   public final Object get() {
      int index = this.index;
      UnusedHolder module = this.module;
      switch(index) {
      case 0: {
         // getClass() serves only to throw NullPointerException when the module is null.
         module.getClass();
         return AuthDataSubject.create();
      }
      default: {
         module.getClass();
         return new MultiFunction(0);
      }
      }
   }
}
