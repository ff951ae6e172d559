/*
 * Declares lifecycle, refresh, load, close and error hooks, plus one that receives a selected
 * call-log event.
 */
package app.subscription3;

public interface CarrierCallbacks {
    
    void onDestroy();
    
    void onStart();
    
    void onStop();
    
    void onResume();
    
    void onPause();
    
    void onRefresh();
    
    void onLoad();
    
    void onItemSelected(CallLogEvent call);
    
    void onClose();
    
    void onError();
}
