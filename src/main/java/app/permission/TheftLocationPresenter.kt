/*
 * Runs a screen that collects a location fix and a theft photo, then reacts once both have
 * arrived. onConfirm checks location and camera permissions. It either starts the settings check,
 * location updates and camera at once, or first waits for permission results from
 * permissionStateObservable. The first location fix pins a marker on the map and pushes true into
 * locationShownSubject. A successful photo pushes true into photoLoadedSubject. Their
 * combineLatest stream drives WifiEnabledHandler. Every subscription is handed to
 * initViewSubscription. The lateinit googleMap must be set by onMapReady before any location
 * arrives. fusedLocationProviderClient is assigned only in startLocationUpdates.
 */
package app.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Looper
import android.os.RemoteException
import android.widget.Toast
import app.bootstrap.DispatchingCallable
import com.android.billingclient.api.w_2
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionCallback
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsPresenter
import com.att.mobilesecurity.ui.permissions.location.NoOpBooleanConsumer
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.peltara.plugin.lmscommons.utils.SystemSettingsWrapper
import com.peltara.shaded.slf4j.Logger
import camera.CameraHost
import app.premium.transition.CombiningFunc
import app.passwords.ActionDispatcher
import security.scan.history.CallableTask
import app.nonetwork.NoNetworkComponent
import app.nonetwork.ThreatScreen
import app.contacts.ui.MappingAction
import java.io.File
import dailycheckin.ErrorHandler
import permission.model.PermissionManager
import permission.model.PermissionResult
import app.rx.dispatch.SwitchingFunc
import app.entitlement3.PermissionNames
import app.theft.DalmeRoService
import app.util.addSubscription
import rx.Emitter
import rx.Observable
import rx.Scheduler
import app.calls.dashboard.LoggingErrorAction
import app.vpn6.LocationPermissionNames
import app.device2.PermissionChecker
import app.device2.PlayServicesChecker
import app.provisioning2.SettingsCheckAction
import insight.SwitchedActionCallback
import app.network.loader.Token

class TheftLocationPresenter(
  val context: Context,
  val view: LocationUpdateHandler,
  val myDeviceNavigator: NoNetworkComponent,
  val initViewSubscription: j11.b_2,
  val permissionsChecker: PermissionChecker,
  val permissionsRequestHandler: PermissionManager,
  val permissionsActivityWrapper: PermissionManager.PermissionHost,
  val permissionStateObservable: Observable<PermissionResult>,
  val theftCameraController: CameraHost,
  val googlePlayServicesUtils: PlayServicesChecker,
  val bitmapConverter: Token,
  val locationManager: LocationManager,
  val dalmeRoListener: DalmeRoService,
  secureSettingsWrapper: SystemSettingsWrapper,
  val locationPermissionsHandler: LocationPermissionCallback,
  val cameraSucceededObservable: Observable<File>,
  val cameraFailedObservable: Observable<Void>,
  val mainThreadScheduler: Scheduler,
  val computationScheduler: Scheduler,
  val logger: Logger
) : LocationPermissionView {

  lateinit var googleMap: bv.a_2
  lateinit var fusedLocationProviderClient: av.a_2

  var locationUpdatesStarted = false

  @SuppressLint("VisibleForTests")
  val locationRequest: LocationRequest = createLocationRequest()

  /**
   * Needs googleMap to have been set by onMapReady; otherwise reading it throws
   * UninitializedPropertyAccessException.
   */
  val locationCallback = object : av.b_2() {
    override fun a(locationResult: LocationResult) {
      // Only the first reported location is shown; updates are removed afterwards.
      val iterator = locationResult.b.iterator()
      if (iterator.hasNext()) {
        val location = iterator.next()
        view.onEnable()
        view.onLocationChanged(location)
        val lat = location.latitude
        val lon = location.longitude

        val geofenceBitmap = j3.a_2.e(context, R.drawable.ic_location_map_pinpoint)
        // Use the drawable's own bitmap when it has one, otherwise draw it onto a new bitmap.
        val bitmap: Bitmap
        // A drawable whose bitmap exists is reused directly. Any other drawable is rendered at its
        // intrinsic size: for example, 48x64 gives a 48x64 ARGB bitmap. If either dimension is
        // zero or negative, a 1x1 bitmap is used, so createBitmap never receives a non-positive
        // size.
        if (geofenceBitmap is BitmapDrawable && geofenceBitmap.bitmap != null) {
          bitmap = geofenceBitmap.bitmap
        } else {
          bitmap = if (geofenceBitmap.intrinsicWidth > 0 && geofenceBitmap.intrinsicHeight > 0) {
            Bitmap.createBitmap(geofenceBitmap.intrinsicWidth, geofenceBitmap.intrinsicHeight,
                    Bitmap.Config.ARGB_8888)
          } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
          }
          val canvas = Canvas(bitmap)
          // The bounds must match the canvas, or draw would paint at the drawable's previous
          // bounds.
          geofenceBitmap.setBounds(0, 0, canvas.width, canvas.height)
          geofenceBitmap.draw(canvas)
        }

        val imageDescription = context.getString(R.string.my_device_theft_location_marker_title)

        val markerOptions = dv.c_2()
        markerOptions.j = true
        markerOptions.b = LatLng(lat, lon)

        // Fails early with this message when the bitmap is null, before any remote call is made.
        gu.m_2.j(bitmap, "image must not be null")
        val icon = try {
          val descriptorFactory = com.google.firebase.b_2.b
          gu.m_2.j(descriptorFactory, "IBitmapDescriptorFactory is not initialized")
          dv.a_2(descriptorFactory.N(bitmap))
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
        markerOptions.e = icon
        markerOptions.c = imageDescription

        // Each remote call below catches the checked RemoteException and rethrows it as the
        // unchecked RuntimeRemoteException, so a failure ends this callback instead of being
        // swallowed.
        val mapDelegate = googleMap.a
        try {
          mapDelegate.K0()
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
        try {
          mapDelegate.J0(markerOptions)
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
        try {
          mapDelegate.e1(bv.e_2(this@TheftLocationPresenter))
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }

        val latLng = LatLng(lat, lon)
        val cameraUpdate = try {
          val cameraUpdateFactory = com.google.firebase.b_2.a
          gu.m_2.j(cameraUpdateFactory, "CameraUpdateFactory is not initialized")
          val update = cameraUpdateFactory.w(latLng)
          x5.l_2(update)
          update
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }
        try {
          mapDelegate.k1(cameraUpdate)
        } catch (e: RemoteException) {
          throw RuntimeRemoteException(e)
        }

        // Feeds the combineLatest stream built in onConfirm. Together with a photo emission, it
        // lets the combined handler run.
        locationShownSubject.onNext(true)
        fusedLocationProviderClient.b(this)
      }
    }
  }

  val photoLoadedSubject: rx.subjects.PublishSubject<Boolean> = rx.subjects.PublishSubject.create()
  val locationShownSubject: rx.subjects.PublishSubject<Boolean> = rx.subjects.PublishSubject.create()

  /**
   * Builds the request once at construction, so both startLocationUpdates and the settings check
   * in ensureLocationSettings use the same object. 10000 is assigned first, then 5000 with e
   * forced to true. So d always ends as 5000, whatever the earlier branch computed.
   */
  private fun createLocationRequest(): LocationRequest {
    val locationRequest = LocationRequest()
    locationRequest.j = true
    LocationRequest.j(10000L)
    locationRequest.c = 10000L
    if (!locationRequest.e) {
      locationRequest.d = (10000L / 6.0).toLong()
    }
    LocationRequest.j(5000L)
    locationRequest.e = true
    locationRequest.d = 5000L
    locationRequest.b(100)
    return locationRequest
  }

  /**
   * combineLatest emits only after photoLoadedSubject and locationShownSubject have each emitted
   * at least once. Either step alone never reaches WifiEnabledHandler.
   */
  override fun onConfirm() {
    subscribeTracked(
            Observable.combineLatest(
                    photoLoadedSubject.asObservable(),
                    locationShownSubject.asObservable(),
                    CombiningFunc(TestDataCombiner.INSTANCE, 6)),
            WifiEnabledHandler(this),
            logMessage = "Error on test data gained")

    // Collects every denied group, camera included, so the checks at the end can inspect both.
    var permissionsDeniedForLocation = arrayOf<String>()

    val allLocationPermissions = PermissionNames.BACKGROUND_LOCATION_PERMISSIONS
    // When a location permission is denied, the settings check waits for a matching result on
    // permissionStateObservable. When none is denied, it starts immediately.
    if (permissionsChecker.anyPermissionDenied(allLocationPermissions)) {
      subscribeTracked(permissionStateObservable.filter(MappingAction(25, LocationPermissionStatusMapper.INSTANCE)),
              LocationPermissionStateHandler(this),
              logMessage = "Error observing location permission")
      permissionsDeniedForLocation += allLocationPermissions
    } else {
      ensureLocationSettings()
    }

    val cameraPermissions = PermissionNames.CAMERA_PERMISSIONS
    // A denied camera group defers captureTheftPhoto until PermissionGrantedCallback sees a
    // result. Otherwise the photo is taken right away.
    if (permissionsChecker.anyPermissionDenied(cameraPermissions)) {
      subscribeTracked(
              permissionStateObservable.filter(SwitchingFunc(4, CameraPermissionStatusMapper.INSTANCE)),
              PermissionGrantedCallback(this),
              logMessage = "Error observing camera permission")
      permissionsDeniedForLocation += cameraPermissions
    } else {
      captureTheftPhoto()
    }

    // A missing location permission shows the permission dialog first, unless one of them is permanently denied.
    for (deniedPermission in permissionsDeniedForLocation) {
      if (deniedPermission in allLocationPermissions) {
        for (permission in LocationPermissionsPresenter.ALL_LOCATION_PERMISSIONS) {
          // One permanently denied location permission skips the dialog entirely and goes straight
          // to the request step.
          if (permissionsRequestHandler.isPermanentlyDenied(permissionsActivityWrapper,
                  permission)) {
            requestLocationIfMissing(permissionsDeniedForLocation)
            return
          }
        }
        locationPermissionsHandler.showPermissionDialog(
                { requestLocationIfMissing(permissionsDeniedForLocation) },
                NoOpBooleanConsumer.INSTANCE,
                false)
        return
      }
    }
    // Reached only when no location permission was denied, for example when just the camera group
    // is missing.
    requestLocationIfMissing(permissionsDeniedForLocation)
  }

  override fun onCancel() {
    initViewSubscription.b()
    locationPermissionsHandler.onDismissed()
    // Removing updates only after they were started avoids touching the lateinit client, which is
    // assigned only in startLocationUpdates.
    if (locationUpdatesStarted) {
      view.onStop()
      fusedLocationProviderClient.b(locationCallback)
    }
  }

  override fun onCreate() {
  }

  override fun onDestroy() {
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int) {
    // Only request code 803 is handled. RESULT_OK starts updates and RESULT_CANCELED reports the
    // location as lost. Any other result code, or any other request code, is ignored.
    if (requestCode == 803 && resultCode == Activity.RESULT_OK) {
      startLocationUpdates()
    } else if (requestCode == 803 && resultCode == Activity.RESULT_CANCELED) {
      view.onLocationLost()
    }
  }

  override fun onMapClick(latLngParam: dv.b_2) {
  }

  override fun onMapReady(map: bv.a_2) {
    googleMap = map
    val uiSettings = try {
      // Created once and cached in map.b, so repeated map-ready calls reuse the same object.
      if (map.b == null) {
        map.b = ru.h_2(map.a.f1(), 3)
      }
      map.b
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    // Each of these five calls gets the same RemoteException wrapping as the marker code.
    try {
      (uiSettings.c as cv.d_2).R()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      (uiSettings.c as cv.d_2).r1()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      (uiSettings.c as cv.d_2).j0()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      (uiSettings.c as cv.d_2).a0()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
    try {
      (uiSettings.c as cv.d_2).r()
    } catch (e: RemoteException) {
      throw RuntimeRemoteException(e)
    }
  }

  override fun showRationale() {
    // Both callbacks do nothing, so the dialog has no effect here beyond being shown.
    locationPermissionsHandler.showPermissionDialog(NoOpAction,
            BooleanIgnoringAction, false)
  }

  override fun onPermissionGranted() {
    view.onRetry()
  }

  override fun onPermissionDenied() {
    val cameraPermissions = PermissionNames.CAMERA_PERMISSIONS
    // Only the first camera permission is checked for permanent denial, while the whole group is
    // requested.
    val permission = cameraPermissions.first()
    // If the permission is permanently denied, or requestPermissions returns false, the view is
    // sent to its settings state instead.
    if (permissionsRequestHandler.isPermanentlyDenied(permissionsActivityWrapper, permission) ||
            !permissionsRequestHandler.requestPermissions(permissionsActivityWrapper,
                    cameraPermissions, true)) {
      view.onSettingsResolved()
    }
  }

  override fun onResume() {
    // The callable runs on the computation scheduler. Only success shows the toast and retries;
    // errors go to ThrowableIgnoringAction, which drops them, after the log message is passed
    // along.
    subscribeTracked(Observable.fromCallable(CallableTask(this, 7)),
            {
              Toast.makeText(context.applicationContext,
                      context.getString(R.string.my_device_theft_test_email_successfully_sent_toast),
                      Toast.LENGTH_SHORT).show()
              view.onRetry()
            }, ThrowableIgnoringAction, "Error sending test theft alert")
  }

  override fun onPause() {
    // The second argument is passed as false to navigate.
    myDeviceNavigator.navigate(ThreatScreen.AppSettingsScreen, false)
  }

  override fun onStop() {
  }

  override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
    // Skips the loop when either array is empty or their lengths differ, so indexing grantResults
    // by a permission's position never goes out of range.
    if (permissions.isNotEmpty() && grantResults.isNotEmpty() &&
            permissions.size == grantResults.size) {
      var someLocationGranted: Boolean? = null
      var index = 0
      // The results are evaluated here but not acted upon.
      for (permission in permissions) {
        val permissionIndex = index++
        if (permission in PermissionNames.CAMERA_PERMISSIONS) {
          val result = grantResults[permissionIndex]
        } else if (permission in LocationPermissionNames.FOREGROUND) {
          // Among foreground permissions, one grant is enough: once someLocationGranted is true,
          // later foreground denials do not reset it. A background permission always overwrites
          // the value.
          if (someLocationGranted != true) {
            someLocationGranted = grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED
          }
        } else if (permission in LocationPermissionNames.BACKGROUND) {
          someLocationGranted = grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED
        }
      }
    }
  }

  /**
   * Every stream subscribed here does its work on computationScheduler and delivers results on
   * mainThreadScheduler. The default onError is IgnoreErrorHandler.INSTANCE, and the optional
   * logMessage is passed with it to LoggingErrorAction.
   */
  fun <T> subscribeTracked(observable: Observable<T>, onNext: (T) -> Unit,
                           onError: (Throwable) -> Unit = IgnoreErrorHandler.INSTANCE,
                           logMessage: String? = null) {
    val throttledFirst = observable.subscribeOn(computationScheduler).observeOn(mainThreadScheduler)
    val subscription = throttledFirst.subscribe(
            SwitchedActionCallback(4, { value: T -> onNext(value) }),
            LoggingErrorAction(1, onError, this, logMessage))
    // Registering with initViewSubscription is what ties each subscription to the holder that
    // onCancel acts on.
    initViewSubscription.a(subscription)
  }

  /**
   * Despite the name, this requests only the camera permissions. It does so only when the first
   * camera permission is in the array and is not permanently denied; a permanently denied camera
   * permission leads to no request at all.
   */
  fun requestLocationIfMissing(permissionsDeniedForLocation: Array<String>) {
    val strings = PermissionNames.CAMERA_PERMISSIONS

    if (strings.first() in permissionsDeniedForLocation) {
      val permission = strings.first()
      val permanentlyDenied = permissionsRequestHandler.isPermanentlyDenied(permissionsActivityWrapper, permission)
      if (!permanentlyDenied) {
        permissionsRequestHandler.requestPermissions(permissionsActivityWrapper, strings, false)
      }
    }
  }

  fun startLocationUpdates() {
    // Without Play services, no client is created and the view is told the location is lost.
    if (googlePlayServicesUtils.isPlayServicesAvailable()) {
      // The setup below runs on the main thread after the callable completes. So the client is
      // created there, and updates are delivered on the main looper.
      subscribeTracked(Observable.fromCallable(DispatchingCallable(this, 1)), {
        view.onDisable()

        // Set before the client is built, so a SecurityException thrown while building or
        // requesting still leaves this true.
        locationUpdatesStarted = true
        try {
          val settings = com.google.android.gms.common.api.b_2.a_2(w_2(1), Looper.getMainLooper())
          fusedLocationProviderClient = av.a_2(context, LocationServices.a,
                  com.google.android.gms.common.api.a_2.c_2.a, settings)
          fusedLocationProviderClient.c(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (e: SecurityException) {
          view.onLocationLost()
          val formattedMessage =
                  TheftLocationPresenter::class.java.simpleName + " Forbidden location permission msg = " +
                  e.message + ", throwable = " + e + ";"
          logger.error(formattedMessage)
        }
      })
    } else {
      view.onLocationLost()
    }
  }

  fun ensureLocationSettings() {
    view.onLocationSearchStarted()

    // When location is already enabled, updates start immediately and no settings check runs.
    if (locationManager.isLocationEnabled) {
      startLocationUpdates()
    } else {
      val locationSettingsBuilder = av.d_2.a_2()
      if (locationRequest != null) {
        locationSettingsBuilder.a.add(locationRequest)
      }
      val settingsClient = av.h_2(context, LocationServices.a,
              com.google.android.gms.common.api.a_2.c_2.a,
              com.google.android.gms.common.api.b_2.a_2.c)

      // The settings check runs off the main thread. BackpressureMode.LATEST keeps only the newest
      // result if emissions outpace delivery, and LocationSettingsResultHandler receives it on the
      // main thread.
      val settingsObservable = Observable.create(
              SettingsCheckAction(settingsClient, locationSettingsBuilder, 2),
              Emitter.BackpressureMode.LATEST)
              .subscribeOn(computationScheduler)
              .observeOn(mainThreadScheduler)
      val onNext = LocationSettingsResultHandler(this)
      val subscription = settingsObservable.subscribe(ActionDispatcher(14, onNext), ErrorHandler(this, 20))

      // Added through addSubscription rather than subscribeTracked, because this stream already
      // applies its own schedulers and error handler.
      addSubscription(subscription, initViewSubscription)
    }
  }

  fun captureTheftPhoto() {
    // Without camera permission, the view is disconnected and the camera is never opened.
    val hasPermission = theftCameraController.hasPermission()
    if (hasPermission) {
      view.onConnect()
      // A saved photo goes to the view and marks photoLoadedSubject, the other input of the
      // combined stream from onConfirm.
      subscribeTracked(cameraSucceededObservable,
              { photo: File ->
                view.onFileReady(photo)
                photoLoadedSubject.onNext(true)
              }, logMessage = "Error success loading photo")
      // Both an emission and an error on the failure stream lead to onDisconnect.
      subscribeTracked(cameraFailedObservable,
              { view.onDisconnect() },
              { view.onDisconnect() },
              "Error failed loading photo")
      // Called only after both result streams are subscribed.
      theftCameraController.open()
    } else {
      view.onDisconnect()
    }
  }

  private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
  }

  private object BooleanIgnoringAction : (Boolean) -> Unit {
    override fun invoke(aBoolean: Boolean) {
    }
  }

  private object ThrowableIgnoringAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
  }
}
