/*
 * start hands this wrapper to the lifecycle's a and detach hands it to d. u ignores its owner
 * argument and passes null to c on the held job.
 */
package app.imagerequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

/**
 * A wrapper class that disposes a job when its lifecycle is destroyed.
 */
public final class LifecycleDisposable implements LifecycleTarget {

    public final Lifecycle lifecycle;
    public final Job job;

    public LifecycleDisposable(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void detach() {
        lifecycle.d(this);
    }

    @Override
    public void start() {
        lifecycle.a(this);
    }

    @Override
    public void u(LifecycleOwner owner) {
        job.c(null);
    }
}
