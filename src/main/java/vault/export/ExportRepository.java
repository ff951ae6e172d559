/*
 * Suspending contract for vault export and backup: export to a file Uri in a chosen format, read
 * the export state, inspect a backup file, restore it with a password, or delete a backup. Each
 * method takes a Continuation and returns Object, following Kotlin's suspend-function calling
 * convention.
 */
package vault.export;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat;

import kotlin.coroutines.Continuation;

public interface ExportRepository {
    Object exportToFile(final String authToken, final Uri fileUri, final ExportDataFormat exportDataFormat, final String vaultId, final Continuation<? super ExportResult> continuation);

    Object deleteBackup(final String backupTokenAuthParams, final String password, final Continuation<? super ResetPasswordResult> continuation);

    Object getExportState(final Continuation<? super ExportResult2> continuation);

    Object inspectBackup(final String fileUri, final Continuation<? super MasterKeyCheckResult> continuation);

    Object restoreBackup(final String file, final String password, final Continuation<? super ResetPasswordResult> continuation);
}
