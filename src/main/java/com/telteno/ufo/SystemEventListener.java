/*
 * Turns system broadcasts for USB attach, media mount and unmount, package add and remove, and
 * boot into start intents for UltralightService, each tagged with a start type and extras and
 * launched through ForegroundServiceHelper.startServiceSafely. Mount, package-add, boot and USB
 * starts are gated by boolean settings, while unmount and removal always start the service. On API
 * 30 and above, a USB attach polls the storage volumes on the main looper until a new one appears;
 * below that, it requests USB permission instead.
 */
package com.telteno.ufo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import app.scan.ForegroundServiceHelper;

import java.io.File;
import java.util.List;

public class SystemEventListener extends BroadcastReceiver
{
    private static final String LOG_TAG = "SystemEventListener";

    /**
     * Every start goes through here; type 2 is package add, 3 mount, 4 USB folder, -3 package
     * removal, -4 unmount and -10 boot.
     */
    private static Intent generateStartIntent(final Context context,
                                              final int starttype)
    {
        final Intent intent = new Intent(context, UltralightService.class);
        intent.putExtra("extra_data_starttype", starttype);
        return intent;
    }
    private static boolean getBooleanSetting(final Context context,
                                             final String settingkey)
    {
        // Before ScanServiceImpl.appContext is set, the settings are built from the passed
        // context; afterwards the existing instance is used.
        if (ScanServiceImpl.appContext == null)
            return UltralightSettings.getOrCreate(context).getBoolean(settingkey);
        else
            return UltralightSettings.getInstance().getBoolean(settingkey);
    }

    private static void handleMediaMountedEvent(final Context context, final Uri uri)
    {
        if (uri != null)
        {
          final String mountpoint = uri.getPath();
          // Null or empty paths are skipped, and the mount start also needs setting ULSETT_a2.
          if (mountpoint != null && !"".equals(mountpoint) &&
              getBooleanSetting(context, "ULSETT_a2"))
          {
              Intent intent = generateStartIntent(context, 3);
              intent.putExtra("extra_data_mountpoint", mountpoint);
              ForegroundServiceHelper.startServiceSafely(context, intent);
          }
        }
    }

    private static void handleMediaUnmountedEvent(final Context context, final Uri uri)
    {
        if (uri != null)
        {
          final String mountpoint = uri.getPath();
          // Unlike mount, unmount is not gated by any setting.
          if (mountpoint != null && !"".equals(mountpoint))
          {
              Intent intent = generateStartIntent(context, -4);
              intent.putExtra("extra_data_mountpoint", mountpoint);
              ForegroundServiceHelper.startServiceSafely(context, intent);
          }
        }
    }

    private static void handlePackageAddedEvent(final Context context,
                                                final Uri uri,
                                                final boolean isupdate)
    {
        if (uri != null)
        {
          // For a package: URI the scheme-specific part is the package name, e.g.
          // package:com.example.app gives com.example.app.
          final String packageid = uri.getEncodedSchemeSpecificPart();
          if (packageid != null && !"".equals(packageid)
              && getBooleanSetting(context, "ULSETT_a1"))
          {
              Intent intent = generateStartIntent(context, 2);
              intent.putExtra("extra_data_pkgname", packageid);
              // The replacing flag from the broadcast is forwarded so the service can tell an
              // update from a fresh install.
              intent.putExtra("extra_data_is_update", isupdate);
              ForegroundServiceHelper.startServiceSafely(context, intent);
          }
        }
    }

    private static void handlePackageRemovedEvent(final Context context,
                                                 final Uri uri)
    {
        if (uri != null)
        {
          final String packageid = uri.getEncodedSchemeSpecificPart();
          // Removal is not gated by any setting.
          if (packageid != null && !"".equals(packageid))
          {
              Intent intent = generateStartIntent(context, -3);
              intent.putExtra("extra_data_pkgname", packageid);
              ForegroundServiceHelper.startServiceSafely(context, intent);
          }
        }
    }

    /**
     * Created in handleUSBMount on API 30 and above and bound to the main looper; waitForDevice
     * reposts through it, so it must exist before polling starts.
     */
    private Handler handler;

    private static void handleRebootEvent(final Context context)
    {
        // The boot start only happens when setting ULSETT_a11 is on.
        if (getBooleanSetting(context, "ULSETT_a11"))
        { ForegroundServiceHelper.startServiceSafely(context,
                                                     generateStartIntent(context, -10));
        }
    }

    private void handleUSBMount(final Context context, final UsbDevice device)
    {
        if(getBooleanSetting(context, "ULSETT_a24"))
        {
            // The device is checked only after the setting, so a null device is still ignored
            // quietly.
            if (device == null) return;
            if (Build.VERSION.SDK_INT >= 30) {
                StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                handler = new Handler(Looper.getMainLooper());
                // The current volume count is the baseline, and polling starts at 0 ms elapsed
                // with a 10000 ms limit.
                waitForDevice(manager, context, manager.getStorageVolumes().size(), 0L, 10000L);
            }
            else {
                // Below API 30 the service is not started here; only a USB permission request goes
                // out, with an immutable broadcast PendingIntent.
                PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent("com.android.usb.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
                UsbManager usbmanager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                usbmanager.requestPermission(device, intent);
            }
        }
    }

    // Polls once a second until a new storage volume appears or maxTime is reached
    private void waitForDevice(final StorageManager manager, final Context context, final int initialSize, final long waitBack, final long maxTime)
    {
        List<StorageVolume> storageVolumes = manager.getStorageVolumes();
        // A change is detected only when the count grows; then every removable mounted volume is
        // sent, not just the new one, so two such volumes give two starts.
        if (storageVolumes.size() > initialSize)
        {
          for (StorageVolume storageVolume : storageVolumes)
          {
            if (storageVolume.isRemovable() && storageVolume.getState().equals(Environment.MEDIA_MOUNTED))
            {
              // StorageVolume.getDirectory needs API 30, hence the repeated check.
              if (Build.VERSION.SDK_INT >= 30)
              {
                  File path = storageVolume.getDirectory();
                  if (path.exists())
                  {
                      Intent intent = generateStartIntent(context, 4);
                      intent.putExtra("extra_usb_folder", path.getAbsolutePath());
                      ForegroundServiceHelper.startServiceSafely(context, intent);
                  }
              }
            }
          }
        }
        else if (waitBack >= maxTime)
        {
          // Checks run at 0, 1000, through 10000 ms, eleven in total, then polling stops without
          // any start.
          return;
        }
        else
        {
          // The current count becomes the next baseline, so a volume removed while waiting lowers
          // the bar for the next check.
          handler.postDelayed(() -> waitForDevice(manager, context, storageVolumes.size(), waitBack + 1000L, maxTime), 1000L);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
    	// Null context or intent ends the call with no action.
    	if (context == null || intent == null)
    	  return;

    	final String action = intent.getAction();
        final Uri data = intent.getData();

        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
        {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            handleUSBMount(context, device);
        }
        else if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
        {
          handleMediaMountedEvent(context, data);
        }
        else if (Intent.ACTION_PACKAGE_ADDED.equals(action))
        {
          // EXTRA_REPLACING is true when the add belongs to an app update.
          final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
          handlePackageAddedEvent(context, data, replacing);
        }
        else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action))
        {
          handleMediaUnmountedEvent(context, data);
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action))
        {
          // Both removal actions share this path; during an update the removal is skipped, and the
          // following add with replacing true reports it.
          final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
          if (!replacing)
            handlePackageRemovedEvent(context, data);
        }
        else if (Intent.ACTION_BOOT_COMPLETED.equals(action))
        {
          handleRebootEvent(context);
        }
    }
}
