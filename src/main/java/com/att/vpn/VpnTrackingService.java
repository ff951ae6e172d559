/*
 * Keeps a VPN tunnel on or off to match the user's saved rules, and re-checks whenever something
 * relevant changes. It runs as a sticky, optionally foreground service and binds to
 * VpnStateService. Most re-checks funnel into checkVpnStatus, which calls shouldVpnBeActive and
 * then starts CharonVpnService, disconnects the tunnel, or only broadcasts the decision. The
 * triggers are the VpnStateService binding, start commands, connectivity changes, package installs
 * and local START/STOP/REFRESH broadcasts. The rules are read from default SharedPreferences each
 * time and cover the enable switch, the network mode (Wi-Fi, cellular or always), secure Wi-Fi
 * exclusion, and a country allow-list resolved through the Geocoder. Results go out as
 * LocalBroadcastManager intents, so only receivers in the same process see them.
 */
package com.att.vpn;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.att.mobilesecurity.R;
import com.att.vpnsdk.AttVpnConnection;
import com.att.vpnsdk.ForegroundNotificationProvider;
import com.att.vpnsdk.LocationProvider2;
import com.att.vpnsdk.VpnProfileParcel;

import com.att.vpnsdk.VpnLogger;

import androidx.core.content.ContextCompat;
import app.vpn5.VpnPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

public class VpnTrackingService extends Service implements VpnStateService.VpnStateListener {

	/**
	 * Notification id used with startForeground when no custom ForegroundNotificationProvider is
	 * configured.
	 */
	public static int FOREGROUND_SERVICE = 501;
	public static final String START_ATT_VPN = "com.att.android.vpn.startattvpn";
	public static final String STOP_ATT_VPN = "com.att.android.vpn.stopattvpn";
	public static final String REFRESH_ATT_VPN = "com.att.android.vpn.refreshattvpn";
    public static final boolean USE_BYOD = true;
	private static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
	private static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
	protected static final int DATA_COLLECTION_JOB_ID = 1;
	protected static final String I_AM_ALIVE_MESSAGE = "com.att.android.vpn.imalive";
	private static final int MAX_RECORDS_IN_LOCAL_DB = 300;
	/**
	 * Distance in meters that the device must move before didLocationChanged treats the location
	 * as new and a fresh geocode is done.
	 */
	protected static final double LOCATION_DIFF_METER = 1000.0;
	private final IBinder mBinder = new LocalBinder();
	/**
	 * True only between onServiceConnected and onServiceDisconnected or cleanUp; cleanUp reads it
	 * so that it never unbinds a connection that is not bound.
	 */
	private boolean mBound;
	protected static final int VPN_TIMER_DELAY = 60000;
	/**
	 * Holds the current Wi-Fi SSID in key and its security description in value;
	 * setWifiDetailsInCurrentHotspot fills it and excludeSecureSSIDS reads it.
	 */
	private KeyValuePair currentWifiHotspot;
	private BroadcastReceiver mLocalReceiver;
	private BroadcastReceiver mSystemReceiver;
	private BroadcastReceiver mPackageInstallReceiver;
	public static final String TAG = "VpnService";
	/**
	 * Bundle built in onStartCommand from the first stored VPN profile; startAttVpnService passes
	 * it to CharonVpnService as "profile_bundle".
	 */
	private Bundle mProfileInfo;
	/**
	 * Last location accepted by didLocationChanged; it is compared against to decide whether the
	 * cached country code can be reused.
	 */
	private Location lastSavedLocation;
	/**
	 * Last geocoded address; sendGeoLookUpCallBack compares new results against it and broadcasts
	 * only on a change.
	 */
	private Address lastSavedAddress;
	/**
	 * Bound VpnStateService, or null before binding completes and after disconnection; every use
	 * in this class checks it for null first except stateChanged.
	 */
	private VpnStateService mService;
	private AttVpnConnection mVpnConnection;
	/**
	 * Result of the VPN consent flow, shared statically; it starts at -1, which equals
	 * Activity.RESULT_OK, so startAttVpnService starts the tunnel when no consent dialog is
	 * needed.
	 */
	public static int vpnDialogResult = -1;
	/**
	 * Consent intent returned by VpnService.prepare, published here before VpnServiceActivity is
	 * started.
	 */
	public static Intent vpnIntent;

	/**
	 * bindService is asynchronous, so the first real status check happens here, once the listener
	 * is registered and mService is usable.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(final ComponentName class_name, final IBinder service) {

			mService = ((VpnStateService.LocalBinder)service).getService();
			mService.registerListener(VpnTrackingService.this);
			VpnTrackingService.this.mBound = true;
			// Runs the first rule check now, because onStartCommand skips it while mService is
			// still null.
			refreshVpnStatus(VpnTrackingService.this);
		}
		@Override
		public final void onServiceDisconnected(final ComponentName class_name) {
			mService = null;
			VpnTrackingService.this.mBound = false;
		}
	};

	@Override
	public IBinder onBind(final Intent arg0) {
		return this.mBinder;
	}

	@Override
	public void onCreate() {
		// Obtained before the receivers are registered and before the first check, because the
		// preference, location and connectivity lookups go through mVpnConnection.context.
		this.mVpnConnection = AttVpnConnection.getInstance(this);
		registerLocalBroadcastReceiver();
		registerSystemBroadcastReceiver();
		registerPackageInstallBroadcastReceiver();
		this.currentWifiHotspot = new KeyValuePair();
		Intent intent = new Intent(this, VpnStateService.class);
		// BIND_AUTO_CREATE creates VpnStateService if it is not running; the result arrives later
		// in mServiceConnection.
		bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
		// Captures the hotspot details up front when the service starts on Wi-Fi, so the first
		// exclusion check has data.
		if(isWifiNetwork()) {
			setWifiDetailsInCurrentHotspot();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cleanUp();
	}

	/**
	 * Promotes the service to the foreground. It first tries a ForegroundNotificationProvider
	 * whose class name is stored in preferences and is created by reflection with a no-argument
	 * constructor. If the name is missing or the class cannot be loaded or instantiated, it builds
	 * its own channel and ongoing notification from preference overrides with resource defaults.
	 */
	private void startServiceInForgroundForOreo() {
		// android 8.0 O and above need a foreground service running
		ForegroundNotificationProvider provider = null;
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mVpnConnection.context.getApplicationContext());
		final String class_name = settings.getString("com.att.vpn.notification_retrieval_class", null);
		if( class_name != null ) {
			try {
				// Only the three checked reflection exceptions are caught; a stored class that
				// does not implement ForegroundNotificationProvider would fail with a
				// ClassCastException that is not caught here.
				provider = (ForegroundNotificationProvider) Class.forName(class_name).newInstance();
			} catch( final ClassNotFoundException e ) {
				e.printStackTrace();
			} catch( final InstantiationException e ) {
				e.printStackTrace();
			} catch( final IllegalAccessException e ) {
				e.printStackTrace();
			}
		}
		if( provider != null ) {
			startForeground(provider.getNotificationId(), provider.getNotification());
		} else {
			Notification.Builder builder;
			final String channelId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_channelID",getString(R.string.perisistent_notification_channel_id));
			final String channelName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_channelName", getString(R.string.app_name));
			VpnPreferences.NotificationImportance importance;
			try{
				// The preference holds an enum constant name such as "IMPORTANCE_HIGH"; an unknown
				// name makes valueOf throw, and the catch falls back to IMPORTANCE_DEFAULT.
				importance = VpnPreferences.NotificationImportance.valueOf( PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_importance", VpnPreferences.NotificationImportance.IMPORTANCE_DEFAULT.name()));
			} catch (Exception e) {
				importance = VpnPreferences.NotificationImportance.valueOf( VpnPreferences.NotificationImportance.IMPORTANCE_DEFAULT.name());
			}
			// Maps the enum to the platform level; any value not matched below, IMPORTANCE_DEFAULT
			// included, stays at NotificationManager.IMPORTANCE_DEFAULT.
			int importanceLevelID = NotificationManager.IMPORTANCE_DEFAULT;
			if( importance != null && importance.equals(VpnPreferences.NotificationImportance.IMPORTANCE_HIGH) ) {
				importanceLevelID = NotificationManager.IMPORTANCE_HIGH;
			} else if( importance != null && importance.equals(VpnPreferences.NotificationImportance.IMPORTANCE_LOW) ) {
				importanceLevelID = NotificationManager.IMPORTANCE_LOW;
			} else if ( importance != null && importance.equals(VpnPreferences.NotificationImportance.IMPORTANCE_MAX) ) {
				importanceLevelID = NotificationManager.IMPORTANCE_MAX;
			} else if( importance != null && importance.equals(VpnPreferences.NotificationImportance.IMPORTANCE_MIN) ) {
				importanceLevelID = NotificationManager.IMPORTANCE_MIN;
			}
			final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importanceLevelID);
			final String channelDescription = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_channeldescription", getString(R.string.perisistent_notification_channel_description));
			notificationChannel.setDescription(channelDescription);
			// The badge flag is stored as a string: only the exact text "true" enables it, so
			// "TRUE" or "yes" turn it off.
			final Boolean showbadge = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_showBadge", "true").equals("true")? true : false;
			notificationChannel.setShowBadge(showbadge);
			final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel with an existing id does not add a second one, so this runs
			// safely on every start command.
			notificationManager.createNotificationChannel(notificationChannel);
			builder = new Notification.Builder(this,channelId);
			final String notification_message = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.persistent_notification_msg", getString(R.string.perisistent_notification_message));
			final int icon = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("com.att.vpn.persistent_notification_icon", R.drawable.att_globe);
			builder.setContentText(notification_message).setSmallIcon(icon).setOngoing(true); // persistent notification
			final Notification notif = builder.build();
			startForeground(FOREGROUND_SERVICE, notif);
		}
	}

	/**
	 * Unbinds from VpnStateService and drops all three receivers. IllegalStateException and
	 * IllegalArgumentException, such as from unregistering twice, are swallowed so that onDestroy
	 * always finishes.
	 */
	private void cleanUp() {
		try {
			if( mBound ) {
				unbindService(mServiceConnection);
				mBound = false;
			}
			unregisterAllLocalBroadcastReceiver();
		} catch(final IllegalStateException | IllegalArgumentException  e) {
		}
	}

	/**
	 * Central decision step. It first broadcasts the alive message, then asks shouldVpnBeActive.
	 * If the VPN should run and is not already CONNECTED, or restart_vpn is set, it starts the
	 * tunnel when this app manages the tun device, or else only broadcasts that it should be
	 * active. When another VPN holds the network, it broadcasts a conflict and starts nothing. If
	 * the VPN should not run, the stop path runs.
	 */
	private void checkVpnStatus(boolean restart_vpn) {
		sendAliveBroadcast();
		if( shouldVpnBeActive()){
			VpnLogger.logInfo(TAG, "vpn should be active");
			if( mService != null && mService.getState() == VpnStateService.State.CONNECTED && ( !restart_vpn ) ){
				VpnLogger.logInfo(TAG, "vpn is already connected");
			} else {
				// A conflict is only considered while this app manages the tun device and its own
				// state is DISABLED, so a VPN found on the active network cannot be this one.
				final Boolean isAnyOtherVpnRunning = VpnPreferences.isManageTunDevice( this ) && mService != null && mService.getState() == VpnStateService.State.DISABLED && isAnyConflictingVpnRunning();
				if(isAnyOtherVpnRunning){
					sendOtherVpnConflictingBroadcast();
					return;
				}
				if( VpnPreferences.isManageTunDevice( this )){
					startAttVpnService();
				} else {
					sendVpnShouldBeActive();
				}
			}
		} else {
			VpnLogger.logInfo(TAG, "vpn should not be active");
			handleStopVpnAction();
		}
	}

	/**
	 * The local receiver must be removed through LocalBroadcastManager and the other two through
	 * the context, matching how each was registered. Each field is nulled so that a repeated call
	 * does nothing.
	 */
	private void unregisterAllLocalBroadcastReceiver() {
		if(mLocalReceiver !=  null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
			mLocalReceiver = null;
		}
		// the system and package receivers were registered on the context itself
		if(mSystemReceiver !=  null) {
			unregisterReceiver(mSystemReceiver);
			mSystemReceiver = null;
		}
		if(mPackageInstallReceiver !=  null) {
			unregisterReceiver(mPackageInstallReceiver);
			mPackageInstallReceiver = null;
		}
	}

	/**
	 * Listens for newly installed packages. When the new package appears in the first profile's
	 * app list, it stops and then restarts the VPN so the tunnel picks up the list again.
	 */
	private void registerPackageInstallBroadcastReceiver() {
		if(mPackageInstallReceiver ==  null) {
			mPackageInstallReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context1, Intent intent) {
					try {
						if( intent != null && intent.getData() != null ) {
							// For a "package:" data URI, the scheme-specific part is the bare
							// package name.
							final String packageName = intent.getData().getEncodedSchemeSpecificPart();
							VpnLogger.logInfo(TAG,"install app intent :" + packageName );
							if( isInstallAppInVpnExcludedList(packageName) ) {
								VpnLogger.logInfo(TAG, "package is in list:Refresh Vpn");
								VpnTrackingService.stopVpn(VpnTrackingService.this);
								VpnTrackingService.startVpn(VpnTrackingService.this);
							}
						}
					} catch( final Exception e ) {
						// errors while checking the installed package are ignored
					}
				}
			};
			IntentFilter packageInstallIntentFilter = new IntentFilter();
			packageInstallIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			// Package broadcasts carry a "package:" data URI, so without this data scheme the
			// filter would match none of them.
			packageInstallIntentFilter.addDataScheme("package");
			registerReceiver(mPackageInstallReceiver,packageInstallIntentFilter,RECEIVER_NOT_EXPORTED);
		}
	}

	/**
	 * Forwards connectivity changes to handleNetworkStateChanged. A null action or any failure
	 * while handling it is caught and ignored, so the receiver never crashes the service.
	 */
	private void registerSystemBroadcastReceiver() {
		if(mSystemReceiver ==  null) {
			mSystemReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent intent) {
					try {
						if( intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
							VpnTrackingService.onNetworkStateChanged(VpnTrackingService.this, intent);
						}
					} catch( final Exception e ) {
						// errors while handling the network change are ignored
					}
				}
			};
			IntentFilter systemIntentFilter = new IntentFilter();
			systemIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mSystemReceiver,systemIntentFilter,RECEIVER_NOT_EXPORTED);
		}
	}

	/**
	 * Handles the START, STOP and REFRESH actions sent within the process through
	 * LocalBroadcastManager. START and REFRESH both end in checkVpnStatus(false); STOP goes to the
	 * stop path.
	 */
	private void registerLocalBroadcastReceiver() {
		if(mLocalReceiver ==  null) {
			mLocalReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent intent) {
					final String action = intent.getAction();
					if(action.equals(START_ATT_VPN)) {
						VpnTrackingService.startVpn(VpnTrackingService.this);
					} else if(action.equals(STOP_ATT_VPN)) {
						VpnTrackingService.stopVpn(VpnTrackingService.this);
					} else if (action.equals(REFRESH_ATT_VPN)){
						VpnTrackingService.refreshVpnStatus(VpnTrackingService.this);
					}
				}
			};

			final IntentFilter filter = new IntentFilter();
			filter.addAction(START_ATT_VPN);
			filter.addAction(STOP_ATT_VPN);
			filter.addAction(REFRESH_ATT_VPN);
			LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, filter);
		}
	}
	
	/**
	 * Static entry points taking the service instance; the receivers and the binding callback call
	 * them rather than the private handlers.
	 */
	public static void onNetworkStateChanged(VpnTrackingService _this, Intent intent) {
		_this.handleNetworkStateChanged(intent);
	}
	
	public static void startVpn(VpnTrackingService _this) {
		_this.handleStartVpnAction();
	}
	public static void stopVpn(VpnTrackingService _this) {
		_this.handleStopVpnAction();
	}
	
	public static void refreshVpnStatus(VpnTrackingService _this) {
		_this.checkVpnStatus(false);
	}

	/**
	 * Reads the NetworkInfo extra of the connectivity broadcast and re-checks only for Wi-Fi or
	 * mobile networks; other types are ignored. For Wi-Fi, the hotspot details are refreshed only
	 * once the state is CONNECTED, so a disconnect keeps the previous values.
	 */
	private void handleNetworkStateChanged(Intent intent) {
		final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		final int type = networkInfo.getType();
		final NetworkInfo.DetailedState informationDetailedState = networkInfo.getDetailedState();
		if(type == ConnectivityManager.TYPE_WIFI) {
			toggleVpnIfNetworkTypeAlways();
			if (informationDetailedState == NetworkInfo.DetailedState.CONNECTED) {
				setWifiDetailsInCurrentHotspot();
			}
			checkVpnStatus(false);
		}
		if(type == ConnectivityManager.TYPE_MOBILE) {
			toggleVpnIfNetworkTypeAlways();
			checkVpnStatus(false);
		}
	}

	/**
	 * In ALWAYS mode with the VPN switch on, turns the VPN off and schedules ToggleVpnTask to turn
	 * it back on after 1000 ms on a new Timer thread. This bounces the tunnel across a network
	 * change. The other modes are left alone.
	 */
	private void toggleVpnIfNetworkTypeAlways() {
		final AttVpnConnection mVpnConnection2 = AttVpnConnection.getInstance(this); 
		if( VpnPreferences.getVpnServiceMode(mVpnConnection2.context) == VpnPreferences.VpnServiceMode.ALWAYS) {
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mVpnConnection2.context.getApplicationContext());
			if( Boolean.valueOf( settings.getBoolean( "com.att.vpn.vpn_is_enable", false ))) {
				mVpnConnection2.setVpnEnabled(false);
				final Timer toggleVpnTimer = new Timer();
				toggleVpnTimer.schedule(new ToggleVpnTask(mVpnConnection2), 1000);
			}
		}
	}
	
	private void handleStartVpnAction() {
		checkVpnStatus(false);
	}

	/**
	 * With the tun device managed here, it disconnects through VpnStateService if bound; otherwise
	 * it only broadcasts that the VPN should not be active. Any exception is reported with a short
	 * toast (duration 0 is Toast.LENGTH_SHORT) and logged.
	 */
	private void handleStopVpnAction()  {
		try {

			VpnLogger.logInfo(TAG,"Stop Vpn");

			if( VpnPreferences.isManageTunDevice( this )){
				if( mService != null ) {
					mService.disconnect();
				}
			} else {
				sendVpnShouldNotBeActive();
			}
		}
		catch (Exception e) {
			Toast.makeText(this,R.string.vpn_background_service_start_not_allowed,0).show();
			if (VpnLogger.isLoggingEnabled) {
				Log.e(TAG, "Error in handleStartVpnAction\n", e);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Starts the WatchDog service on every start command. A failure, such as the platform refusing
	 * a background start, becomes a toast instead of a crash.
	 */
	private void startWatchDogService() {
		try {
			final Intent wdservice = new Intent(this, WatchDog.class);
			startService( wdservice );
		} catch (Exception e) {
			Toast.makeText(this,R.string.vpn_background_service_start_not_allowed,0).show();
			if (VpnLogger.isLoggingEnabled) {
				Log.e(TAG, "Error in startWatchDogService\n", e);
			}
			e.printStackTrace();
		}
	}
	
	private void sendSecureHotspotBroadcast() {
		final Intent intent = new Intent("com.att.android.vpnstate.secure_hotspot");
		LocalBroadcastManager.getInstance(this).sendBroadcast( intent );
	}

	private void sendOtherVpnConflictingBroadcast() {
		final Intent intent = new Intent("com.att.android.vpnstate.other_vpn_conflicting");
		LocalBroadcastManager.getInstance(this).sendBroadcast( intent );
	}

	private void sendCountryRestrictBroadcast() {
		final Intent intent = new Intent("com.att.android.vpnstate.country_restriction");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}

	private void sendVpnShouldBeActive() {
		final Intent intent = new Intent("com.att.android.vpnstate.vpn_should_be_active");
		LocalBroadcastManager.getInstance(this).sendBroadcast( intent );
	}

    private void sendVpnShouldNotBeActive() {
		final Intent intent = new Intent("com.att.android.vpnstate.vpn_should_not_be_active");
		LocalBroadcastManager.getInstance(this).sendBroadcast( intent );
	}

	private void sendLocationNotEnableBroadcast() {
		final Intent intent = new Intent("com.att.android.vpnstate.loc_not_enabled");
		LocalBroadcastManager.getInstance(this).sendBroadcast( intent );
	}


	/**
	 * Heartbeat sent at the start of every status check, so listeners can tell the service is
	 * still running.
	 */
	public void sendAliveBroadcast() {
		final Intent intent = new Intent(I_AM_ALIVE_MESSAGE);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Returns true only when override is off and the active network's capabilities include
	 * TRANSPORT_VPN. With no active network the capabilities are null and the result is false.
	 */
	private boolean isAnyConflictingVpnRunning() {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isOtherVpnRunning = false;
		final boolean overrideOtherVpn = Boolean.valueOf(settings.getBoolean("com.att.vpn.overrride_other_vpn", false));
		if (!overrideOtherVpn) {
			final ConnectivityManager connectivityManager = (ConnectivityManager) mVpnConnection.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
			if (capabilities != null) {
				isOtherVpnRunning = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
			}
		}
		return isOtherVpnRunning;
	}

	/**
	 * Checks the newly installed package against the first profile's app list by substring search
	 * in its JSON text. For example, "com.example.app" matches a list that contains
	 * "com.example.app.pro". Any exception here, including one caused by an empty profile table,
	 * ends in the package receiver's catch.
	 */
	private boolean isInstallAppInVpnExcludedList(String packageName) {
		if (packageName != null && !(packageName.isEmpty())) {
			String vpnooVpnApps = getProfileDataFromDB().getAppListAsJsonString();
			VpnLogger.logInfo(TAG,"app list :" + vpnooVpnApps);
			if (vpnooVpnApps.contains(packageName)) {
				VpnLogger.logInfo(TAG, "is found");
				return true;
			}
		}
		return false;
	}

	/**
	 * check the user's rules to decide if the vpn should be active.
	 * @return <code>true</code> if the vpn should be active and
	 * <code>false</code> otherwise.
	 */
	private boolean shouldVpnBeActive(){
		// Rules are checked in order and the first failure decides: the enable switch, location
		// when SSID exclusion or the country filter needs it, an active connected network, the
		// country allow-list, and then the network mode.
		VpnLogger.logInfo( TAG, "checking if vpn should be active");
		/* Checking if vpn is enabled */
		final boolean is_vpn_enabled = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("com.att.vpn.vpn_is_enable", false));

		if (!is_vpn_enabled) {
			VpnLogger.logInfo( TAG,"vpn is not enabled");
			return false;
		} else{
			VpnLogger.logInfo(TAG, "vpn is enabled, continue checking rules");
		}
		/* Checking if location is available when a rule needs it */
		final Boolean is_ssid_excluded = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(mVpnConnection.context.getApplicationContext()).getBoolean("com.att.vpn.is_ssid_excluded", false));
		final Boolean is_country_filter = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(mVpnConnection.context.getApplicationContext()).getBoolean("com.att.vpn.vpn_filter_enable", false));
		if ((is_ssid_excluded || is_country_filter)
				&& (!VpnPreferences.isLocationAvailable(this))) {
			VpnLogger.logInfo(TAG, "location not enabled");
			sendLocationNotEnableBroadcast();
			return false;
		}
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		/* Checking if user has network connection */
		if (networkInfo == null||!networkInfo.isConnected()){
			return false;
		}
		/* Checking if vpn is allowed for current country code */
		if (!isVpnAllowedforCurrentCountry()) {
			VpnLogger.logInfo(TAG, "country code not allowed");
			return false;
		}
		/* Checking whether it is WiFi/Cellular and if VPN should be enabled */
		final VpnPreferences.VpnServiceMode vpnServiceMode = VpnPreferences.getVpnServiceMode(this);
		// Example: in WIFI or ALWAYS mode on Wi-Fi, a secure hotspot with exclusion on gives false
		// and a secure-hotspot broadcast; an open hotspot gives true. In WIFI mode on mobile data,
		// or on any other network type, the final else returns false.
		if ((vpnServiceMode.equals(VpnPreferences.VpnServiceMode.WIFI) || vpnServiceMode.equals(VpnPreferences.VpnServiceMode.ALWAYS)) && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			final boolean isExcludeSsid = excludeSecureSSIDS();
			if (isExcludeSsid) {
				sendSecureHotspotBroadcast();
				VpnLogger.logInfo(TAG,"exclude secure network");
			}
			return !isExcludeSsid;
		} else if ((vpnServiceMode.equals(VpnPreferences.VpnServiceMode.CELLULAR) || vpnServiceMode.equals(VpnPreferences.VpnServiceMode.ALWAYS)) && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Asks the platform for VPN consent. A null result from VpnService.prepare means consent was
	 * already given. Only then, with vpnDialogResult equal to RESULT_OK, is CharonVpnService
	 * started with the profile bundle.
	 */
	private void startAttVpnService() {
		final Intent intent0 = new Intent(this, CharonVpnService.class);
		Intent intent1;
		try {
			// VpnService.prepare throws IllegalStateException when always-on lockdown mode blocks
			// this app; the method then shows a toast and starts nothing.
			intent1 = VpnService.prepare(this);
		} catch (IllegalStateException ex) {
			// this happens in lockdown mode
			Toast.makeText(this, R.string.vpn_not_supported_during_lockdown, Toast.LENGTH_LONG).show();
			return;
		}
		// check if the VPN dialog has to be shown
		if (intent1 != null) {
			// Setting 1, which differs from RESULT_OK (-1), skips the start below on this pass
			// while the consent activity is shown.
			vpnDialogResult = 1;
			vpnIntent = intent1;
			try {
				final Intent intent2 = new Intent(getApplicationContext(), VpnServiceActivity.class);
				// NEW_TASK is required to start an activity from a service context; the other
				// flags reuse an existing instance and keep it out of recents.
				intent2.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
						Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
				);
				startActivity(intent2);
			} catch ( ActivityNotFoundException e) {
				Toast.makeText(this, R.string.vpn_not_supported, Toast.LENGTH_LONG).show();
			}
		}
		if( vpnDialogResult == Activity.RESULT_OK ){
			VpnLogger.logInfo(TAG, "vpn result is ok");
			intent0.putExtra("profile_bundle", this.mProfileInfo);
			VpnLogger.logInfo( TAG,":" + this.mProfileInfo.getLong("_id"));
			startService(intent0);
		}
	}

	/**
	 * Returns true only when SSID exclusion is on, ACCESS_WIFI_STATE is granted and the refreshed
	 * hotspot value looks secure to isSecureNetwork. Without the permission, exclusion never
	 * applies.
	 */
	private boolean excludeSecureSSIDS() {
		final Boolean is_ssid_excluded = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("com.att.vpn.is_ssid_excluded", false));
		if( is_ssid_excluded ) {
			VpnLogger.logInfo(TAG,"ssid option true");
			setWifiDetailsInCurrentHotspot();
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
				if(this.currentWifiHotspot ==  null) {
					VpnLogger.logInfo(TAG,"Current Hotspot null");
					setWifiDetailsInCurrentHotspot();
				}
				return isSecureNetwork(this.currentWifiHotspot.value);
			} else {
				return false;
			}
		} else{
			VpnLogger.logInfo(TAG, "ssid option false");
			return false;
		}
	}

	/**
	 * When location is available, it returns WifiInfo's SSID, which the platform wraps in double
	 * quotes. Otherwise it returns the location provider's getCountry value, or "" if there is no
	 * provider.
	 */
	private String getCurrentSSID() {
        String ssid = "";
		if( VpnPreferences.isLocationAvailable(this)){
	        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
	        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        ssid = wifiInfo.getSSID();
		} else {
			LocationProvider2 geoLocationInfoProvider = this.mVpnConnection.loadLocationProvider();
			if( geoLocationInfoProvider != null ) {
				ssid = geoLocationInfoProvider.getCountry();
			}
		}
		return ssid;
	}

	/**
	 * When location is available, it uses the last known network fix and falls back to GPS; a
	 * missing permission throws SecurityException, which leaves the result null. Otherwise it uses
	 * the provider's location, and it may return null.
	 */
	private Location getLatLong() {
		Location location = null;
		LocationProvider2 geoLocationInfoProvider;
		if( VpnPreferences.isLocationAvailable(this ) ) {
			final LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			if ( locationManager != null ) {
				try {
					if (VpnPreferences.isLocationAvailable(this)) {
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location == null) {
							location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						}
					}
				} catch( final SecurityException e ) {}
			}
		} else {
			geoLocationInfoProvider = this.mVpnConnection.loadLocationProvider();
			if( geoLocationInfoProvider != null ) {
				location = geoLocationInfoProvider.getLocation();
			}
		}
		return location;
	}

	/**
	 * Returns true unless the country filter is on, a saved code set exists and the resolved code
	 * is not in it. The cached code is reused while the device has moved no more than
	 * LOCATION_DIFF_METER; otherwise it is re-geocoded and cached. Example: with the set
	 * {"US","CA"}, a cached "US" and a 500 m move, the check passes; after a 2 km move, a geocode
	 * result of "MX" gives false and a restriction broadcast.
	 */
	private boolean isVpnAllowedforCurrentCountry() {
		Boolean isGeoLookUpNeeded = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("com.att.vpn.vpn_filter_enable", false));
		if (isGeoLookUpNeeded) {
			final Set<String> valueStringSet = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("com.att.vpn.vpn_saved_country_codes", null);
			if (valueStringSet != null) {
				final String userAddressLocation = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.user_country_code", null);
				final Location location = getLatLong();
				final boolean haveLocationSignificantlyChanged = didLocationChanged( location );
				String country_code = null;
				if (!haveLocationSignificantlyChanged && userAddressLocation != null) {
					country_code = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("com.att.vpn.user_country_code", null);
				} else {
					final String userAddressCountrycode = getCountryBasedOnLocation(location);
					// no country could be resolved for the location
					if (userAddressCountrycode == null) {
						// A failed or empty geocode lets the VPN proceed rather than blocking it.
						return true;
					}
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putString("com.att.vpn.user_country_code", userAddressCountrycode);
					editor.apply();
					country_code = userAddressCountrycode;
				}
				// This also runs with the code stored before any geocode, as long as the location
				// has not changed significantly.
				if (!valueStringSet.contains(country_code)) {
					sendCountryRestrictBroadcast();
					return false;
				}
			}
		}
		return true;
	}

	private boolean isWifiNetwork() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

    /**
     * Classifies a scan-result capabilities string. For example, "[WPA2-PSK-CCMP][ESS]" is secure,
     * "[ESS]" is not, and null or "" gives false. The marker "currentSecurityType_secure", which
     * setWifiDetailsInCurrentHotspot writes, also counts as secure, but only when "[IBSS]" and
     * "WPS" are absent.
     */
    private boolean isSecureNetwork(String securityType) {
		if (securityType != null) {
			if (securityType.contains("WPA2")) {
				return true;
			}
			if (securityType.contains("WPA")) {
				return true;
			}
			if (securityType.contains("WEP")) {
				return true;
			}
			if (securityType.contains("-EAP-")) {
				return true;
			}
			if (securityType.contains("RSN")) {
				return true;
			}
			if (!securityType.contains("[IBSS]")&&!securityType.contains("WPS")) {
				if (securityType.equals("currentSecurityType_secure")) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Finds the saved configuration whose SSID equals the connected one (both are quoted strings)
	 * and reads its allowed key management and protocols. Open key management counts as secure
	 * only with a WEP group cipher and no CCMP. EAP, 802.1X, RSN or WPA count as secure. With no
	 * saved match the result is false.
	 */
	public Boolean isWifiConfigurationSecure() {
		final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		String ssid = wifiInfo.getSSID();
		if (configuredNetworks != null) {
		for(WifiConfiguration configuration : configuredNetworks) {
				if (ssid != null && ssid.equals(configuration.SSID)) {
					if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
						if (!configuration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP)
								&& (configuration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40) ||
								configuration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104))) {
							return true;
						}
						return false;
					} else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
						return true;
					} else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
						return true;
					} else if (configuration.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
						return true;
					} else if (configuration.allowedProtocols.get(WifiConfiguration.Protocol.WPA)) {
						return true;
					} else {
						Log.w(TAG, "Unknown security type from WifiConfiguration, falling back on open.");
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Refreshes currentWifiHotspot from the connection and the scan list. Surrounding quotes are
	 * stripped, so "\"Cafe\"" becomes Cafe, matching the unquoted SSIDs in scan results. The value
	 * becomes the matching scan result's capabilities. With no match it starts as "". On API 31
	 * and above it becomes the secure marker when getCurrentSecurityType is neither unknown nor
	 * open.
	 */
	private void setWifiDetailsInCurrentHotspot() {
		if(this.currentWifiHotspot ==  null) {
			this.currentWifiHotspot = new KeyValuePair();
		}
		WifiInfo wifiInfo;
		final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		String ssid = getCurrentSSID();
		if ( ssid == null ) {
			ssid = "";
		} else {
			ssid = ssid.replaceFirst("^\"", "");
			ssid = ssid.replaceFirst("\"$", "");
		}
		wifiInfo.getBSSID();
		this.currentWifiHotspot.key = ssid;
		wifiInfo.getRssi();
		boolean isFound = false;
		// The parcels carry scan data as filled by getWifiScanResults: name is the SSID, gateway
		// the capabilities and version the frequency.
		final List<VpnProfileParcel> results = getWifiScanResults();
		if(results!=null) {
		for(VpnProfileParcel result : results) {
				if( ssid != null && ssid.equals(result.name)) {
					final String securityType = result.gateway;
					this.currentWifiHotspot.value = securityType;
					isFound = true;
					VpnLogger.logInfo(TAG,securityType);
					final int channelNumber = result.version;
					final int linkSpeed = wifiInfo.getLinkSpeed();
					VpnPreferences.checkChannelAndLinkSpeed(channelNumber, linkSpeed);
					break;
				}
			}
		}
		if ( !isFound ) {
			this.currentWifiHotspot.value = "";

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
				final WifiInfo info = wifiManager.getConnectionInfo();
				int wifiType = info.getCurrentSecurityType();
				if( wifiType != WifiInfo.SECURITY_TYPE_UNKNOWN && wifiType != WifiInfo.SECURITY_TYPE_OPEN){
					this.currentWifiHotspot.value = "currentSecurityType_secure";
				}
				// getFrequency returns a frequency in MHz, which is passed in the channel argument
				// here, just as the scan branch passes the scan frequency.
				final int channelNumber = info.getFrequency();
				final int linkSpeed = wifiInfo.getLinkSpeed();
				VpnPreferences.checkChannelAndLinkSpeed(channelNumber, linkSpeed);
			}
		}
	}

	/**
	 * Opens the profile store, takes the first profile if any exists and closes it again; it
	 * returns null when the store is empty or returns null.
	 */
	private VpnProfile getProfileDataFromDB(){
		final VpnProfileDataSource dataSourse = new VpnProfileDataSource(this);
		dataSourse.open();
		final List<VpnProfile> profiles = dataSourse.getAllVpnProfiles();
		VpnProfile profile = null;
		if(profiles != null && profiles.size() > 0){
			profile = profiles.get(0);
		}
		dataSourse.close();
		return profile;
	}

	/**
	 * Reads the foreground preference, which defaults to true, and rebuilds mProfileInfo from the
	 * stored profile on every start. It checks now only if VpnStateService is already bound,
	 * because otherwise onServiceConnected runs the first check. START_STICKY asks the system to
	 * recreate the service after it is killed.
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		final Boolean isForegroundService = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("com.att.vpn.start_service_in_fg", true));
		if (isForegroundService ) {
			startServiceInForgroundForOreo();
		}
		VpnProfile profile = getProfileDataFromDB();
		if(profile != null) {
		// Build bundle
		Bundle bundle = new Bundle();
		// Put values from current db operation as new profile data
		bundle.putLong("_id", profile.getId());
		// The username and password are copied into the bundle, so they travel with the start
		// intent to CharonVpnService.
		bundle.putString("username",
				profile.getUsername());
		bundle.putString("password",
				profile.getPassword());
		bundle.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType()
				.has(VpnType.VpnTypeFeature.USER_PASS));
		bundle.putString(PROFILE_NAME, profile.getName());
		this.mProfileInfo = bundle;
		}
		if( this.mProfileInfo != null && mService != null) {
			VpnLogger.logInfo(TAG, "On Service Start Command");
			checkVpnStatus(false);
		}
		startWatchDogService();
		return START_STICKY;
	}


	/**
	 * Check if the location moved more than LOCATION_DIFF_METER since the last saved one
	 * and save the new location if so. With no previous location it counts as changed.
	 */
	private boolean didLocationChanged(Location location) {
		// A first reading, or a null one, is stored and counts as changed, which forces a geocode.
		// Example: a fix 1500 m from the saved one exceeds the 1000 m limit, so it is saved and
		// broadcast with its coordinates; a fix 800 m away leaves the saved one in place.
		if(this.lastSavedLocation == null || location == null) {
			this.lastSavedLocation = location;
			return true;
		} else {
			final double distance = location.distanceTo( this.lastSavedLocation );
			if( distance > LOCATION_DIFF_METER ) {
				VpnLogger.logError(TAG, "distance:" + distance);
				sendLocationChangeBroadcast( location.getLatitude(), location.getLongitude() );
				this.lastSavedLocation = location;
				return true;
			} else {
				return false;
			}
		}
	}

	private void sendLocationChangeBroadcast(double latitude, double longitude) {
		Intent intent = new Intent("com.att.android.vpnstate.loc_changed");
		intent.putExtra("latitude_key",latitude);
		intent.putExtra("longitude_key",longitude);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Reverse-geocodes to at most one address and returns its ISO country code. A null location,
	 * no address, a null code or any exception gives null.
	 */
	private String getCountryBasedOnLocation (Location location) {
		if(location != null) {
			Geocoder gcd = new Geocoder(this, Locale.getDefault());
			List<Address> addresses;
			try {
				addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					sendGeoLookUpCallBack(addresses.get(0));
					final String country_code = addresses.get(0).getCountryCode();
					if(country_code !=  null) {
						return country_code;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				VpnLogger.logInfo(TAG,ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * The first address is only remembered. Later, when the country or postal code differs, it
	 * broadcasts the postal code followed by the country code; a null postal code becomes "", and
	 * a null country code adds nothing.
	 */
	private void sendGeoLookUpCallBack(Address address) {
		if(this.lastSavedAddress !=  null) {
			String postalCode = address.getPostalCode();
			String countryCode = address.getCountryCode();
			if (!TextUtils.equals(this.lastSavedAddress.getCountryCode(), countryCode) || !TextUtils.equals(this.lastSavedAddress.getPostalCode(), postalCode)) {
				if(postalCode ==  null) {
					postalCode = "";
				}
				if(countryCode != null) {
					postalCode += countryCode;
				}
				sendGeoLookupBroadcast(postalCode);
			}
		}
		this.lastSavedAddress = address;
	}

	private void sendGeoLookupBroadcast(String address) {
		Intent intent = new Intent("com.att.android.vpnstate.geo_look_up");
		intent.putExtra("address_key",address);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * With location available it converts the platform scan results into VpnProfileParcel objects;
	 * without it, it asks the location provider for its profiles. It returns null when there are
	 * no results or no provider.
	 */
	private List<VpnProfileParcel> getWifiScanResults() {
		List<ScanResult> results = null;
		List<VpnProfileParcel> profiles = null;
		VpnProfileParcel profileParcel;
		WifiManager myWifiManager;
		LocationProvider2 geoLocationInfoProvider;
		if( VpnPreferences.isLocationAvailable( this )) {
			myWifiManager = (WifiManager) getApplicationContext().getSystemService( WIFI_SERVICE );
			results = myWifiManager.getScanResults();
			if( results != null && results.size() > 0 ) {
				profiles = new ArrayList<VpnProfileParcel>();
				for(ScanResult result : results) {
				profileParcel = new VpnProfileParcel();
				profileParcel.name = result.SSID;
				profileParcel.gateway = result.capabilities;
				profileParcel.version = result.frequency;
				profiles.add(profileParcel);
				}
			}
		} else{
			geoLocationInfoProvider = this.mVpnConnection.loadLocationProvider();
			if( geoLocationInfoProvider != null ) {
				profiles = geoLocationInfoProvider.getProfiles();

			}
		}
		return profiles;
	}

	public final class LocalBinder extends Binder {}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);

	}

	@Override
	public void stateChanged() {
		// Called by VpnStateService after registerListener; it reads the new state through
		// mService.
		final VpnStateService.State state = this.mService.getState();
		switch( state ) {
			case CONNECTED:
				break;
		}
	}

}
