/*
 * Contract for a vault screen model: the UI observes many MutableLiveData channels plus an items
 * Flow, and drives the model through commands such as load, start, stop, retry, refresh, reset and
 * clear, and through setters for password, biometrics, confirmation and backup date. The LiveData
 * channels are untyped, so implementations decide their payload types.
 */
package bradarix;

import androidx.lifecycle.MutableLiveData;

import app.permissions.BreachFeature;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;

public interface VaultViewModel extends BreachFeature {

    public abstract MutableLiveData getCancelLiveData();

    public abstract MutableLiveData getDataLiveData();

    public abstract MutableLiveData getDialogLiveData();

    public abstract MutableLiveData getFileLiveData();

    public abstract Flow getItemsFlow();

    public abstract MutableLiveData getMessageLiveData();

    public abstract MutableLiveData getNavigationLiveData();

    public abstract MutableLiveData getPasswordLiveData();

    public abstract MutableLiveData getProgressLiveData();

    public abstract MutableLiveData getResultLiveData();

    public abstract MutableLiveData getStateLiveData();

    public abstract MutableLiveData getSuccessLiveData();

    public abstract MutableLiveData getWarningLiveData();

    public abstract void stop();

    public abstract void dismiss();

    public abstract void load();

    public abstract void refresh();

    public abstract void retry();

    public abstract void start();

    public abstract void setBackupDate(Date value);

    public abstract void setBiometricsEnabled(boolean enable);

    public abstract void setConfirmed(boolean confirm);

    public abstract void setPassword(String password);

    public abstract void setPasswordCallback(AllowedWebsites.AllowedWebsite pickHandler);

    /**
     * The timeout length is read in the given unit, so scheduleTimeout(30, TimeUnit.SECONDS) means
     * thirty seconds.
     */
    public abstract void scheduleTimeout(long timeout, TimeUnit unit);

    public abstract boolean isRunning();

    public abstract void reset();

    public abstract void clear();

    /**
     * Unlike the other channels, this one is typed: it maps String keys to IconState values.
     */
    public abstract MutableLiveData<HashMap<String, IconState>> getItemsCache();
}
