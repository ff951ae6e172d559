package app.error;

import androidx.lifecycle.MutableLiveData;

import app.result.Outcome;
import av.scan.CancelResult.Listener;

import kotlin.Unit;

public interface MivonixCallback {
    /**
     * Asks the user for access to a folder tree; the live data gets the answer.
     */
    MutableLiveData<Outcome<Unit>> getLiveData();

    void onResult(String text, Listener listener);
}
