/*
 * Builds one DeviceFeaturesUsage snapshot from the features in the EngagementSource and pushes it
 * to usageSink. For each UsageTrackable it records the feature key and two flags, resets the
 * trackable, then reads the two interaction counters the UsageReporter keeps in SharedPreferences
 * under keys built from InitiationType and the feature key, and sets both to zero. The counters
 * are therefore handed off once: a second report without new activity sees zeros.
 */
package app.engagement;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Date;

import metrics.DeviceFeaturesUsage;

import app.device2.DateFormatter;
import app.usage.UsageReporter;
import app.usage.UsageTrackable;
import subjects.AuthDataSubject;

public final class IxleLixReporter {
    public final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(IxleLixReporter.class.getName());
    public final EngagementSource source;
    public final AuthDataSubject<Message> usageSink;

    public IxleLixReporter(AuthDataSubject<Message> usageSink,
                                     EngagementSource source) {
        this.usageSink = usageSink;
        this.source = source;
    }

    public final void report() throws IllegalStateException {
        DeviceFeaturesUsage.Builder builder = new DeviceFeaturesUsage.Builder();
        EngagementSource source = this.source;
        ArrayList arrayList = new ArrayList();
        source.logger.getClass();
        for (UsageTrackable next : source.engagements) {
            DeviceFeaturesUsage.FeatureUsage.Builder builder2 = new DeviceFeaturesUsage.FeatureUsage.Builder();
            builder2.feature(next.getKey());
            // enabled takes isPending and setup takes isEnabled; both are read before reset below,
            // so they reflect the state prior to the reset.
            builder2.enabled(next.isPending());
            builder2.setup(next.isEnabled());
            next.getKey();
            String key = next.getKey();
            next.reset();
            UsageReporter usageReporter = source.tracker;
            usageReporter.getClass();
            app.usage.InitiationType initiationType = app.usage.InitiationType.NON_INTERACTIVE;
            String buildPreferenceKey = UsageReporter.buildPreferenceKey(initiationType, key);
            SharedPreferences sharedPreferences = usageReporter.preferences;
            IxleLixData ixleLixData = null;
            // A profile is attached only when at least one counter key exists; a missing key reads
            // as 0. For example, a stored non-interactive 3 and no user-initiated key yields
            // profile (3, 0), after which both keys hold 0.
            if (sharedPreferences.contains(buildPreferenceKey) || sharedPreferences.contains(UsageReporter.buildPreferenceKey(app.usage.InitiationType.USER_INITIATED, key))) {
                int i = sharedPreferences.getInt(UsageReporter.buildPreferenceKey(initiationType, key), 0);
                int i2 = sharedPreferences.getInt(UsageReporter.buildPreferenceKey(app.usage.InitiationType.USER_INITIATED, key), 0);
                usageReporter.log.getClass();
                // apply writes asynchronously; the zeroed keys stay present, so later reports
                // still attach a profile, with zero counts until new usage is stored.
                sharedPreferences.edit().putInt(UsageReporter.buildPreferenceKey(initiationType, key), 0).putInt(UsageReporter.buildPreferenceKey(app.usage.InitiationType.USER_INITIATED, key), 0).apply();
                ixleLixData = new IxleLixData(i, i2);
            }
            DeviceFeaturesUsage.IxleLix engagement = null;
            if (ixleLixData != null) {
                DeviceFeaturesUsage.IxleLix.Builder builder3 = new DeviceFeaturesUsage.IxleLix.Builder();
                builder3.non_interactive_interactions(ixleLixData.getNonInteractiveCount());
                builder3.user_initiated_interactions(ixleLixData.getUserInitiatedCount());
                engagement = builder3.build();
            }
            builder2.profile(engagement);
            arrayList.add(builder2.build());
        }
        arrayList.toString();
        // An empty feature set sends null instead of an empty list.
        if (arrayList.isEmpty()) {
            arrayList = null;
        }
        builder.usages(arrayList);
        builder.timestamp(DateFormatter.toTimestamp(new Date(System.currentTimeMillis())));
        // Throws IllegalStateException if a required field of the message is unset, before
        // anything reaches usageSink.
        builder.checkRequiredFields();
        DeviceFeaturesUsage build = builder.build();
        this.usageSink.onNext(build);
        this.logger.getClass();
    }
}
