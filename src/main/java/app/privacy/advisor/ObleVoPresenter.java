/*
 * Callback that builds a map from Android permission-group names to the permission strings in each
 * group. execute first replaces the map with an empty one, then fills it inside an RxJava
 * Observable subscribed on the injected scheduler, so the entries may be written later on another
 * thread. Until that work runs, readers of permissionGroups can see an empty or partly filled map.
 */
package app.privacy.advisor;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.init2.Callback;
import rx.Observable;
import rx.Scheduler;

public final class ObleVoPresenter implements Callback {
    /**
     * Public and replaced on every execute call; it stays null until execute runs for the first
     * time.
     */
    public HashMap<String, List<String>> permissionGroups;
    public final Scheduler scheduler;

    public ObleVoPresenter(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void execute() {
        this.permissionGroups = new HashMap<>();
        // fromCallable defers every put until subscription. The callable returns null only because
        // the Callable form needs a return value. The lambda reads the field when it runs, so it
        // fills whichever map the field holds at that moment.
        Observable.fromCallable(() -> {
            permissionGroups.put("android.permission-group.SENSORS", group(Manifest.permission.BODY_SENSORS));
            permissionGroups.put("android.permission-group.LOCATION", group(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, "com.google.android.gms.permission.CAR_SPEED"));
            permissionGroups.put("android.permission-group.CONTACTS", group(Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS));
            permissionGroups.put("android.permission-group.SMS", group(Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.SEND_SMS, "android.permission.READ_CELL_BROADCASTS"));
            permissionGroups.put("android.permission-group.MICROPHONE", group(Manifest.permission.RECORD_AUDIO));
            permissionGroups.put("android.permission-group.CAMERA", group(Manifest.permission.CAMERA));
            permissionGroups.put("android.permission-group.CALENDAR", group(Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR));
            permissionGroups.put("android.permission-group.PHONE", group(Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                    "android.permission.ACCESS_IMS_CALL_SERVICE", Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP,
                    Manifest.permission.PROCESS_OUTGOING_CALLS, "com.android.voicemail.permission.ADD_VOICEMAIL"));
            permissionGroups.put("android.permission-group.STORAGE", group(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE));
            return null;
        }).subscribeOn(this.scheduler).subscribe();
    }

    /**
     * Copies the varargs into a new ArrayList, so each group's list is mutable and separate from
     * the argument array.
     */
    private static List<String> group(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
