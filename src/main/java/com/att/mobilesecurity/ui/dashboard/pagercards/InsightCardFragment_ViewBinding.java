/*
 * Wires eleven views of an insight card fragment into its fields when constructed and sets all
 * eleven back to null in unbind, in the same order. The constructor expects source to be the root
 * that holds these ids. Each lookup goes through castView, which throws IllegalStateException
 * naming the field when a view has the wrong type.
 */
package com.att.mobilesecurity.ui.dashboard.pagercards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

public final class InsightCardFragment_ViewBinding implements Unbinder {
  public InsightCardFragment target;

  public InsightCardFragment_ViewBinding(InsightCardFragment target, View source) {
    this.target = target;

    // headerSection is a FeatureSectionHeader, so the view under R.id.header must be that custom
    // class or a subclass of it.
    target.headerSection = Utils.castView(source.findViewById(R.id.header), R.id.header, "field 'headerSection'", FeatureSectionHeader.class);
    target.totalScanText = Utils.castView(source.findViewById(R.id.totalScanText), R.id.totalScanText, "field 'totalScanText'", AppCompatTextView.class);
    target.threatsFoundNumber = Utils.castView(source.findViewById(R.id.threatsFoundNumber), R.id.threatsFoundNumber, "field 'threatsFoundNumber'", AppCompatTextView.class);
    target.dateTextView = Utils.castView(source.findViewById(R.id.dateTextView), R.id.dateTextView, "field 'dateTextView'", AppCompatTextView.class);
    // Field and id differ here: totalScannedLabel reads tv_total_scanned, while totalScanText
    // reads an id of the same name.
    target.totalScannedLabel = Utils.castView(source.findViewById(R.id.tv_total_scanned), R.id.tv_total_scanned, "field 'totalScannedLabel'", AppCompatTextView.class);
    target.lastFoundThreatsView = Utils.castView(source.findViewById(R.id.lastFoundThreatsView), R.id.lastFoundThreatsView, "field 'lastFoundThreatsView'", ComposeView.class);
    // threatsView, finishSetupCard and noThreatsCard are all CardView, so the type check cannot
    // tell them apart if their ids are swapped in the layout.
    target.threatsView = Utils.castView(source.findViewById(R.id.threatsView), R.id.threatsView, "field 'threatsView'", CardView.class);
    target.finishSetupCard = Utils.castView(source.findViewById(R.id.finishSetupCard), R.id.finishSetupCard, "field 'finishSetupCard'", CardView.class);
    target.noThreatsCard = Utils.castView(source.findViewById(R.id.noThreatsCard), R.id.noThreatsCard, "field 'noThreatsCard'", CardView.class);
    // The bottom label and its placeholder are separate ComposeView fields with their own ids;
    // both are cleared in unbind.
    target.insightCardBottomLabelView = Utils.castView(source.findViewById(R.id.insight_card_bottom_label_view), R.id.insight_card_bottom_label_view, "field 'insightCardBottomLabelView'", ComposeView.class);
    target.insightCardBottomLabelPlaceholder = Utils.castView(source.findViewById(R.id.insight_card_bottom_label_placeholder), R.id.insight_card_bottom_label_placeholder, "field 'insightCardBottomLabelPlaceholder'", ComposeView.class);
  }

  @Override
  public final void unbind() {
    InsightCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view fields lets the null check above reject a second unbind.
    this.target = null;

    target.headerSection = null;
    target.totalScanText = null;
    target.threatsFoundNumber = null;
    target.dateTextView = null;
    target.totalScannedLabel = null;
    target.lastFoundThreatsView = null;
    target.threatsView = null;
    target.finishSetupCard = null;
    target.noThreatsCard = null;
    target.insightCardBottomLabelView = null;
    target.insightCardBottomLabelPlaceholder = null;
  }
}
