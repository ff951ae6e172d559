/*
 * Holds the context, a display helper and a DeviceInfo that DeviceInfoReporter reads for the
 * Hardware message, plus a helper that rounds display values.
 */
package devicedata;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.device2.CancelResult;
import app.device2.DeviceInfo;

public final class HardwareCollector {

    public final Context context;
    public final CancelResult displayHelper;
    public final DeviceInfo deviceHelper;

    public HardwareCollector(Context context) {
        this.deviceHelper = new DeviceInfo(context);
        this.context = context;
        this.displayHelper = new CancelResult(context);
    }

    /**
     * Formats the value with pattern "#.##" in the English locale, so the decimal separator is a
     * dot that Double.valueOf can parse. For example, 420.857 becomes "420.86", which parses to
     * 420.86.
     */
    public static double roundToTwoDecimals(float f) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("#.##");
        return Double.valueOf(decimalFormat.format((double) f)).doubleValue();
    }

}
