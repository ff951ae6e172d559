/*
 * Provides one shared instance, created when the class loads; ProbeMetricsRecorder takes it on
 * construction.
 */
package com.peltara.networksecurity.internal;

/**
 * Shared singleton instance.
 */
public final class ProbeStateHolder {
    public static final ProbeStateHolder INSTANCE = new ProbeStateHolder();
}
