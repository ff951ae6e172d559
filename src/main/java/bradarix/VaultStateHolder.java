/*
 * Feature contract exposing a mutable LiveData that carries status updates.
 */
package bradarix;

import androidx.lifecycle.MutableLiveData;

import app.permissions.Feature;

public interface VaultStateHolder extends Feature {

    public abstract MutableLiveData getStatusLiveData();
}
