/*
 * Gathers device facts on demand: the carrier name, the network country code, the data network
 * type and this app's version name. It also offers a helper that runs a command and returns the
 * first line of its output. The constructor builds TelephonyInfo, PackageHelper and the other
 * collaborators once. Each getter then reads them at call time without caching, so results follow
 * the current SIM and network state. The telephony getters first check hasTelephony, a granted
 * permission or a null TelephonyManager. SDK checks pick between newer and older platform calls.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import app.common.EncryptionParams;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Generic class to hold device information
 */
public final class DeviceInfo {

    public final Context context;
    /**
     * Provides the TelephonyManager, the static code and name tables, and the permission checker
     * used by the telephony getters.
     */
    public final TelephonyInfo telephonyHelper;
    public final SdkVersion sdkVersion;
    public final PackageHelper packageHelper;
    public final EncryptionParams appHelper;
    public final NoOpHolder processHelper;
    /**
     * Used only by the fallback path in executeCommand.
     */
    public final Runtime runtime;

    public final Logger logger;

    public DeviceInfo(Context context) {
        TelephonyInfo telephonyHelper = new TelephonyInfo(context);
        SdkVersion sdkVersion = new SdkVersion();
        PackageHelper packageHelper = new PackageHelper(context);
        new SdkVersion();
        LoggerFactory.getLogger(DeviceStateHelper.class.getName());
        DeviceIdValidator deviceIdValidator = new DeviceIdValidator();
        EncryptionParams appHelper = new EncryptionParams();
        NoOpHolder processHelper = new NoOpHolder();

        Runtime runtime = Runtime.getRuntime();
        Logger logg = LoggerFactory.getLogger(DeviceInfo.class.getName());

        this.context = context;
        this.logger = logg;

        this.telephonyHelper = telephonyHelper;
        this.sdkVersion = sdkVersion;
        this.packageHelper = packageHelper;
        this.appHelper = appHelper;
        this.processHelper = processHelper;
        this.runtime = runtime;
    }



    /**
     * Executes a command and returns the first output line.
     * If an IOException occurs while running the command through ProcessBuilder, then Runtime exec will be used as a fallback
     */
    @Nullable
    public final String executeCommand(@NonNull String errorMsg,
            @NonNull String[] command) {
        String outLine = null;
        BufferedReader reader = null;
        try {
            // Stderr is merged into stdout, so the returned line may be an error message printed
            // by the command rather than its normal output.
            Process process = new ProcessBuilder().command(command).redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read. The process is then destroyed without waiting for it,
            // so any later output is dropped.
            outLine = reader.readLine();
            process.destroy();
        } catch (IOException e) {
            logger.error("Exception running command via ProcessUtils. Running using Runtime.exec");
            BufferedReader retry = null;
            try {
                // The fallback joins the arguments with single spaces and leaves a trailing space.
                // Runtime.exec then splits that string on whitespace again. For {"getprop","x"}
                // the string is "getprop x ", and an argument that itself contains spaces becomes
                // several arguments.
                StringBuilder sb = new StringBuilder();
                for (String temp : command) {
                    sb.append(temp).append(" ");
                }

                // Unlike the first attempt, this path does not merge stderr, so only stdout is
                // read.
                Process process = runtime.exec(sb.toString());
                retry = new BufferedReader(new InputStreamReader(process.getInputStream()));
                outLine = retry.readLine();
                process.destroy();
            } catch (IOException ex) {
                // When the fallback also fails, errorMsg is logged and null is returned. Null also
                // comes back when the command prints nothing.
                logger.error(errorMsg, ex);
            } finally {
                FileIoUtils.closeQuietly(retry);
            }
        } finally {
            // The primary reader is closed here in every case, including after the fallback. If
            // start() threw, reader is still null at this point.
            FileIoUtils.closeQuietly(reader);
        }

        return outLine;
    }

    @Nullable
    public final String getCarrierName() {
        // Resolution order: "Unknown" without telephony, then a code match in operatorNames, then
        // Sprint code-and-name pairs, then Orange, DT and T-Mobile/MetroPCS by code. Otherwise the
        // result is the operator name itself, which can be null when the SIM is present but
        // unnamed.
        TelephonyInfo telephony = telephonyHelper;
        String carrier;
        if (!telephony.hasTelephony()) {
            carrier = "Unknown";
        } else {
            TelephonyManager manager = telephony.telephonyManager;
            // The SIM's operator code comes first. The network's code is used only when the SIM
            // reports a blank one.
            String simOperator = manager.getSimOperator();
            if (StringUtils.isBlank(simOperator)) {
                simOperator = manager.getNetworkOperator();
            }
            HashMap operatorNames = TelephonyInfo.operatorNames;
            // A code found in operatorNames returns at once and skips every later rule.
            if (StringUtils.isNotBlank(simOperator) && operatorNames.containsKey(simOperator)) {
                carrier = (String) operatorNames.get(simOperator.toLowerCase(Locale.US));
            } else {
                String simOperatorName = manager.getSimOperatorName();
                if (StringUtils.isBlank(simOperatorName)) {
                    simOperatorName = telephony.hasTelephony() ? manager.getNetworkOperatorName() : null;
                }
                // If the name is still blank, an absent or unknown SIM state turns it into the
                // marker NOSIM. Other states leave it blank, so it matches none of the name lists
                // below.
                if (StringUtils.isBlank(simOperatorName)) {
                    if (telephony.hasTelephony()) {
                        int simState = manager.getSimState();
                        // SIM_STATE_ABSENT or SIM_STATE_UNKNOWN
                        if (simState == 1 || simState == 0) {
                            simOperatorName = "NOSIM";
                        }
                    } else {
                        simOperatorName = "NOSIM";
                    }
                }
                // "Sprint" survives only for code 310120 with a name from sprintNames; the other
                // three pairs compare names ignoring case.
                carrier = "Sprint";
                if (!"310120".equals(simOperator) || !Arrays.asList(TelephonyInfo.sprintNames).contains(simOperatorName)) {
                    if ("312530".equals(simOperator) && "Sprint".equalsIgnoreCase(simOperatorName)) {
                        carrier = "Sprint Prepaid";
                    } else if ("311870".equals(simOperator) && "Boost Mobile".equalsIgnoreCase(simOperatorName)) {
                        carrier = "Boost Mobile Prepaid";
                    } else if ("311490".equals(simOperator) && "Virgin Mobile".equalsIgnoreCase(simOperatorName)) {
                        carrier = "Virgin Mobile Prepaid";
                    } else {
                        carrier = null;
                    }
                }
                // Code-only groups come next. Each of the three code tables maps to a fixed label,
                // except that a lower-cased name found in mvnoKeywords cancels the second table's
                // label. That case, and any code held by none of these tables, is left to the
                // rules that follow.
                if (carrier == null) {
                    String orangeCarrier;
                    if (Arrays.asList(TelephonyInfo.mccCodesAlt).contains(simOperator)) {
                        orangeCarrier = "Orange_fr";
                    } else if (Arrays.asList(TelephonyInfo.mccCodesB).contains(simOperator)) {
                        if (simOperatorName == null
                                || !Arrays.asList(TelephonyInfo.mvnoKeywords).contains(simOperatorName.toLowerCase(Locale.US))) {
                            orangeCarrier = "Orange_pl";
                        } else {
                            orangeCarrier = null;
                        }
                    } else if (Arrays.asList(TelephonyInfo.mccCodesC).contains(simOperator)) {
                        orangeCarrier = "Orange";
                    } else {
                        orangeCarrier = null;
                    }
                    if (orangeCarrier != null) {
                        carrier = orangeCarrier;
                    } else if (Arrays.asList(TelephonyInfo.mccCodes).contains(simOperator)
                            && Arrays.asList(TelephonyInfo.carrierNames).contains(simOperatorName)) {
                        // This label needs both a code in mccCodes and an exact, case-sensitive
                        // name in carrierNames.
                        carrier = "DT";
                    } else if (!"310260".equals(simOperator) && !"31026".equals(simOperator)) {
                        // Any other code returns the name itself; a name that operatorNames
                        // already holds as a value gets " Roaming" appended.
                        carrier = operatorNames.containsValue(simOperatorName)
                                ? simOperatorName + " Roaming"
                                : simOperatorName;
                    } else if (!"MetroPCS".equals(simOperatorName)
                            && !"MetroPCS".equals(telephony.hasTelephony() ? manager.getNetworkOperatorName() : null)) {
                        // The two codes 310260 and 31026 give this label unless either the SIM
                        // operator name or the network operator name equals the other label
                        // exactly.
                        carrier = "T-Mobile";
                    } else {
                        carrier = "MetroPCS";
                    }
                }
            }
        }
        return carrier;
    }

    @Nullable
    public final String getCountryIso() {
        TelephonyInfo telephony = telephonyHelper;
        TelephonyManager manager = telephony.telephonyManager;
        String countryIso = null;
        // A null TelephonyManager is only logged and yields null. Unlike the other telephony
        // getters, this one does not check hasTelephony.
        if (manager == null) {
            telephony.logger.warn("Telephony not available.");
        } else {
            String networkCountryIso = manager.getNetworkCountryIso();
            if (networkCountryIso != null) {
                String lowerCaseIso = networkCountryIso.toLowerCase(Locale.US);
                HashMap overrides = TelephonyInfo.countryIsoMap;
                // The network country code is lower-cased with Locale.US. It is then replaced by
                // its countryIsoMap entry when one exists, and otherwise returned lower-cased.
                countryIso = overrides.containsKey(lowerCaseIso) ? (String) overrides.get(lowerCaseIso) : lowerCaseIso;
            }
        }
        return countryIso;
    }

    public final int getNetworkType() {
        TelephonyInfo telephony = telephonyHelper;
        int networkType;
        // Both a telephony feature and READ_PHONE_STATE are required. Without either one the
        // method returns 0, so callers cannot tell a missing permission from a missing radio.
        if (telephony.hasTelephony()
                && telephony.permissionChecker.checkPermission("android.permission.READ_PHONE_STATE")) {
            TelephonyManager manager = telephony.telephonyManager;
            // From API 24 the data network type is read. Older releases use getNetworkType
            // instead.
            networkType = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.N)
                    ? manager.getDataNetworkType()
                    : manager.getNetworkType();
        } else {
            networkType = 0;
        }
        return networkType;
    }

    public final String getAppVersionName() {
        // From API 33 the flags must be wrapped in PackageInfoFlags. Both branches pass the same
        // flag value and read only versionName.
        boolean atLeastTiramisu = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU);
        Context helperContext = packageHelper.context;
        try {
            return (atLeastTiramisu
                    ? helperContext.getPackageManager().getPackageInfo(helperContext.getPackageName(), PackageManager.PackageInfoFlags.of(128))
                    : helperContext.getPackageManager().getPackageInfo(helperContext.getPackageName(), 128)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PackageHelper.logger.error("Our packageName not found", e);
        }
        // If this app's own package cannot be found, the error is logged and an empty string is
        // returned. A null versionName in a found PackageInfo is returned as null.
        return "";
    }

}
