/*
 * Supplies the backup over-quota notification's text and title as fixed AppStringIds resource ids
 * through OverQuotaMetrics; each call returns the same constant.
 */
package com.peltara.appcoreui.ui.view.backup;

import com.peltara.core.res.AppStringIds;
import com.peltara.backup.overquota.metrics.OverQuotaMetrics;

public class BackupOverQuotaStrings implements OverQuotaMetrics {
    @Override
    public int getOverQuotaTextResId() {
        return AppStringIds.notification_backup_over_quota_text;
    }

    @Override
    public int getOverQuotaTitleResId() {
        return AppStringIds.notification_backup_over_quota_title;
    }
}
