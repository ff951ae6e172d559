/*
 * A single Func2 whose op code, fixed at construction, selects how two values are combined. Op 2
 * pairs a Throwable with an Integer retry attempt. Op 0 ORs two Booleans, and every other op ANDs
 * them. Arguments are cast without checks, so a value of the wrong type throws ClassCastException,
 * and a null Boolean throws NullPointerException on unboxing.
 */
package app.rx;

import android.util.Pair;

import com.peltara.shaded.slf4j.Logger;

import provisioning.ServiceEligibilityManager;

import app.analysis.ReportSubscriber;

import app.safebrowsing5.SafeBrowsingManager;

import rx.functions.Func2;

public final class Combiner implements Func2 {
    public final int op;

    public Combiner(final int op) {
        this.op = op;
    }

    @Override
    public Object apply(final Object arg1, final Object arg2) {
        Object outcome;
        // Any op outside 0 to 3 takes the default AND branch, the same as ops 1 and 3.
        switch (op) {
            case 2:
                final Throwable ex = (Throwable) arg1;
                final Integer retryAttempt = (Integer) arg2;
                final Logger retryLogger = ServiceEligibilityManager.LOG;

                // The throwable and its attempt number are returned together, so downstream retry
                // logic gets both.
                outcome = new Pair<>(ex, retryAttempt);
                break;
            case 0:
                // OR short-circuits: when arg1 is true, arg2 is never unboxed, so a null arg2 does
                // not throw in that case.
                outcome = (Boolean) arg1 || (Boolean) arg2;
                break;
            case 1:
                outcome = (Boolean) arg1 && (Boolean) arg2;
                break;
            case 3:
                final Boolean previousHashCheck = (Boolean) arg1;
                final Boolean installReceiptCheck = (Boolean) arg2;
                final Logger reportLogger = ReportSubscriber.logger;

                outcome = previousHashCheck && installReceiptCheck;
                break;
            default:
                final Boolean localCheck = (Boolean) arg1;
                final Boolean remoteCheck = (Boolean) arg2;
                final Logger safeBrowsingLogger = SafeBrowsingManager.logger;

                outcome = localCheck && remoteCheck;
                break;
        }
        return outcome;
    }
}
