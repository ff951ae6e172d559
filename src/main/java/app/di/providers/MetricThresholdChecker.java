/*
 * Decides whether a queue condition holds by comparing the app's build number against a matcher
 * read from lazily provided OTA storage. The matcher list is fetched again on every isMet call, so
 * changes in storage take effect at the next check.
 */
package app.di.providers;

import java.util.Iterator;

import app.config.BuildInfo;
import app.ota.OtaStorage;
import app.ota.matchers.OtaMatchers;
import app.persistentqueue.QueueCondition;
import lazy.LazyProvider;

public final class MetricThresholdChecker implements QueueCondition {
   public final LazyProvider deviceProvider;
   public final BuildInfo settings;

   public MetricThresholdChecker(LazyProvider deviceProvider, BuildInfo settings) {
      this.deviceProvider = deviceProvider;
      this.settings = settings;
   }

   // Met when the first matcher of type 4 is enabled and the build number reaches its threshold.
   @Override
   public final boolean isMet() {
      Iterator<OtaMatchers.Matcher> iterator = ((OtaStorage)this.deviceProvider.get()).getMatchers().iterator();

      boolean met;
      OtaMatchers.Matcher matcher;
      // Scans in list order and stops at the first matcher of type 4. Later type-4 matchers are
      // never looked at, and if the list holds none the result is false.
      do {
         boolean hasNext = iterator.hasNext();
         met = false;
         if (!hasNext) {
            return met;
         }

         matcher = iterator.next();
      } while(matcher.type != 4);

      // With a threshold of 100, build numbers 100 and 120 meet the condition and 99 does not. A
      // disabled matcher fails whatever the build number is.
      int buildNumber = this.settings.buildNumber;
      if (matcher.enabled && buildNumber >= matcher.threshold) {
         met = true;
      }

      return met;
   }
}
