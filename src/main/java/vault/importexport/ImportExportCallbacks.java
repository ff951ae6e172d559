/*
 * Declares the entry points for exporting and importing vault data, each handing its outcome to
 * the callback passed in rather than returning it.
 */
package vault.importexport;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat;
import com.peltara.sdkdatavaultsecurity.models.ImportProvider;

import callbacks.ImportCallback;
import callbacks.ProvidersCallback;

import vault.export.ExportCallback;

public interface ImportExportCallbacks {
    void onExport(String name, Uri uri, ExportDataFormat exportDataFormat, String password, ExportCallback exportCallback);

    void onImport(ImportProvider.ProviderCode providerCode, Uri uri, ImportProvider.FormatType formatType, String password, ImportCallback importCallback);

    /**
     * The result is delivered to providerListCallback instead of being returned.
     */
    void onImportResult(ProvidersCallback providerListCallback);
}
