/*
 * Gathers app, hardware, OS and cellular details into four builder-made messages (Client,
 * Hardware, Software, Celldata) and passes them to a SytaraEventSender. The constructor takes the
 * sender from ServiceLocator and creates one holder per message kind, each with its own DeviceInfo
 * over the same context. Both DeviceReporter entry points run the same collectAndSend pass and
 * differ only in the boolean given to every send call. Cellular identifiers (equipment id, phone
 * number, subscriber id) are read only when the DeviceDataProto's removePIIFields flag is false.
 * Each of those reads is left null when telephony is missing or a SecurityException is thrown.
 */
package devicedata;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.peltara.briletro.enums.NetworkType;
import com.peltara.briletro.enums.PhoneType;
import com.peltara.briletro.enums.Platform;
import com.peltara.briletro.enums.SimState;
import com.peltara.briletro.messages.types.Celldata;
import com.peltara.briletro.messages.types.Client;
import com.peltara.briletro.messages.types.Display;
import com.peltara.briletro.messages.types.Hardware;
import com.peltara.briletro.messages.types.Software;
import com.peltara.shaded.slf4j.Logger;

import org.apache.commons.lang.StringUtils;

import app.device2.CancelResult;
import app.device2.DeviceInfo;
import app.device2.DeviceIdValidator;
import app.device2.NoOpHolder;
import app.device2.PackageHelper;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.TelephonyInfo;

import app.device3.DeviceDataProto;
import app.device3.DeviceDataProvider;

import app.di.components.ServiceLocator;

import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;

import buildinfo.EncryptionParams;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class DeviceInfoReporter implements DeviceReporter {

    public final Logger logger;

    /**
     * Sender resolved once at construction and reused for every message of every pass.
     */
    public final SytaraEventSender sender;

    /**
     * Source of the package name and app version for the Client message.
     */
    public final ContextWithHelper contextHolder;

    /**
     * Each holder constructs its own DeviceInfo, so the DeviceInfo instances used for hardware,
     * software and cellular data are separate objects over the same context.
     */
    public final HardwareCollector hardwareCollector;
    public final SoftwareCollector softwareCollector;
    public final DeviceContextHolder telephonyCollector;

    public DeviceInfoReporter(Context context) {
        // The sender comes from the SenderComponent looked up through ServiceLocator at
        // construction time, not on each send.
        this.sender = ServiceLocator.getComponent(SenderComponent.class).getSender();

        this.contextHolder = new ContextWithHelper(context);
        this.hardwareCollector = new HardwareCollector(context);
        this.softwareCollector = new SoftwareCollector(context);
        this.telephonyCollector = new DeviceContextHolder(context);

        new TelephonyInfo(context);
        new SdkVersion();
        new PackageHelper(context);
        new SdkVersion();
        LoggerFactory.getLogger(PermissionChecker.class.getName());
        new DeviceIdValidator();
        new EncryptionParams();
        new NoOpHolder();
        Runtime.getRuntime();
        LoggerFactory.getLogger(DeviceInfo.class.getName());

        this.logger = LoggerFactory.getLogger(DeviceInfoReporter.class.getName());
    }

    @Override
    public void reportNow() {
        // Runs a full collection pass and sends every message with the flag set to true.
        collectAndSend(true);
    }

    @Override
    public void start() {
        // Runs the same collection pass as reportNow, but sends every message with the flag set to
        // false.
        collectAndSend(false);
    }

    /**
     * Builds Client, Hardware, Software and Celldata in that order, then sends all four in that
     * same order with one shared flag. Nothing is cached between calls, so each pass reads every
     * source again, including two separate DeviceDataProto lookups.
     */
    public final void collectAndSend(boolean immediate) {
        this.logger.getClass();

        final ContextWithHelper device = this.contextHolder;
        device.getClass();

        // This lookup supplies the version fields and install source for the Client message; the
        // cellular section later fetches its own copy to read removePIIFields.
        DeviceDataProto deviceData = ServiceLocator.getComponent(DeviceDataProvider.class).getDeviceData();

        Client.Builder builder = new Client.Builder();
        // The package name comes from the Context and the version name from DeviceInfo; the
        // remaining version fields are copied straight from the device data.
        builder.package_name(device.context.getPackageName());
        builder.package_version(device.helper.getAppVersionName());
        builder.preload_version(deviceData.preloadVersion);
        builder.install_source(deviceData.installSource);
        builder.referrer("");
        builder.ota_version(deviceData.otaVersion);
        builder.device_config(deviceData.deviceConfigVersion);
        builder.lookout_sdk_version(deviceData.lookoutSdkVersion);
        builder.mitm_config_version(deviceData.mitmConfigVersion);
        Client client = builder.build();

        HardwareCollector hardware = this.hardwareCollector;
        hardware.getClass();

        Hardware.Builder hardwareBuilder = new Hardware.Builder();
        DeviceInfo deviceInfo = hardware.deviceHelper;
        EncryptionParams encryptionParams = deviceInfo.appHelper;
        encryptionParams.getClass();
        // The manufacturer field is filled from Build.BRAND.
        hardwareBuilder.manufacturer(Build.BRAND);
        EncryptionParams hardwareParams = deviceInfo.appHelper;
        hardwareParams.getClass();
        hardwareBuilder.model(Build.MODEL);
        // The CPU count is the number of processors available to the JVM at this moment.
        hardwareBuilder.cpus(Runtime.getRuntime().availableProcessors());
        // totalMem stays 0 if the activity service lookup yields null and the NullPointerException
        // is caught, so the message reports 0 RAM instead of failing the whole pass.
        long totalMem = 0;
        try {
            hardwareParams.getClass();
            // "activity" is the system service name for ActivityManager.
            ActivityManager activityManager = (ActivityManager) deviceInfo.context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        } catch (NullPointerException e) {
            deviceInfo.logger.error("Unable to read memoryInfo", (Throwable) e);
        }
        hardwareBuilder.ram(totalMem);
        hardwareBuilder.board(Build.BOARD);
        Display.Builder displayBuilder = new Display.Builder();
        // The dpi values come from the resource DisplayMetrics, while the size and refresh rate
        // come from the display helper.
        DisplayMetrics displayMetrics = hardware.context.getResources().getDisplayMetrics();
        CancelResult cancelResult = hardware.displayHelper;
        android.view.Display defaultDisplay = cancelResult.getDisplay();
        cancelResult.sdkVersion.getClass();
        Point point;
        // On API 30 and above, the size comes from the maximum window bounds. Below that,
        // getRealSize fills the point, which stays 0x0 when no display is returned.
        if (SdkVersion.isSdkAtLeast(30)) {
            Rect bounds = cancelResult.windowManager.getMaximumWindowMetrics().getBounds();
            point = new Point(bounds.width(), bounds.height());
        } else {
            android.view.Display realDisplay = cancelResult.getDisplay();
            point = new Point();
            if (realDisplay != null) {
                realDisplay.getRealSize(point);
            }
        }
        // The shorter side is always reported as width and the longer side as height, so
        // orientation does not matter; a landscape 2400x1080 reports width 1080 and height 2400.
        Long l = (long) Math.min(point.x, point.y);
        Long l2 = (long) Math.max(point.x, point.y);
        displayBuilder.width_px(l);
        displayBuilder.height_px(l2);
        // The refresh rate falls back to 0 when there is no default display.
        displayBuilder.refresh(HardwareCollector.roundToTwoDecimals(defaultDisplay != null ? defaultDisplay.getRefreshRate() : 0.0f));
        // Each dpi value is rounded to two decimals, for example 420.857 becomes 420.86.
        displayBuilder.xdpi(HardwareCollector.roundToTwoDecimals(displayMetrics.xdpi));
        displayBuilder.ydpi(HardwareCollector.roundToTwoDecimals(displayMetrics.ydpi));
        hardwareBuilder.display(displayBuilder.build());
        Hardware hardwareMessage = hardwareBuilder.build();

        SoftwareCollector software = this.softwareCollector;
        software.getClass();

        Software.Builder softwareBuilder = new Software.Builder();
        softwareBuilder.platform(Platform.ANDROID);
        DeviceInfo softwareDeviceInfo = software.helper;
        EncryptionParams osParams = softwareDeviceInfo.appHelper;
        osParams.getClass();
        softwareBuilder.os_version(Build.VERSION.RELEASE);
        // The vendor identifier is the Settings.Secure ANDROID_ID value for this device and user.
        softwareBuilder.vendor_identifier(Settings.Secure.getString(softwareDeviceInfo.context.getContentResolver(), "android_id"));
        EncryptionParams buildParams = softwareDeviceInfo.appHelper;
        buildParams.getClass();
        softwareBuilder.fingerprint(Build.FINGERPRINT);
        softwareBuilder.bootloader(Build.BOOTLOADER);
        softwareBuilder.build(Build.ID);
        softwareBuilder.build_incremental(Build.VERSION.INCREMENTAL);
        buildParams.getClass();
        softwareBuilder.sdk_version(Build.VERSION.SDK_INT);
        softwareDeviceInfo.sdkVersion.getClass();
        // On API 25 and above, the device_name global setting is used. On older levels the model
        // name stands in for it.
        if (SdkVersion.isSdkAtLeast(25)) {
            softwareBuilder.device_name(Settings.Global.getString(softwareDeviceInfo.context.getContentResolver(), "device_name"));
        } else {
            EncryptionParams modelParams = softwareDeviceInfo.appHelper;
            modelParams.getClass();
            softwareBuilder.device_name(Build.MODEL);
        }
        // executeCommand takes the log message for failure first, then the command and its
        // arguments. Here the command reads the security patch system property.
        softwareBuilder.security_patch_level(softwareDeviceInfo.executeCommand("Unable to read security patch", new String[]{"/system/bin/getprop", "ro.build.version.security_patch"}));
        // uname -a gives the full kernel description and uname -r only the release; both results
        // are logged at info level before being stored.
        String kernelString = softwareDeviceInfo.executeCommand("Unable to read kernel string", new String[]{"uname", "-a"});
        softwareDeviceInfo.logger.info("kernel string = {}", kernelString);
        softwareBuilder.kernel_info(kernelString);
        String kernelVersion = softwareDeviceInfo.executeCommand("Unable to read kernel version", new String[]{"uname", "-r"});
        softwareDeviceInfo.logger.info("kernel version = {}", kernelVersion);
        softwareBuilder.kernel_version(kernelVersion);
        Software softwareMessage = softwareBuilder.build();

        DeviceContextHolder telephony = this.telephonyCollector;
        telephony.getClass();
        // A second lookup, used only for the removePIIFields check below.
        DeviceDataProto cellDeviceData = ServiceLocator.getComponent(DeviceDataProvider.class).getDeviceData();

        Celldata.Builder celldataBuilder = new Celldata.Builder();
        DeviceInfo cellDeviceInfo = telephony.helper;
        Integer networkType = cellDeviceInfo.getNetworkType();
        // Codes 1 through 16 each map to one named network type in the order written, for example
        // 13 gives NETWORK_TYPE_LTE. Any other code, such as 0 or 20, becomes
        // NETWORK_TYPE_UNKNOWN.
        celldataBuilder.network_type(networkType.intValue() == 1 ? NetworkType.NETWORK_TYPE_GPRS : networkType.intValue() == 2 ? NetworkType.NETWORK_TYPE_EDGE : networkType.intValue() == 3 ? NetworkType.NETWORK_TYPE_UMTS : networkType.intValue() == 4 ? NetworkType.NETWORK_TYPE_CDMA : networkType.intValue() == 5 ? NetworkType.NETWORK_TYPE_EVDO_0 : networkType.intValue() == 6 ? NetworkType.NETWORK_TYPE_EVDO_A : networkType.intValue() == 7 ? NetworkType.NETWORK_TYPE_1xRTT : networkType.intValue() == 8 ? NetworkType.NETWORK_TYPE_HSDPA : networkType.intValue() == 9 ? NetworkType.NETWORK_TYPE_HSUPA : networkType.intValue() == 10 ? NetworkType.NETWORK_TYPE_HSPA : networkType.intValue() == 11 ? NetworkType.NETWORK_TYPE_IDEN : networkType.intValue() == 12 ? NetworkType.NETWORK_TYPE_EVDO_B : networkType.intValue() == 13 ? NetworkType.NETWORK_TYPE_LTE : networkType.intValue() == 14 ? NetworkType.NETWORK_TYPE_EHRPD : networkType.intValue() == 15 ? NetworkType.NETWORK_TYPE_HSPAP : networkType.intValue() == 16 ? NetworkType.NETWORK_TYPE_GSM : NetworkType.NETWORK_TYPE_UNKNOWN);
        TelephonyInfo telephonyInfo = cellDeviceInfo.telephonyHelper;
        Integer phoneType = telephonyInfo.getRadioType();
        // Radio type 1 maps to GSM and 2 to CDMA; any other value, including 3, is reported as
        // PHONE_TYPE_NONE.
        celldataBuilder.phone_type(phoneType.intValue() == 1 ? PhoneType.PHONE_TYPE_GSM : phoneType.intValue() == 2 ? PhoneType.PHONE_TYPE_CDMA : PhoneType.PHONE_TYPE_NONE);

        TelephonyManager telephonyManager = telephonyInfo.telephonyManager;
        int simStateValue;
        // Without a TelephonyManager the SIM state is reported as absent, not unknown.
        if (telephonyManager == null) {
            telephonyInfo.logger.warn("Telephony not available.");
            simStateValue = TelephonyManager.SIM_STATE_ABSENT;
        } else {
            simStateValue = telephonyManager.getSimState();
        }
        Integer simState = Integer.valueOf(simStateValue);
        // Only codes 1 to 5 get named states. Code 0 or any higher code becomes SIM_STATE_UNKNOWN;
        // for example, 5 gives SIM_STATE_READY.
        celldataBuilder.sim_state(simState.intValue() == 1 ? SimState.SIM_STATE_ABSENT : simState.intValue() == 2 ? SimState.SIM_STATE_PIN_REQUIRED : simState.intValue() == 3 ? SimState.SIM_STATE_PUK_REQUIRED : simState.intValue() == 4 ? SimState.SIM_STATE_NETWORK_LOCKED : simState.intValue() == 5 ? SimState.SIM_STATE_READY : SimState.SIM_STATE_UNKNOWN);

        String carrierName = cellDeviceInfo.getCarrierName();
        celldataBuilder.carrier_name(carrierName);

        TelephonyManager simTelephonyManager = telephonyInfo.telephonyManager;
        // The carrier number is the SIM operator code, or null when hasTelephony is false.
        celldataBuilder.carrier_num(telephonyInfo.hasTelephony() ? simTelephonyManager.getSimOperator() : null);

        String countryIso = cellDeviceInfo.getCountryIso();
        celldataBuilder.country(countryIso);

        // When removePIIFields is true, this whole block is skipped and the imei, phone_number and
        // subscriber_id fields are never set on the builder.
        if (!cellDeviceData.removePIIFields) {
            TelephonyInfo idTelephonyInfo = cellDeviceInfo.telephonyHelper;
            TelephonyManager idTelephonyManager = idTelephonyInfo.telephonyManager;
            String equipmentId = null;
            // The equipment id is read only when telephony exists and the permission checker
            // reports READ_PHONE_STATE; otherwise it stays null.
            if (idTelephonyInfo.hasTelephony() && idTelephonyInfo.permissionChecker.checkPermission("android.permission.READ_PHONE_STATE")) {
                try {
                    idTelephonyInfo.sdkVersion.getClass();
                    // On API 26 and above, a radio of type 1 reports its IMEI through getValidImei
                    // and any other type reports its MEID. Older levels use getDeviceId.
                    if (SdkVersion.isSdkAtLeast(26)) {
                        if (idTelephonyInfo.getRadioType() == 1) {
                            String imei = idTelephonyManager.getImei();
                            idTelephonyInfo.deviceIdValidator.getClass();
                            equipmentId = DeviceIdValidator.getValidImei(imei);
                        } else {
                            String meid = idTelephonyManager.getMeid();
                            idTelephonyInfo.deviceIdValidator.getClass();
                            if (!StringUtils.isBlank(meid)) {
                                // Characters that are not hex digits are stripped, so "A1-B2 C3"
                                // becomes "A1B2C3". The result is kept only when isAllZeros
                                // returns false.
                                String cleanedMeid = meid.replaceAll("[^A-Fa-f0-9]", "");
                                if (!DeviceIdValidator.isAllZeros(cleanedMeid)) {
                                    equipmentId = cleanedMeid;
                                }
                            }
                        }
                    } else {
                        String deviceId = idTelephonyManager.getDeviceId();
                        idTelephonyInfo.deviceIdValidator.getClass();
                        if (!StringUtils.isBlank(deviceId)) {
                            String cleanedDeviceId = deviceId.replaceAll("[^A-Fa-f0-9]", "");
                            if (!DeviceIdValidator.isAllZeros(cleanedDeviceId)) {
                                equipmentId = cleanedDeviceId;
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // On a permission failure the error is logged and equipmentId remains null.
                    idTelephonyInfo.logger.warn("Permissions error when trying to retrieve equipmentId: " + e.getMessage(), e);
                }
            }
            celldataBuilder.imei(equipmentId);
            String phoneNumber;
            if (idTelephonyInfo.hasTelephony()) {
                try {
                    // On API 33 and above, the number comes from a helper call given the context.
                    // Earlier levels read getLine1Number from the same TelephonyManager field.
                    phoneNumber = Build.VERSION.SDK_INT >= 33 ? com.braze.ui.d_2.d(idTelephonyInfo.context) : simTelephonyManager.getLine1Number();
                } catch (SecurityException e) {
                    idTelephonyInfo.logger.warn("Permissions error when trying to retrieve phone number.", e);
                    phoneNumber = null;
                }
            } else {
                phoneNumber = null;
            }
            celldataBuilder.phone_number(phoneNumber);
            // The subscriber id stays null without telephony or when reading it throws a
            // SecurityException.
            String subscriberId = null;
            if (idTelephonyInfo.hasTelephony()) {
                try {
                    subscriberId = simTelephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    idTelephonyInfo.logger.warn("Permissions error when trying to retrieve subscriber Id.", e);
                }
            }
            celldataBuilder.subscriber_id(subscriberId);
        }
        Celldata celldata = celldataBuilder.build();

        // Both branches send the same four messages in the same order; only the flag passed to
        // send differs.
        SytaraEventSender sytaraEventSender = this.sender;
        if (immediate) {
            sytaraEventSender.send(client, true);
            sytaraEventSender.send(hardwareMessage, true);
            sytaraEventSender.send(softwareMessage, true);
            sytaraEventSender.send(celldata, true);
            return;
        }
        sytaraEventSender.send(client, false);
        sytaraEventSender.send(hardwareMessage, false);
        sytaraEventSender.send(softwareMessage, false);
        sytaraEventSender.send(celldata, false);
    }

}
