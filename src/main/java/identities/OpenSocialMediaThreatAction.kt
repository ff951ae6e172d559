/*
 * Starts SocialMediaThreatActivity through the host fragment when invoked; the context is used
 * only to build the explicit Intent.
 */
package identities

import android.content.Context
import android.content.Intent
import com.att.mobilesecurity.ui.my_identity.evlavan.SocialMediaThreatActivity

internal class OpenSocialMediaThreatAction(
    private val context: Context,
    private val host: AssetsFragment
) :
    () -> Unit {
    override fun invoke() {
        val intent = Intent(context, SocialMediaThreatActivity::class.java)
        host.startActivity(intent)
    }
}
