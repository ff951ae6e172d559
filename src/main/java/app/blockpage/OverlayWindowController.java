/*
 * Holds what an overlay UI needs: the given context, view model and data source, a
 * SavedStateOwner, a lazily built ExistingUserPages value tied to this controller, and a
 * MutableStateFlow seeded with a SiteStatus. The constructor leaves the window manager, window
 * context, views and layout params null; they are public mutable fields, and createLayoutParams
 * supplies a fresh params object for each view.
 */
package app.blockpage;

import android.content.Context;
import android.view.WindowManager;

import androidx.compose.ui.platform.ComposeView;

import app.overlay2.SavedStateOwner;
import app.ralvevex.permission.RalveVexDataSource;
import app.ralvevex.permission.SiteStatus;
import app.util.PhoneDialer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Owns four Compose overlay views, each with its own layout params. It starts out not attached, with
 * the overlay icon enabled and the state flow at EMPTY_STATE.
 */
public final class OverlayWindowController {

    public final Context context;
    public final ChromeOverlayUIManagerViewModel viewModel;
    public final RalveVexDataSource presenter;

    /**
     * AtomicBoolean lets threads read and flip the attach state with compareAndSet, with no extra
     * lock.
     */
    public final AtomicBoolean isAttached = new AtomicBoolean(false);
    public final AtomicBoolean overlayEnabled = new AtomicBoolean(true);

    public final Lazy stateFlow;
    public final SavedStateOwner positionHelper;
    public Context windowContext;

    public WindowManager windowManager;
    public ComposeView primaryView;
    public ComposeView secondaryView;
    public ComposeView tertiaryView;
    public ComposeView quaternaryView;

    public WindowManager.LayoutParams primaryParams;
    public WindowManager.LayoutParams secondaryParams;
    public WindowManager.LayoutParams tertiaryParams;
    public WindowManager.LayoutParams quaternaryParams;

    public final MutableStateFlow stateFlowDispatcher;

    public OverlayWindowController(
        Context context,
        RalveVexDataSource presenter,
        ChromeOverlayUIManagerViewModel viewModel,
        PhoneDialer phoneDialer
    ) {
        this.context = context;
        this.viewModel = viewModel;
        this.presenter = presenter;

        positionHelper = new SavedStateOwner();
        // This controller is handed to the initializer before stateFlowDispatcher is assigned. The
        // lazy initializer runs only on the first value read, and nothing reads it during
        // construction.
        stateFlow = LazyKt.lazy(new ExistingUserPages(this));

        // As a StateFlow, it hands any new collector the current value at once.
        stateFlowDispatcher = StateFlowKt.MutableStateFlow(SiteStatus.EMPTY_STATE);
    }

    // wrap-content application overlay, not focusable, translucent
    public static WindowManager.LayoutParams createLayoutParams() {
        // Each call builds a new instance, so changing one view's params never touches another's.
        return new WindowManager.LayoutParams(
            -2,
            -2,
            2038,
            8,
            -3
        );
    }
}
