/*
 * Wraps each task in a new unconfigured Thread, leaving name and priority untouched.
 */
package com.telteno.ufo;

import java.util.concurrent.ThreadFactory;

public final class SimpleThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r);
    }
}
