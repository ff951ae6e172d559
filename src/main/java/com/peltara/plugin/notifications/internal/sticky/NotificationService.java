package com.peltara.plugin.notifications.internal.sticky;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.di.components.ServiceLocator;

/**
 * The sticky foreground service that StickyServiceController binds and StickyForegroundPipeline
 * puts in the foreground with the weightiest notification of the graph's notification providers.
 * Its pipeline comes from the graph (PipelineFactory), made when the service is created; each
 * start command runs it.
 */
public class NotificationService extends Service {
    /**
     * Made by the application's graph for a created service.
     */
    public interface PipelineFactory {
        StickyForegroundPipeline create(NotificationService service);
    }

    public StickyForegroundPipeline pipeline;

    @Override
    public void onCreate() {
        super.onCreate();
        long injectedAt = System.currentTimeMillis();
        pipeline = ServiceLocator.get(PipelineFactory.class).create(this);
        pipeline.injectedAt = injectedAt;
        pipeline.injectionCompletedAt = System.currentTimeMillis();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pipeline.startPipeline(System.currentTimeMillis());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        pipeline.startPipeline(System.currentTimeMillis());
        return new Binder();
    }
}
