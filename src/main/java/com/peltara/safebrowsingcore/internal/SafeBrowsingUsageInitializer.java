package com.peltara.safebrowsingcore.internal;

import android.content.SharedPreferences;

import com.peltara.briletro.messages.safe_browsing.PCPOperatingMode;
import com.peltara.briletro.messages.safe_browsing.SafeBrowsingUsage;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Map;

import app.di.components.ServiceLocator;
import app.safebrowsing5.HolderProvider;
import app.safebrowsing5.PcpModeController;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.UrlRefreshListener;
import app.sytara.SenderComponent;

/**
 * Reports safe-browsing usage: on each refresh while safe browsing is on, a report goes out when
 * the last one is older than the usage period less its flex, or when the PCP operating mode has
 * changed since the last refresh (UsageInitializerAction's two checks). The report carries the
 * setting, the mode and the URL counters, and its time is kept in the counters' preferences.
 */
public final class SafeBrowsingUsageInitializer implements UrlRefreshListener {
    public static final Logger LOGGER = LoggerFactory.getLogger(SafeBrowsingUsageInitializer.class.getName());
    /** A day, less an hour of flex (chosen: the tree names neither value). */
    public static final Long USAGE_TASK_PERIOD = 24L * 60 * 60 * 1000;
    public static final Long USAGE_TASK_FLEX = 60L * 60 * 1000;
    static final String LAST_EXECUTION_TIME = "SafeBrowsingUsageTaskExecutor.SCHEDULED_TASK.LAST_EXECUTION_TIME";

    public static SafeBrowsingUsageInitializer instance;

    public final SharedPreferences preferences;
    public final PcpModeController operatingModeProvider;
    public final HolderProvider settings;
    public final SafeBrowsingCounters counters;
    public PCPOperatingMode operatingMode;

    public SafeBrowsingUsageInitializer() {
        SafeBrowsingComponent component = ServiceLocator.get(SafeBrowsingComponent.class);
        this.counters = SafeBrowsingCounters.getInstance();
        this.preferences = counters.preferences;
        this.operatingModeProvider = component.getPcpModeController();
        this.settings = component.getUrlStore();
    }

    @Override
    public void refresh() {
        if (!settings.get().enabled) {
            return;
        }
        if (operatingMode == null) {
            operatingMode = operatingModeProvider.getMode();
        } else {
            new UsageInitializerAction(this, 1).call(null);
        }
        new UsageInitializerAction(this, 0).call(null);
    }

    /** Sends one usage report through the graph's telemetry sender and records when. */
    public void executeUsageTask() {
        Map<?, ?> stats = counters.getStatsSnapshot();
        SafeBrowsingUsage usage = new SafeBrowsingUsage(settings.get().enabled, operatingModeProvider.getMode(),
                (Long) stats.get(SafeBrowsingCounters.TOTAL_URLS), (Long) stats.get(SafeBrowsingCounters.TOTAL_BAD_URLS));
        try {
            ServiceLocator.getComponent(SenderComponent.class).getSender().send(usage, false);
            preferences.edit().putLong(LAST_EXECUTION_TIME, System.currentTimeMillis()).apply();
        } catch (Exception e) {
            LOGGER.error("{} Error while Send SafeBrowsingUsage. {}", "[SafeBrowsingUsageInitializer]", e);
        }
    }
}
