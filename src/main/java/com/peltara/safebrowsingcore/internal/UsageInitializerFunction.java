package com.peltara.safebrowsingcore.internal;

import app.account2.BooleanCombiner;
import rx.Observable;
import app.state.ValueMapper;

/*
 * Selector 0 maps the emitted enabled state to a usage observable:
 * if false then supply a single false value, else supply the combined usage observables.
 * Any other selector returns the initializer's initial usage observable.
 */
public final class UsageInitializerFunction implements rx.functions.Func1 {

    public final int selector;
    public final SafeBrowsingUsageInitializer initializer;

    public UsageInitializerFunction(SafeBrowsingUsageInitializer initializer, int selector) {
        this.selector = selector;
        this.initializer = initializer;
    }

    /**
     * The result type depends on selector. Selector 0 needs a Boolean; any other selector needs
     * null, since the cast to Void accepts nothing else.
     */
    @Override
    public final Object call(Object o) {
        switch(this.selector) {
            case 0:  {
                // The value is unboxed below, so a null Boolean throws NullPointerException.
                Boolean value = (Boolean)o;
                SafeBrowsingUsageInitializer initializer = this.initializer;
                Object safeBrowsingUsage;
                if( !value.booleanValue() ) {
                    safeBrowsingUsage = rx.internal.util.ScalarSynchronousObservable.create(Boolean.FALSE);
                }
                else {
                    safeBrowsingUsage = Observable.combineLatest(initializer.getUsageObservable().F(new ValueMapper(27)),
                            initializer.getServiceUsageObservable().F(new MivaLorTimings(1)),
                            new BooleanCombiner(2));
                }

                return safeBrowsingUsage;
            }
            default:  {
                // The input is ignored, and every call returns the same stored observable.
                Void ignored = (Void)o;
                return ((SafeBrowsingUsageInitializer)this.initializer).initialUsageObservable;
            }
        }
    }
}
