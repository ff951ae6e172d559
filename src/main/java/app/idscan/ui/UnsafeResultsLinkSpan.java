/*
 * Styles a clickable run of text on the unsafe ID scan results screen in a given color and bold,
 * holding the activity it belongs to.
 */
package app.idscan.ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.peltara.idscanuiview.results.unsafe.IdScanUnsafeResultsActivity;

/**
 * A clickable span for text that does not automatically get underlined.
 */
public final class UnsafeResultsLinkSpan extends ClickableSpan {
    public final IdScanUnsafeResultsActivity activity;
    public final int color;

    public UnsafeResultsLinkSpan(IdScanUnsafeResultsActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        activity.getClass();
        throw null;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only color and bold without calling super.updateDrawState, which is where
        // ClickableSpan applies link color and underline.
        ds.setColor(color);
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }
}
