/*
 * Implements the export repository by forwarding every call, with its arguments unchanged, to one
 * settings object supplied at construction. The caller's continuation is passed straight through,
 * so any suspension happens inside the delegate and its return value, result or suspension marker,
 * comes back as is. No state is held beyond that one reference.
 */
package identity.data;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat;

import vault.export.ExportResult;
import vault.export.ExportSettings;
import vault.export.ExportStateResult;
import vault.export.MasterKeyCheckResult;
import vault.export.ResetPasswordResult;
import vault.export.SettingsInteractor;

import kotlin.coroutines.Continuation;

public final class ExportRepositoryImpl implements ExportRepository {
    /**
     * The only dependency, which all five methods share, and it cannot be replaced after
     * construction.
     */
    public final ExportSettings form_section_document;

    public ExportRepositoryImpl(SettingsInteractor settingsInteractor) {
        // The SettingsInteractor is stored under its ExportSettings type, so it must be usable as
        // one.
        this.form_section_document = settingsInteractor;
    }

    @Override
    public final Object exportData(String key, Uri uri, ExportDataFormat format, String password, Continuation<? super ExportResult> continuation) {
        // No checking or transformation happens here, so null or invalid arguments reach the
        // delegate as given.
        return this.form_section_document.exportData(key, uri, format, password, continuation);
    }

    @Override
    public final Object checkMasterKey(String key, Continuation<? super MasterKeyCheckResult> continuation) {
        return this.form_section_document.checkMasterKey(key, continuation);
    }

    @Override
    public final Object resetPassword(String current, String replacement, Continuation<? super ResetPasswordResult> continuation) {
        return this.form_section_document.resetPassword(current, replacement, continuation);
    }

    @Override
    public final Object getExportState(Continuation<? super ExportStateResult> continuation) {
        return this.form_section_document.getExportState(continuation);
    }

    @Override
    public final Object changePassword(String current, String replacement, Continuation<? super ResetPasswordResult> continuation) {
        return this.form_section_document.changePassword(current, replacement, continuation);
    }
}
