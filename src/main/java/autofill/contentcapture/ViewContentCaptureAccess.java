/*
 * Fetches the content-capture session that the platform has attached to a given view, using one
 * static call.
 */
package autofill.contentcapture;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

public final class ViewContentCaptureAccess {
    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }
}
