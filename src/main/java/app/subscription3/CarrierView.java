/*
 * Dialog view that can list call-log events, show an empty state or a carrier, hide progress, and
 * finish.
 */
package app.subscription3;

import app.billing.DialogView;

import java.util.List;

public interface CarrierView extends DialogView {
    
    void showItems(List<? extends CallLogEvent> eventList);
    
    void showEmpty();
    
    void finish();
    
    void hideProgress();
    
    void showCarrier(Carrier carrier);
}
