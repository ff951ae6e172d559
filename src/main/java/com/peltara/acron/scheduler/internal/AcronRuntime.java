package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.Acron;
import com.peltara.acron.AcronComponent;
import com.peltara.acron.AcronScheduler;
import com.peltara.acron.debug.Dumpable;
import com.peltara.components.ComponentRegistry;
import com.peltara.network.ComponentToggler;
import com.peltara.platform.utils.ThreadUtils;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.sql.SQLException;

public class AcronRuntime implements Dumpable {

    private final Acron.AcronOptions config;
    private final Logger log = LoggerFactory.getLogger(AcronRuntime.class);

    private static AcronRuntime instance;
    private SchedulerBroker broker;
    private boolean started = false;
    private boolean receiverRegistered = false;

    private AcronRuntime() {
        this(ComponentRegistry.get(AcronComponent.class).getOptions());
    }

    private AcronRuntime(Acron.AcronOptions options) {
        this.config = options;
    }

    private void enableSchedulerService() {
        Context context = config.getContext();
        Class<?> schedulerClass = SchedulerType.getSchedulerClass(config.getDelegateType());
        new ComponentToggler(context).setComponentEnabled(schedulerClass, true);
    }

    private void registerDebugReceiver() {
        if (config.isDebugEnabled() && !receiverRegistered) {
            DebugReceiver receiver = new DebugReceiver();
            config.getContext().registerReceiver(receiver, receiver.createIntentFilter());
            receiverRegistered = true;
        }
    }

    /**
     * Returns the process-wide runtime, creating it on first use.
     *
     * @return the runtime instance
     */
    public static synchronized AcronRuntime getInstance() {
        if (instance == null) {
            instance = new AcronRuntime();
        }
        return instance;
    }

    /**
     * Create a new Acron scheduler instance, use this instance of the scheduler in your
     * own code to submit tasks.
     *
     * @return scheduler instance
     * @throws IllegalStateException if no configuration is available
     */
    public synchronized AcronScheduler createScheduler() {
        if (config == null) {
            throw new IllegalStateException("Acron.init must be called first!");
        }
        return new DefaultTaskScheduler(this, config.getContext(), new TaskIntentSender());
    }

    /**
     * Retrieves the current {@code Context}
     * @return current Context or null
     */
    public synchronized Context getContext() {
        return config == null ? null : config.getContext();
    }

    /**
     * Retrieves the runtime configuration
     * @return current configuration or null
     */
    public synchronized Acron.AcronOptions getConfig() {
        return config;
    }

    /**
     * Enable Acron library. Registers the debug receiver when enabled, enables the scheduler
     * service and starts the scheduler broker. Repeated calls are ignored.
     */
    public synchronized void initialize() {
        if (ThreadUtils.isMainThread()) {
            log.d("Should not initialize Acron on the UI thread except in unit tests");
        }
        if (started) {
            log.a("Duplicate Acron initialization");
            return; // already initialized
        }
        started = true;

        registerDebugReceiver();
        enableSchedulerService();

        getBroker().start();
    }

    /**
     * Returns the scheduler broker, falling back to a no-op broker if the task store cannot be created.
     *
     * @return broker instance
     */
    synchronized SchedulerBroker getBroker() {
        if (broker == null) {
            try {
                broker = new DatabaseSchedulerBroker(this);
            } catch (SQLException e) {
                log.a("Failed to create task store " + e.getSQLState() + " code " + e.getErrorCode(), e.getCause());
                return new DummySchedulerBroker();
            }
        }
        return broker;
    }

    @Override
    public synchronized void dump(String indent) {
        log.b("\n" + indent + " ******* AcronRuntime dump start ******");
        if (config != null) {
            log.b(indent + " " + config.toString());
            log.b(indent + " Runtime Configuration ");
            log.b(indent + " Delegate ? " + config.getDelegateType());
            log.b(indent + " -------------------------------------");
            createScheduler().dump(indent);
        }
        log.b("\n" + indent + " ******* AcronRuntime dump end ******");
    }
}
