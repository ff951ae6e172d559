/*
 * Dagger factory whose product depends on kind: 0 yields a new empty HashSet, and any other value
 * yields a new BehaviorSubject with no initial value. Each dependency.getClass call throws
 * NullPointerException if the dependency is null.
 */
package app.di2;

import java.util.HashSet;

import app.resources.AppUtils;

import dagger.internal.Factory;

public final class ThreatSetProvider implements Factory {
    public final int kind;
    public final AppUtils dependency;

    public ThreatSetProvider(AppUtils appUtils, int kind) {
        this.kind = kind;
        this.dependency = appUtils;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                this.dependency.getClass();
                return new HashSet();
            default: 
                this.dependency.getClass();
                return rx.subjects.BehaviorSubject.create();
        }
    }
}
