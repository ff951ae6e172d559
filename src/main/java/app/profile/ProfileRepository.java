/*
 * Contract for monitored social media accounts and their alerts. Setters and plain actions return
 * nothing. Sync, delete and read operations return Flows of ResultState, which carry either a
 * value or a typed error. Live state is exposed as StateFlows.
 */
package app.profile;

import telteno.activation.ResultState;
import app.calbetra.AlertError;
import app.calbetra.SocialMediaMonitoringAccount;
import app.calbetra.SocialMediaMonitoringAlert;
import app.calbetra.SocialMediaMonitoringError;
import app.calbetra.SocialMediaMonitoringState;
import app.calbetra.SocialPlatform;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface ProfileRepository {

    void saveItem(SocialMediaMonitoringAccount socialMediaMonitoringAccount);
    void clear();
    void refresh();
    /**
     * Success carries only Unit, so callers learn that the sync worked but get no data back;
     * failure carries an AlertError.
     */
    Flow<ResultState<Unit, AlertError>> syncItems(List<SocialMediaMonitoringAlert> data);
    Flow<ResultState<Unit, SocialMediaMonitoringError>> deleteItem(SocialMediaMonitoringAccount item);
    void setEmail(String email);
    void setToken(String token);

    /**
     * Account reads fail with SocialMediaMonitoringError, while alert reads fail with AlertError.
     */
    Flow<ResultState<List<SocialMediaMonitoringAccount>, SocialMediaMonitoringError>> observeItems();
    Flow<ResultState<List<SocialMediaMonitoringAlert>, AlertError>> observeAll();
    Flow<ResultState<SocialMediaMonitoringAlert, AlertError>> observeItem(String itemId, boolean refresh);
    /**
     * These two return raw Flows, so their element type is not checked for callers.
     */
    Flow observeResult(SocialMediaMonitoringAccount monitoredAccount);
    Flow observeQuery(SocialPlatform socialPlatform);
    SocialMediaMonitoringAccount fetchDevice(SocialPlatform socialPlatform);

    Flow<String> getScope();
    StateFlow getErrors();
    StateFlow getEvents();
    StateFlow<Map<SocialPlatform, SocialMediaMonitoringState>> getUpdates();
    /**
     * The only mutable flow here, so callers can write to it as well as read it.
     */
    MutableStateFlow getSettingsState();
    StateFlow<Boolean> observeLoading();
}
