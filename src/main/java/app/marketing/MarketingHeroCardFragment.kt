/*
 * Renders the hero card passed in the fragment arguments as Compose content. A card click is
 * recorded through the dashboard activity's presenter. The click then goes either to an allowed
 * in-app path or to an external ACTION_VIEW intent. An atomic flag drops further clicks until a
 * reset is posted on the view one second later, or until the view is destroyed. The fragment also
 * hands out a lazily built overlay listener through provide().
 */
package app.marketing

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.animation.AppUtils
import app.di8.CommonHelper
import app.overlay.OverlayListener
import app.entitlement.util.EntitlementStateHelper
import app.ui2.AppTheme
import app.util.ValueProvider
import com.att.mobilesecurity.application.AppComponent
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.dashboard.DashboardScreen
import java.util.concurrent.atomic.AtomicBoolean

class MarketingHeroCardFragment : Fragment(), ValueProvider<Any?> {
    /**
     * Built on first access and null when the activity scope is not a DashboardScreen, when any
     * builder step yields null, or when createOverlay returns null; a non-null scope of another
     * type makes the cast throw ClassCastException.
     */
    private val cardPresenter: OverlayListener? by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as DashboardScreen?)
            ?.getPresenter()
            ?.getBuilder(OverlayListener.OverlayComponent::class.java)
            ?.let { if (it.createOverlay(CommonHelper()) != null) AppComponent.AppComponentImpl.OverlayListenerImpl() else null }
    }
    private val logger = AppUtils.getLogger(MarketingHeroCardFragment::class.java)

    // Blocks repeated clicks until the delayed reset after a handled click.
    private val clickGuard = AtomicBoolean(false)

    override fun provide(): Any? = cardPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unless provide() was called earlier, this is the first access of the lazy property, so
        // the activity-scope lookup runs during onCreate.
        cardPresenter?.dismiss()
    }

    @SuppressLint("UseKtx")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When the argument is missing, cardData is null and the themed content renders nothing.
        val cardData = arguments?.getParcelable<MarketingHeroCard>("ARG_CARD_DATA_IN_APP")

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.ThemedContent {
                    cardData?.let { card ->
                        MarketingHeroCardContent(
                            content = card,
                            onClick = { clickUrl ->
                                if (clickGuard.compareAndSet(false, true)) {
                                    try {
                                        // The cast throws if the host is not a DashboardActivity;
                                        // the finally block still schedules the reset.
                                        val activity = activity as DashboardActivity
                                        activity.presenter().trackHeroCardClick(card)

                                        // The routing decision uses the card's own clickUrl, with
                                        // null treated as an empty string, not the URL handed to
                                        // this callback.
                                        val referringTarget = MarketingUpShellUtils.extractTarget(card.clickUrl ?: "")
                                        if (referringTarget in MarketingUpShellUtils.ALLOWED_PATHS) {
                                            val target = MarketingUpShellUtils.extractTarget(card.clickUrl ?: "")
                                            activity.presenter().openAllowedPath(activity.intent, target)
                                        } else {
                                            // Non-allowed targets fall back to the URL supplied by
                                            // the content callback.
                                            openUrl(clickUrl)
                                        }
                                    } finally {
                                        // Posting in finally re-enables clicks even if tracking or
                                        // navigation throws; when the view is already gone nothing
                                        // is posted, and onDestroyView clears the flag instead.
                                        view?.postDelayed(::clearCardClicked, 1000L)
                                    }
                                }
                            },
                            onDetails = {
                                val activity = activity as DashboardActivity
                                val disclaimer = card.disclaimer ?: ""
                                activity.presenter().openDisclaimer(disclaimer)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Checking for a handling activity first avoids starting an intent nothing can handle;
            // the outer catch logs any other failure, such as a parse or start error.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                logger.error("No Browser found for opening URL: $url")
            }
        } catch (e: Exception) {
            logger.error("Error opening URL: $url", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here lets a recreated view start clickable, whatever happened to a pending
        // delayed reset.
        clickGuard.set(false)
    }

    /**
     * Runs from the one-second postDelayed after a handled click.
     */
    private fun clearCardClicked() = clickGuard.set(false)

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
