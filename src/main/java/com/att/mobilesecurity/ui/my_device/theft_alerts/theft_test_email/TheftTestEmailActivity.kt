/*
 * An activity screen that shows a photo panel and a map panel, and enables its send button once a
 * location is reported. Views are bound through field annotations. A dependency component is built
 * on first access and injected in onCreate, which supplies presenter and
 * permissionsRequestHandler. The presenter is attached in onCreate, started in onStart and
 * detached in onDestroy, and in between it drives the screen through the overridden callbacks,
 * which switch the camera and location panels between loading, error and no-permission states.
 * Permission and activity results are forwarded to the handler and the presenter.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email

import android.app.AlertDialog
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import core.Components
import app.dashboard2.MultiClickListener
import app.di.providers.AppComponent
import com.peltara.shaded.slf4j.LoggerFactory
import permission.model.PermissionManager
import app.settings5.ActionClickListener
import app.permission.ConfirmClickListener
import app.permission.DialogButtonListener
import app.permission.DismissListener
import app.permission.LocationPermissionView
import app.permission.LocationUpdateHandler
import app.permission.TheftTestClickListener
import app.permission.TheftTestEmailViews
import java.io.File
import java.util.ArrayList
import java.util.Locale
import app.util.setViewVisible
import app.util.setVisibleOrInvisible

/**
 * The same instance serves as the LocationUpdateHandler target and the
 * PermissionManager.PermissionHost, which is why it is passed twice to TheftTestEmailViews.
 */
class TheftTestEmailActivity : AttOneAppBaseFeatureCategoryActivity(), LocationUpdateHandler, PermissionManager.PermissionHost {
	@BindView(R.id.photo)
	lateinit var photoImage: ImageView

	@BindView(R.id.no_photo)
	lateinit var cameraNoPermissionText: TextView

	@BindView(R.id.no_photo_image)
	lateinit var cameraNoPermissionImage: ImageView

	@BindView(R.id.camera_progress_image)
	lateinit var cameraLoadingImage: ImageView

	@BindView(R.id.camera_progress_container)
	lateinit var cameraLoadingContainer: FrameLayout

	@BindView(R.id.camera_progress_bar)
	lateinit var cameraLoadingProgress: ProgressBar

	@BindView(R.id.camera_no_permission_text)
	lateinit var locationNoPermissionText: TextView

	@BindView(R.id.camera_permission_image)
	lateinit var locationNoPermissionImage: ImageView

	@BindView(R.id.map_progress_image)
	lateinit var locationLoadingImage: ImageView

	@BindView(R.id.map_progress_container)
	lateinit var locationLoadingContainer: FrameLayout

	@BindView(R.id.map_progress_bar)
	lateinit var locationLoadingProgress: ProgressBar

	@BindView(R.id.titleText)
	lateinit var titleText: TextView

	@BindView(R.id.test_email_cancel_btn)
	lateinit var cancelButton: Button

	@BindView(R.id.test_email_submit_btn)
	lateinit var sendButton: Button

	@BindView(R.id.test_email_map_view)
	lateinit var mapView: MapView

	/**
	 * Set only by injection in onCreate, so any callback that runs before injection would throw
	 * UninitializedPropertyAccessException.
	 */
	lateinit var presenter: LocationPermissionView
	lateinit var permissionsRequestHandler: PermissionManager
	/**
	 * Built once, on the first call from either get() or onCreate, and then reused for the life of
	 * the activity.
	 */
	private val componentLazy = lazy {
		Components.get(AppComponent::class.java, TheftTestEmailInjector.TheftTestEmailSubcomponentFactory::class.java)
			.withModule(TheftTestEmailViews(this, this))
			.build()
	}
	private val loggerLazy = lazy { LoggerFactory.getLogger(TheftTestEmailActivity::class.java) }

	/**
	 * Reverse-geocodes the position to at most one address and, if one is found, writes it into
	 * the map's content description for accessibility. API 33 and later use the listener overload;
	 * earlier versions use the blocking call and a cast to a list. Any exception, such as a
	 * geocoder I/O failure, is only logged, so the previous description stays.
	 */
	override fun onLocationChanged(location: Location) {
		try {
			val geocoder = Geocoder(applicationContext, Locale.getDefault())
			var addresses: List<Address> = ArrayList()

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				geocoder.getFromLocation(
					location.latitude, location.longitude, 1
				) { addresses = it }
			} else {
				addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1) as MutableList<Address>
			}
			if (addresses.isNotEmpty()) {
				// With feature name Main St, locality Springfield, admin area Illinois and country
				// United States, the text becomes "Main St, Springfield, Illinois, United States";
				// a null field shows up as the word null.
				mapView.contentDescription =
					getString(
						R.string.content_description_test_theft_alert_current_location,
						addresses[0].featureName + ", " + addresses[0].locality + ", " + addresses[0].adminArea + ", " + addresses[0].countryName
					)
			}
		} catch (e: Exception) {
			loggerLazy.value.error("Unable to get full address text")
		}
	}

	/**
	 * The send listener is attached here rather than in onCreate, so sending is wired up only
	 * after a location has arrived.
	 */
	override fun onLocationReady() {
		titleText.setText(R.string.my_device_theft_test_email_title_success)
		sendButton.isEnabled = true
		sendButton.setOnClickListener(TheftTestClickListener(this, 1))
	}

	/**
	 * Calling this first triggers the component build.
	 */
	override fun get(): Any? {
		return componentLazy.value
	}

	/**
	 * Runs the MapView lifecycle calls with no saved state before getMapAsync, so the presenter
	 * receives the map once it is ready; the map is then made non-clickable.
	 */
	override fun onDisable() {
		mapView.onCreate(null)
		mapView.onStart()
		mapView.getMapAsync(presenter)
		mapView.isClickable = false
	}

	/**
	 * Runs on every start, after onCreate has injected presenter.
	 */
	override fun onStart() {
		super.onStart()
		presenter.onCreate()
	}

	/**
	 * Tears down the map that onDisable started, pausing it before destroying it.
	 */
	override fun releaseMap() {
		mapView.onPause()
		mapView.onDestroy()
	}


	override fun onDestroy() {
		presenter.detach()
		super.onDestroy()
	}

	/**
	 * Location failure state: error title, sending disabled, the location panel made unclickable,
	 * and its text and image swapped for centred error content.
	 */
	override fun onLocationLost() {
		titleText.setText(R.string.my_device_theft_test_email_error_description)
		sendButton.isEnabled = false
		locationLoadingContainer.isEnabled = false
		locationLoadingImage.setViewVisible(false, 2)
		locationLoadingProgress.setViewVisible(false, 2)
		locationNoPermissionText.setText(R.string.my_device_theft_test_email_error)
		locationNoPermissionText.gravity = Gravity.CENTER
		locationNoPermissionText.setViewVisible(false, 3)
		locationNoPermissionImage.setImageResource(R.drawable.ic_location_error)
		locationNoPermissionImage.setViewVisible(false, 3)
	}

	/**
	 * The same arrays go first to the base class, then to the permission manager, then to the
	 * presenter.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
		loggerLazy.value.debug("ATOA-Perm", "TheftTestEmailActivity onRequestPermissionsResult requestCode: $requestCode, permissions: $permissions, grantResults: $grantResults")
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
		presenter.onRequestPermissionsResult(permissions, grantResults)
	}

	/**
	 * The dialog's OK, cancel and dismiss actions each go to a separate listener bound to this
	 * activity.
	 */
	override fun onSettingsResolved() {
		AlertDialog.Builder(this)
			.setTitle(R.string.my_device_theft_alerts_permissions_denied_title)
			.setMessage(getString(R.string.my_device_theft_alerts_camera_permission_denied_description))
			.setPositiveButton(R.string.my_device_theft_alerts_permissions_denied_ok, ConfirmClickListener(this)).setNegativeButton(R.string.my_device_theft_alerts_permissions_denied_cancel, DialogButtonListener(this, 0)).setOnDismissListener(DismissListener(this)).show()
	}

	override fun onEnable() {
		mapView.setViewVisible(false, 3)
		locationLoadingContainer.setVisibleOrInvisible(false)
	}

	/**
	 * A null file still changes the visibility of the image and the progress container but loads
	 * nothing. Both memory policies bypass Picasso's memory cache on read and on write, so a file
	 * rewritten at the same path is decoded again. The image is resized to the container dimension
	 * on both sides and centre-cropped.
	 */
	override fun onFileReady(file: File?) {
		photoImage.setViewVisible(false, 3)
		cameraLoadingContainer.setVisibleOrInvisible(false)
		file?.let {
			Picasso.get()
				.load(Uri.fromFile(it))
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.resizeDimen(R.dimen.theft_test_email_photo_and_location_containers_size, R.dimen.theft_test_email_photo_and_location_containers_size)
				.centerCrop()
				.into(photoImage)
		}
	}

	/**
	 * Puts the location panel into its loading state.
	 */
	override fun showProgress() {
		locationLoadingImage.setViewVisible(false, 2)
		locationLoadingProgress.setViewVisible(false, 2)
		locationNoPermissionImage.setViewVisible(false, 3)
		locationNoPermissionText.setViewVisible(false, 3)
	}

	/**
	 * Makes the location panel unclickable and shows its no-permission image and text.
	 */
	override fun showLocationNoPermission() {
		locationLoadingContainer.isEnabled = false
		locationLoadingImage.setViewVisible(false, 3)
		locationLoadingProgress.setViewVisible(false, 3)
		locationNoPermissionImage.setViewVisible(false, 2)
		locationNoPermissionText.setViewVisible(false, 2)
	}


	/**
	 * Order matters: injection sets presenter, and presenter.attach at the end depends on it.
	 */
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		componentLazy.value?.inject(this)
		locationLoadingContainer.setOnClickListener(TheftTestClickListener(this, 0))
		cameraLoadingContainer.setOnClickListener(ActionClickListener(this, 7))
		cancelButton.setOnClickListener(MultiClickListener(this, 6))
		presenter.attach()
	}

	/**
	 * Camera counterpart of showLocationNoPermission: the panel becomes unclickable and shows its
	 * no-permission content.
	 */
	override fun onConnect() {
		cameraLoadingContainer.isEnabled = false
		cameraLoadingImage.setViewVisible(false, 3)
		cameraLoadingProgress.setViewVisible(false, 3)
		cameraNoPermissionImage.setViewVisible(false, 2)
		cameraNoPermissionText.setViewVisible(false, 2)
	}

	/**
	 * Camera counterpart of onLocationLost; it also disables sending and resets the title to the
	 * error text.
	 */
	override fun onDisconnect() {
		titleText.setText(R.string.my_device_theft_test_email_error_description)
		sendButton.isEnabled = false
		cameraLoadingContainer.isEnabled = false
		cameraLoadingImage.setViewVisible(false, 2)
		cameraLoadingProgress.setViewVisible(false, 2)
		cameraNoPermissionText.setText(R.string.my_device_theft_test_email_error)
		cameraNoPermissionText.gravity = Gravity.CENTER
		cameraNoPermissionText.setViewVisible(false, 3)
		cameraNoPermissionImage.setImageResource(R.drawable.ic_camera_error)
		cameraNoPermissionImage.setViewVisible(false, 3)
	}

	override val layoutResId: Int
		get() = R.layout.activity_theft_test_email

	/**
	 * Camera counterpart of showProgress.
	 */
	override fun onError() {
		cameraLoadingImage.setViewVisible(false, 2)
		cameraLoadingProgress.setViewVisible(false, 2)
		cameraNoPermissionImage.setViewVisible(false, 3)
		cameraNoPermissionText.setViewVisible(false, 3)
	}

	/**
	 * Starts the resolution flow with request code 803, and the outcome returns through
	 * onActivityResult to the presenter. If there is no resolution, nothing happens.
	 */
	override fun onResolutionRequired(exception: ResolvableApiException) {
		exception.resolution?.let {
			startIntentSenderForResult(it.intentSender, 803, null, 0, 0, 0)
		}
	}

	/**
	 * Initialises the Maps SDK for this context before map use.
	 */
	override fun initializeMaps() {
		MapsInitializer.initialize(this)
	}

	override val screenTitle: String
		get() = getString(R.string.my_device_theft_test_email_toolbar)

	/**
	 * The presenter receives only the request and result codes; the data Intent is not passed on.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		presenter.onActivityResult(requestCode, resultCode)
	}

	companion object {
		const val defaultValue = 0
	}
}
