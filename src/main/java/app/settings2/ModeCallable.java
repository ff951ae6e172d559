/*
 * Returns a value chosen by mode: mode 1 reads the debuggable flag from a BuildInfo2 source, and
 * every other mode wraps a settings list from a SettingsManager source in a
 * ScalarSynchronousObservable.
 */
package app.settings2;

import com.att.vpnsdk.h_2;
import com.peltara.plugin.settings.internal.SettingsManager;

import java.util.List;

import app.config2.BuildInfo2;

import rx.internal.util.ScalarSynchronousObservable;

import app.rx.functions.ResultCallable;

public final class ModeCallable implements ResultCallable
{
    public final Object source;

    public ModeCallable( Object aSource, int aMode ){ this.mode = aMode; this.source = aSource; }

    public final int mode;

    @Override
    public final Object call()
    {
        // The source is cast to the type the mode expects, so a mismatched pair throws
        // ClassCastException.
        switch( this.mode )
        {
            case 1:
            {
                final Object data = this.source;

                return ((BuildInfo2)data).debuggable ? h_2.DEV : h_2.PROD;
            }

            default:
            {
                final SettingsManager data = (SettingsManager)this.source;

                final List sharedPrefsSettings = data.d.d();
                return ScalarSynchronousObservable.create(sharedPrefsSettings);
            }
        }
    }
}
