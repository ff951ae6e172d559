/*
 * Reads a view's autofill identifier through one static platform call.
 */
package autofill.contentcapture;

import android.view.View;
import android.view.autofill.AutofillId;

public final class ViewAutofillIds {
    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }
}
