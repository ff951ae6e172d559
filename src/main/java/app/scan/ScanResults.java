/*
 * Converts a scan task's state and result code into a small status number, and converts such
 * numbers into display text. A task in progress gives 1. A completed task gives 2 for code 0, 4
 * for code 103 and 3 otherwise. Any other state gives 0.
 */
package app.scan;

import app.scan4.BaseScanTask;
import app.scan4.Task2;

public final class ScanResults {
    public static int getResultCode(BaseScanTask baseScanTask) {
        if (baseScanTask.state == Task2.TaskState.IN_PROGRESS) {
            return 1;
        }
        if (baseScanTask.state == Task2.TaskState.COMPLETED) {
            int i = baseScanTask.resultCode;
            if (i == 0) {
                return 2;
            }
            return i == 103 ? 4 : 3;
        }
        return baseScanTask.state == Task2.TaskState.COMPLETED ? 2 : 0;
    }

    /**
     * The mapping is 0 and 6 to "Unknown", 1 "Clean", 2 "Infected - Malware", 3 PUA, 4
     * "Cancelled", 5 "Error", 7 "Whitelisted", 8 "Undetected", and anything else to "(unknown)".
     * For example, a completed task with code 103 gives 4, which reads "Cancelled".
     */
    public static String getResultDescription(int resultCode) {
        if (resultCode == 0 || resultCode == 6) {
            return "Unknown";
        }
        if (resultCode != 1) {
            if (resultCode != 2) {
                if (resultCode == 3) {
                    return "Infected - PUA";
                }
                if (resultCode != 4) {
                    if (resultCode != 5) {
                        if (resultCode != 7) {
                            if (resultCode != 8) {
                                return "(unknown)";
                            }
                            return "Undetected";
                        }
                        return "Whitelisted";
                    }
                    return "Error";
                }
                return "Cancelled";
            }
            return "Infected - Malware";
        }
        return "Clean";
    }
}
