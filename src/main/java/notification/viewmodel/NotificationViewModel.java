package notification.viewmodel;

import android.app.Notification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import antivirus.params.ScanObservers.InstallScanObserver;
import antivirus.params.ScanObservers.StateObserver;

import app.permissions.BreachFeature;
import app.result.Outcome;
import app.scan.model.NetworkType2;
import app.scan.model.ScanResult2;
import app.scan.model.ThreatFileInfo;
import app.scanning.ScanHistory;

import java.util.Date;
import java.util.List;

import kotlin.Unit;

import vt0.a1_2;
import vt0.l1_2;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Offers scan, threat and alert state both as MutableLiveData getters and as direct values, such
 * as getThreats and getCount. Threats, unread items, alerts and the overall count are kept as
 * separate counters.
 */
public interface NotificationViewModel extends BreachFeature {
    MutableLiveData getStatusLiveData();

    MutableLiveData getThreatsLiveData();

    MutableLiveData getAlertsLiveData();

    MutableLiveData getCountLiveData();

    a1_2<ScanResult2> getJalreRa();

    StateFlow getState();

    List<ThreatFileInfo> getThreats();

    int getCount();

    int getUnreadCount();

    int getAlertCount();

    ScanHistory getScanHistory();

    l1_2<List<ThreatFileInfo>> getThreatsFlow();

    int getThreatCount();

    long getRetryDelay(boolean forceUpdate);

    void setEnabled(boolean isEnabled);

    void setNetworkType(NetworkType2 type);

    NetworkType2 getNetworkType();

    boolean isEnabled();

    Date getLastUpdated();

    void showNotification(int id, Notification notification);

    void refresh();

    void clear();

    /**
     * Takes the same subscriber type as subscribe and unsubscribe.
     */
    void removeObserver(gp0.a_2 subscriber);

    void addStateObserver(StateObserver observer);

    void addInstallScanObserver(InstallScanObserver observer);

    void subscribe(gp0.a_2 subscriber);

    void unsubscribe(gp0.a_2 subscriber);

    MediatorLiveData buildAlertsFor(List threats);

    LiveData<Outcome<Unit>> observeEvents();
}
