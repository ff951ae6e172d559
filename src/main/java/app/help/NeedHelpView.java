/*
 * Injects dependencies into the need-help fragment, and its nested factory builds a provider of
 * this injector from SharedUtils.
 */
package app.help;

import com.att.mobilesecurity.ui.help.NeedHelpFragment;

import app.finances.SharedUtils;
import app.init2.Provider;

public interface NeedHelpView {

    public interface NeedHelpComponentFactory extends Provider<NeedHelpView> {
        Provider<NeedHelpView> create(SharedUtils sharedUtils);
    }

    void inject(NeedHelpFragment needHelpFragment);
}
