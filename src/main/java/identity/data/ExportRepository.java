/*
 * Suspending operations for exporting vault data to a Uri in a chosen format, checking a master
 * key, managing the export password and reading the export state. Each operation returns Object
 * and hands its typed result to the Continuation it receives.
 */
package identity.data;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat;

import vault.export.ExportResult;
import vault.export.ExportStateResult;
import vault.export.MasterKeyCheckResult;
import vault.export.ResetPasswordResult;

import kotlin.coroutines.Continuation;

public interface ExportRepository {
    Object exportData(String key, Uri uri, ExportDataFormat format, String password, Continuation<? super ExportResult> continuation);

    Object checkMasterKey(String key, Continuation<? super MasterKeyCheckResult> continuation);

    /**
     * resetPassword and changePassword share both their parameter shape and their
     * ResetPasswordResult type, so only the method chosen distinguishes them.
     */
    Object resetPassword(String current, String replacement, Continuation<? super ResetPasswordResult> continuation);

    Object getExportState(Continuation<? super ExportStateResult> continuation);

    Object changePassword(String current, String replacement, Continuation<? super ResetPasswordResult> continuation);
}
