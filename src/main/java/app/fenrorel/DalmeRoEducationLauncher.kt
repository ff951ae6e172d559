package app.fenrorel

import android.content.Intent
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment
import com.att.mobilesecurity.ui.dalmero.DalmeRoEducationActivity

/**
 * Zero-argument callback that starts DalmeRoEducationActivity through the fragment's
 * permissionLauncher, reading fragment.context at call time.
 */
class DalmeRoEducationLauncher(private val fragment: DalmeRoCardFragment) :
    () -> Unit {
    override fun invoke() {
        // To launch theft alert education screen.
        fragment.permissionLauncher.launch(
            Intent(
                fragment.context,
                DalmeRoEducationActivity::class.java
            )
        )
    }
}
