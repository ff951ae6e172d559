/*
 * Builds a NeedHelpView by looking up the NeedHelpComponentFactory in the injected
 * BuilderBindings, creating it with SharedUtils, and returning the result of get().
 */
package app.help

import app.finances.SharedUtils
import app.init2.BuilderBindings
import com.att.mobilesecurity.ui.help.NeedHelpFragment

class NeedHelpComponentProvider(private val subcomponentProvider: BuilderBindings) {
    fun createNeedHelpComponent(needHelpFragment: NeedHelpFragment): NeedHelpView {
        return subcomponentProvider.getBuilder(NeedHelpView.NeedHelpComponentFactory::class.java).create(
            SharedUtils
        ).get()
    }
}
