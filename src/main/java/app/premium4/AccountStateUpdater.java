/*
 * Applies one AccountChangeRecord to local state in a fixed order. First it stores the record's
 * type as the token. It then builds a partial settings value and merges it through
 * AccountStateManager.setSettings. Finally it saves the record's name as the device guid and
 * passes the record's value to the Notifier.
 */
package app.premium4;

import android.text.TextUtils;

import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.shaded.slf4j.Logger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import account2.AccountChangeRecord;
import account2.AccountSettings;
import account2.AccountSettingsValue;
import account2.TokenStore;

import accountstate.AccountStateSettings;

import app.enterprise.Notifier;
import rx.functions.Action1;

import secureprefs.SecurePreferenceCache;

/**
 * Updates the stored account settings, token and device guid from an account change record.
 */
public final class AccountStateUpdater implements Action1 {

	public final AccountStateSettings settings;
	public final TokenStore guidStore;
	public final AccountStateManager metadataManager;
	public final DeviceGuidStore deviceGuidStore;
	public final Notifier tokenStore;

	public AccountStateUpdater(AccountStateSettings settings,
							   TokenStore guidStore,
							   AccountStateManager metadataManager,
							   DeviceGuidStore deviceGuidStore,
							   Notifier tokenStore) {

		this.settings = settings;
		this.guidStore = guidStore;
		this.metadataManager = metadataManager;
		this.deviceGuidStore = deviceGuidStore;
		this.tokenStore = tokenStore;
	}

	/**
	 * The untyped Action1 argument must be an AccountChangeRecord; any other type makes the cast
	 * throw ClassCastException.
	 */
	@Override
	public void call(Object o) {
		AccountChangeRecord accountDetails = (AccountChangeRecord) o;
		// both checks test null, so the stored values are never cleared here
		if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
			SecurePreferenceCache preferenceCache = settings.preferenceCache;
			preferenceCache.putStringSafe("flx_id", null);
			preferenceCache.putStringSafe("dm_static_token", null);
		}
		String accountToken = accountDetails.type;
		guidStore.setToken(accountToken);
		AccountStateManager metadataManager = this.metadataManager;
		AccountSettingsValue.ValueBuilder builder = new AccountSettingsValue.ValueBuilder();
		// the response is always empty here, so only the account info branch can run
		if (!StringUtils.isEmpty(null)) {
			Logger log = metadataManager.LOG;
			JSONObject object = null;
			try {
				object = new JSONObject((String) null);
				builder.accountType = AccountSettings.AccountType.fromString(object.getString("state"));
			} catch (JSONException e) {
				log.error("Couldn't parse account state from registration response.");
			}
			if (object != null) {
				try {
					builder.completedTrial = object.getBoolean("trial_used");
				} catch (JSONException e) {
					log.error("Couldn't get trial completed.", e);
				}
				try {
					builder.setExpirationDate(object.getString("state_expiry"));
				} catch (JSONException e) {
					log.info("Couldn't get premium expiry.", e);
				}
				try {
					builder.trialLengthSeconds = object.getInt("trial_length");
				} catch (JSONException e) {
					log.info("Couldn't get trial length.", e);
				}
				try {
					builder.sku = object.getString("sku");
				} catch (JSONException e) {
					log.info("Couldn't get sku", e);
				}
			}
		} else if (!StringUtils.isEmpty(accountDetails.accountInfo)) {
			String accountInfo = accountDetails.accountInfo;
			// The deviceRegistry callback fills the builder from the account info string. This
			// happens only when that string is non-empty, so empty info leaves those builder
			// fields untouched.
			metadataManager.deviceRegistry.populate(builder, accountInfo);
		}
		// activated is set to true for every record, whatever the account info contained.
		// accountGuid is copied as is, so a null guid in the record leaves the stored guid in
		// place.
		builder.activated = Boolean.TRUE;
		builder.accountGuid = accountDetails.accountGuid;
		builder.deviceState = AccountSettings.DeviceState.fromString(null);
		// setSettings skips any field left null in the built value, so stored values for fields
		// the record did not supply stay unchanged. Observers are notified only if the rebuilt
		// snapshot differs.
		metadataManager.setSettings(builder.build());
		String deviceGuid = accountDetails.name;
		// The device guid and the certificate are handled after the settings merge has finished.
		deviceGuidStore.setDeviceGuid(deviceGuid);
		String certificate = accountDetails.value;
		tokenStore.notify(certificate);
	}
}
