package notification.viewmodel;

import android.app.Notification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import antivirus.params.ScanObservers.InstallScanObserver;
import antivirus.params.ScanObservers.StateObserver;

import app.permissions.BreachFeature;
import app.result.Outcome;
import app.scan.model.NetworkType2;
import app.scan.model.ScanProgress;
import app.scan.model.ThreatFileInfo;
import app.scanning.DeleteOperationData;
import app.scanning.ScanHistory;
import app.scanning.ScanningStateData;

import io.reactivex.rxjava3.core.Observer;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The antivirus engine as the app drives it (av.scan.ScanManager): its settings, the scans it
 * starts, the threats it keeps and the scan records, both as live data and streams and as direct
 * values, such as getPackages and getCount.
 */
public interface NotificationViewModel extends BreachFeature {
    MutableLiveData<Object> getErrorLiveData();

    MutableLiveData<Object> getProgressLiveData();

    MutableLiveData<Object> getLastScanLiveData();

    MutableLiveData<Object> getWarningLiveData();

    /** The state of each scan job by its id. */
    StateFlow<Map<Long, ScanningStateData>> getState();

    SharedFlow<Object> getResultFlow();

    List<ThreatFileInfo> getPackages();

    /** Files scanned in all. */
    int getCount();

    int getScanCount();

    int getTotalCount();

    int getAppsScanned();

    ScanHistory getScanHistory();

    StateFlow<List<ThreatFileInfo>> getPackagesFlow();

    /** Starts a full scan; the job's id, or 0 when none was started. */
    long runScan(boolean manual);

    void setEnabled(boolean isEnabled);

    void setMeteredPolicy(NetworkType2 policy);

    NetworkType2 getMeteredPolicy();

    boolean isEnabled();

    Date getLastUpdated();

    void showNotification(int id, Notification notification);

    void refresh();

    void cancelAll();

    void removePackage(String path);

    void removeMissingPackages();

    void addStateObserver(StateObserver observer);

    void addLogObserver(InstallScanObserver observer);

    void subscribe(Observer<Outcome<ScanProgress>> subscriber);

    void registerObserver(Observer<Outcome<Unit>> subscriber);

    void addCountObserver(Observer<Outcome<ScanningStateData>> subscriber);

    LiveData<DeleteOperationData> scanPackages(List<ThreatFileInfo> threats);

    LiveData<Outcome<Unit>> observeEvents();
}
