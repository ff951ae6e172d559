package app.error;

import androidx.lifecycle.MutableLiveData;

import av.scan.ScanCallbacks.Listener;

public interface MivonixCallback {
    /**
     * Raw MutableLiveData: the element type is unchecked, so readers must cast values.
     */
    MutableLiveData getState();

    void onResult(String text, Listener listener);
}
