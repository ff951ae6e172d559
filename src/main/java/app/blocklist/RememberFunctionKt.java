/*
 * Builds a launcher that starts an activity for a result and hands the result to the given
 * callback, caching the callback wrapper across recompositions.
 */
package app.blocklist;

import activityresult.Launchers;
import activityresult.ResultLauncher;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

import resultcontract.StartActivityContract;

public final class RememberFunctionKt {
    public static final ResultLauncher rememberFunction(final Function1 function1, Composer composer) {
        composer.startReplaceableGroup(-254984728);
        StartActivityContract startActivityContract = new StartActivityContract(0);
        composer.startReplaceableGroup(1157296644);
        boolean changed = composer.changed(function1);
        Object remembered = composer.rememberedValue();
        // A new handler is made only when the callback changed since the last composition or
        // nothing is remembered yet; otherwise the stored handler is reused, so the launcher keeps
        // the same callback object.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new ContactPickResultHandler(function1);
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceableGroup();
        ResultLauncher launcher = Launchers.rememberLauncher(startActivityContract, (Function1) remembered, composer);
        composer.endReplaceableGroup();
        return launcher;
    }
}
