/*
 * Returns a new HashSet of fixed string keys chosen by index: two keys for 0, one for 1 and three
 * for any other index. Because each call builds a fresh set, a caller can modify it without
 * affecting later calls.
 */
package app.di.providers;

import app.listener2.ListenerSetProvider;

import java.util.Arrays;
import java.util.HashSet;

public final class StringSetFactory implements ListenerSetProvider {
   public final int index;

   public StringSetFactory(int index) {
      this.index = index;
   }

   @Override
   public final HashSet getListeners() {
      switch(this.index) {
      case 0:
         return new HashSet(Arrays.asList("server_controlled_logging", "theft_alerts_v1"));
      case 1:
         return new HashSet(Arrays.asList("push_service_command_store"));
      default:
         return new HashSet(Arrays.asList("push_service_missing_device__scream", "custom_scream", "restful_missing_device"));
      }
   }
}
