/*
 * Implements Compose's Autofill interface for one Android View. It keeps the view, the
 * AutofillTree and the system AutofillManager. The constructor looks up the manager, and it fails
 * at once if none is available.
 */
package autofill2;

import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.compose.ui.autofill.Autofill;
import androidx.compose.ui.autofill.AutofillTree;

public final class AndroidAutofill implements Autofill {
    private final AutofillManager autofillManager;
    private final AutofillTree autofillTree;
    private final View view;

    public AndroidAutofill(View view, AutofillTree autofillTree) {
        this.view = view;
        this.autofillTree = autofillTree;
        AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            this.autofillManager = autofillManager;
            // Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the view is included in autofill.
            view.setImportantForAutofill(1);
            return;
        }
        // Without a manager the object cannot be built, so a null service surfaces here rather
        // than at a later autofill call.
        throw new IllegalStateException("Autofill service could not be located.".toString());
    }

    public final AutofillManager getAutofillManager() {
        return this.autofillManager;
    }

    public final AutofillTree getAutofillTree() {
        return this.autofillTree;
    }

    public final View getView() {
        return this.view;
    }
}
