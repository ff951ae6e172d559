package app.help

import app.finances.SharedUtils
import app.init2.BuilderBindings
import com.att.mobilesecurity.ui.help.NeedHelpFragment

class NeedHelpComponentProvider(private val subcomponentProvider: BuilderBindings) {
    fun createNeedHelpComponent(needHelpFragment: NeedHelpFragment): NeedHelpView {
        // Every call builds a new component with its own SharedUtils instance.
        return subcomponentProvider.getBuilder(NeedHelpView.NeedHelpComponentFactory::class.java).create(
            SharedUtils()
        ).build() as NeedHelpView
    }
}
