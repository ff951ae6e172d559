/*
 * Keeps terms data per plan type in shared preferences, under keys prefixed with the plan's string
 * form, and links an external signal to an action dispatcher. execute must run before the signal
 * has any effect, while clear removes one plan's four terms entries.
 */
package terms;

import android.content.SharedPreferences;

import app.notifications.ActionDispatcher;

import premium.provisioning.PlanType;

import rx.Observable;

import app.init2.Callback;

public final class TermsPreferenceStore implements Callback {
    public final SharedPreferences prefs;
    public final Observable<Void> clearSignal;

    public TermsPreferenceStore(SharedPreferences sharedPreferences, Observable<Void> observable) {
        this.prefs = sharedPreferences;
        this.clearSignal = observable;
    }

    /**
     * Example: a plan printing as P with key_terms_url gives P_key_terms_url, which keeps each
     * plan's entries apart.
     */
    public static String keyFor(PlanType planType, String str) {
        return planType.toString() + "_" + str;
    }

    public final void clear(PlanType planType) {
        SharedPreferences sharedPreferences = this.prefs;
        // All four removals go through one editor and apply, which updates memory at once and
        // writes to disk asynchronously.
        sharedPreferences.edit().remove(keyFor(planType, "key_terms_id")).remove(keyFor(planType, "key_terms_url")).remove(keyFor(planType, "key_terms_version")).remove(keyFor(planType, "key_terms_content")).apply();
    }

    @Override
    public final void execute() {
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 7);
        this.clearSignal.subscribe(actionDispatcher);
    }
}
