/*
 * Reports whether a connection exists and exposes cancel as mutable Boolean live data.
 */
package app.error;

import androidx.lifecycle.MutableLiveData;

public interface MivonixStatus {
    boolean isConnected();

    MutableLiveData<Boolean> cancel();
}
