/*
 * Reports the virtual children of one host view to a content-capture session. It creates their
 * autofill ids and structures and announces when they appear, change text or disappear. Each
 * instance holds the session and the host view, and every method goes through the static helper
 * classes, which call ContentCaptureSession directly. When SDK_INT is 34 or higher, batch appear
 * and disappear calls go straight to the session. On older versions each batch is bracketed by two
 * host-view structures whose extras carry the TREAT_AS_VIEW_TREE_APPEARING and
 * TREAT_AS_VIEW_TREE_APPEARED flags, and the individual events are sent between them.
 */
package autofill.contentcapture;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;

public class ViewContentCapture {
    /**
     * Typed as Object and cast to ContentCaptureSession at each use. Only the private constructor
     * sets it.
     */
    private final Object session;
    private final View view;

    private ViewContentCapture(ContentCaptureSession contentCaptureSession, View view) {
        this.session = contentCaptureSession;
        this.view = view;
    }

    public static final class ExtrasAccessor {
        public static Bundle getExtras(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }

    public static final class SessionCalls {
        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
            return contentCaptureSession.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }

        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
            return contentCaptureSession.newAutofillId(autofillId, virtualId);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
        }
    }

    public static final class ViewsAppearedCalls {
        public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static ViewContentCapture create(ContentCaptureSession contentCaptureSession, View view) {
        return new ViewContentCapture(contentCaptureSession, view);
    }

    /**
     * The child id is derived from the host view's own autofill id plus the given virtual id, so
     * every child id made here is tied to this view.
     */
    public AutofillId createAutofillId(long virtualId) {
        return SessionCalls.newAutofillId((ContentCaptureSession) this.session, ViewAutofillIds.getAutofillId(this.view), virtualId);
    }

    /**
     * Asks the session for a structure for the virtual child, then wraps it so its fields can be
     * set through StructureWrapper.
     */
    public StructureWrapper createVirtualViewStructure(AutofillId autofillId, long virtualId) {
        return StructureWrapper.wrap(SessionCalls.newVirtualViewStructure((ContentCaptureSession) this.session, autofillId, virtualId));
    }

    public void notifyViewTextChanged(AutofillId autofillId, CharSequence charSequence) {
        SessionCalls.notifyViewTextChanged((ContentCaptureSession) this.session, autofillId, charSequence);
    }

    public void notifyViewsAppeared(List<ViewStructure> list) {
        // From SDK 34 the whole list goes to the session in one call. Below that, the else branch
        // sends a start marker, then each structure one at a time, then an end marker.
        if (Build.VERSION.SDK_INT >= 34) {
            ViewsAppearedCalls.notifyViewsAppeared((ContentCaptureSession) this.session, list);
        } else {
            // Start marker: a fresh structure for the host view, flagged
            // TREAT_AS_VIEW_TREE_APPEARING in its extras, sent before any child.
            ViewStructure newViewStructure = SessionCalls.newViewStructure((ContentCaptureSession) this.session, this.view);
            ExtrasAccessor.getExtras(newViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARING", true);
            SessionCalls.notifyViewAppeared((ContentCaptureSession) this.session, newViewStructure);
            // Children are sent in list order. An empty list still sends both markers.
            for (int i = 0; i < list.size(); i++) {
                SessionCalls.notifyViewAppeared((ContentCaptureSession) this.session, list.get(i));
            }
            // End marker: a second host-view structure, flagged TREAT_AS_VIEW_TREE_APPEARED, which
            // closes the batch after the last child.
            ViewStructure appearedStructure = SessionCalls.newViewStructure((ContentCaptureSession) this.session, this.view);
            ExtrasAccessor.getExtras(appearedStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARED", true);
            SessionCalls.notifyViewAppeared((ContentCaptureSession) this.session, appearedStructure);
        }
    }

    /**
     * Removes the listed virtual children under the host view's autofill id. Below SDK 34 the same
     * removal call is wrapped in the appearing and appeared markers that notifyViewsAppeared uses.
     */
    public void notifyViewsDisappeared(long[] virtualIds) {
        if (Build.VERSION.SDK_INT >= 34) {
            SessionCalls.notifyViewsDisappeared((ContentCaptureSession) this.session, ViewAutofillIds.getAutofillId(this.view), virtualIds);
        } else {
            ViewStructure newViewStructure = SessionCalls.newViewStructure((ContentCaptureSession) this.session, this.view);
            ExtrasAccessor.getExtras(newViewStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARING", true);
            SessionCalls.notifyViewAppeared((ContentCaptureSession) this.session, newViewStructure);
            // The removal sits between the two markers, so it is grouped the same way as an appear
            // batch.
            SessionCalls.notifyViewsDisappeared((ContentCaptureSession) this.session, ViewAutofillIds.getAutofillId(this.view), virtualIds);
            ViewStructure appearedStructure = SessionCalls.newViewStructure((ContentCaptureSession) this.session, this.view);
            ExtrasAccessor.getExtras(appearedStructure).putBoolean("TREAT_AS_VIEW_TREE_APPEARED", true);
            SessionCalls.notifyViewAppeared((ContentCaptureSession) this.session, appearedStructure);
        }
    }
}
