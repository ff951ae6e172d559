package app.security.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.compose.ui.text.android.r_2;

import apk.ApkFile;
import app.assets.AbstractAsset;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.shaded.slf4j.Logger;
import app.resources.AppUtils;
import config.Options;
import app.di.components.ServiceLocator;
import app.scan5.AppScanner;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.resourcedata.SecurityResourceManager;
import scan.incident.FileTarget;
import scan.incident.PackageTarget;
import scan.incident.ScanTarget;

import java.io.File;

/**
 * An object responsible for removing malicious files / apps from the device.
 * To remove a threat, call #launch; the callback's onFinished is invoked on the main (UI) thread.
 */
public final class RemoveTaskLauncher {

	/**
	 * Interface used to interact with objects after the removal process is complete.
	 */
	public interface RemoveCallback {
		/**
		 * Called when the operation is complete.
		 * @param success true iff the threat was successfully removed.
		 */
		void onFinished(final boolean success);


		/**
		 * Opens the system screen for deleting the given package.
		 *
		 * @param context Activity context
		 * @param packageUri Uri of the package
		 */
		default void launchDeleteIntent(Context context, Uri packageUri) {
			// ACTION_DELETE with a "package:" Uri opens the system uninstall screen. The package
			// is removed only if the user confirms there.
			Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
			context.startActivity(intent);
		}
	}

	/**
	 * Base class for the different types of remove tasks.
	 */
	public abstract static class RemoveTask extends AsyncTask<Void, Void, Boolean> {

		public static final Logger log = LoggerFactory.getLogger(RemoveTask.class.getName());

		public final String path;
		public final Context context;
		public final RemoveCallback callback;
		public final String packageName;
		public final boolean skipRemoval;
		public ApkFile quarantined;

		public final Options options = new Options(true);

		public RemoveTask(Activity context, ApkFile quarantined, String path, String packageName,
				   RemoveCallback callback) {
			this.context = context;
			this.path = path;
			this.packageName = packageName;
			this.skipRemoval = false;
			this.callback = callback;
			this.quarantined = quarantined;
		}

		@Override
		public void onPostExecute(Boolean removed) {
			// Runs on the main thread after doInBackground. The quarantined file is closed before
			// the callback, whether or not removal succeeded.
			final Logger log = RemoveTask.log;

			// close quarantined resource
			if (quarantined != null) {
				quarantined.close();
			}

			final RemoveCallback callback = this.callback;
			if (callback != null) {
				try {
					// A null result counts as failure. Callback exceptions are logged rather than
					// rethrown, because an uncaught exception on the main thread would end the
					// app.
					callback.onFinished(removed != null && removed);
				} catch (final Exception ex) {
					log.error("onRemoveThreatFinished", ex);
				}
			}
		}
	}

	/**
	 * Task for removing an application from the device.
	 */
	public static final class RemoveAppTask extends RemoveTask {

		public static final Logger log = LoggerFactory.getLogger(RemoveAppTask.class.getName());

		public RemoveAppTask(Activity context, ApkFile quarantined, String packageUri, String packageName,
					  RemoveCallback callback) {

			super(context, quarantined, packageUri, packageName, callback);
		}

		/**
		 * Returns true once the delete screen has been launched, not once the package is gone.
		 * Only an exception from launching yields false.
		 */
		@Override
		public Boolean doInBackground(Void... ignored) {
			Boolean removed;
			try {
				// Quarantine first, because the APK is read from the installed path, which
				// disappears after uninstall. quarantineApp catches its own exceptions, so a
				// quarantine failure never blocks removal.
				quarantineApp();

				if (!skipRemoval) {
					final Uri packageUri = Uri.parse("package:" + packageName);
					callback.launchDeleteIntent(context, packageUri);
				}

				removed = true;
			} catch (final Exception ex) {
				log.error("RemoveAppTask", ex);
				removed = false;
			}

			return removed;
		}

		@Override
		public void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}

		@SuppressLint("NewApi")
		public void quarantineApp() {
			try {
				final ScanComponent component = ServiceLocator.get(ScanComponent.class);
				if (!component.getScanSettings().get().quarantineEnabled) {
					return;
				}
				// read in the .apk he's trying to delete
				final PackageManager packageManager = context.getPackageManager();
				String apkPath = "";
				// TIRAMISU and later take the first call; earlier API levels pass int flags 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					apkPath = packageManager.getApplicationInfo(packageName, r_2.a()).publicSourceDir;
				} else {
					apkPath = packageManager.getApplicationInfo(packageName, 0).publicSourceDir;
				}
				File apk = new File(apkPath);
				if (quarantined == null) {
					quarantined = new ApkFile(apk);
				}

			} catch (Exception ex) {
				log.error("Failed to quarantine app", ex);
			}
		}
	}

	public static final class RemoveFileTask extends RemoveTask {

		public static final Logger log = LoggerFactory.getLogger(RemoveFileTask.class.getName());

		public RemoveFileTask(Activity context, ApkFile quarantined, String packageUri,
					   String packageName, RemoveCallback callback) {
			super(context, quarantined, packageUri, packageName, callback);
		}

		@Override
		public Boolean doInBackground(Void... ignored) {
			final Logger log = RemoveFileTask.log;

			final String path = this.path;
			Boolean removed = false;
			try {
				String strippedPath = AppUtils.stripScheme(path);
				File targetFile = new File(strippedPath);

				AppScanner scanner = SecurityScanner.getInstance();
				AbstractAsset threat = scanner.findThreat(strippedPath);

				if (threat instanceof ApkFile) {
					final PackageManager packageManager = context.getPackageManager();
					packageManager.getPackageArchiveInfo(strippedPath, 0);
				}

				// Quarantine before deleting, since the file can no longer be read afterwards.
				quarantineFile(targetFile, strippedPath);

				if (skipRemoval) {
					removed = true; // don't delete, but return true
				} else {

					// if we're deleting the file, delete it
					if (targetFile.delete()) {
						final SecurityResourceManager resourceManager =
								SecurityResourceManager.getInstance();

						resourceManager.findScannableResource(path);

						// delete / update the related resource in the database.
						Boolean deleted = resourceManager.deleteResource(path);
						removed = deleted.booleanValue();
					} else {
						log.warn("Failed to delete file " + targetFile);
					}
				}
			} catch (final Exception ex) {
				log.error("RemoveFileTask", ex);
				removed = false;
			}

			return removed;
		}

		@Override
		public void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
		}

		/**
		 * Keeps the first ApkFile threat found. For any other threat type its file is cleaned up
		 * instead. Exceptions are logged with the file name only.
		 */
		public void quarantineFile(File file, String path) {
			try {
				final ScanComponent component = ServiceLocator.get(ScanComponent.class);
				if (component.getScanSettings().get().quarantineEnabled) {
					AbstractAsset threat = SecurityScanner.getInstance().findThreat(path);
					if (threat instanceof ApkFile) {
						// use the first one we have, that's all we need
						if (quarantined == null) {
							quarantined = (ApkFile) threat;
						}
					} else {
						if (threat != null) {
							threat.file.cleanUp();
						}
					}
				}
			} catch (Exception ex) {
				log.warn("Failed to quarantine file " + file);
			}
		}
	}

	/**
	 * Launch a task to remove a threat.
	 *
	 * @param context the calling activity
	 * @param apkFile quarantine file to hold the contents
	 * @param uri the URI of the threat
	 * @param callback notified when the removal has finished
	 */
	public static void launch(Activity context, ApkFile apkFile, ScanTarget uri,
					   RemoveCallback callback) {

		// Dispatches on the target type. For any other type, failure is reported synchronously on
		// the calling thread and no task starts, so callback must not be null there.
		final RemoveTask task;
		if (uri instanceof FileTarget) {
			FileTarget fileUri = (FileTarget) uri;
			task = new RemoveFileTask(context, apkFile, fileUri.identifier,
					fileUri.manifestPackage, callback);
		} else if (uri instanceof PackageTarget) {
			PackageTarget packageResource = (PackageTarget) uri;
			task = new RemoveAppTask(context, apkFile, packageResource.identifier,
					packageResource.packageName, callback);
		} else {
			LoggerFactory.getLogger(RemoveTaskLauncher.class.getName()).warn("Invalid URI " + uri);
			callback.onFinished(false);
			return;
		}

		// AsyncTask.execute must be called on the main thread.
		task.execute();
	}
}
