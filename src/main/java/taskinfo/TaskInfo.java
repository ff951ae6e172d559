package taskinfo;

/**
 * Task snapshot whose id is fixed at -1. toString builds a diagnostic line in which only the id
 * varies and every other field is written as literal text.
 */
public final class TaskInfo {

    /**
     * With no constructor to set it, every instance reports -1.
     */
    public final int taskId = -1;

    @Override
    public final String toString() {
        return "TaskInfo [top: null id: " + this.taskId + " mIsInMultiWindowMode: false mChromeLiteModeSettingsEnabled: false mChromeLiteModeDialog: false mIsHuaweiExploiter: false mUsedHomeButton: false mIsHuaweiGuestModeExploiter: false mIsHuaweiUltraBatteryExploiter: false mIsTimeZoneExploiter: false mIsXiaomiAppInfoExploiter: false mIsUnInstallButtonAppInfoExploiter: false mIsScreenPinExploiter: false mIsSplitScreenExploiter: false mSamsungDeviceAdminAccessDetectedAndAllowed: false]";
    }
}
