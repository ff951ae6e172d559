/*
 * Builds the password manager autofill service once, when the delegate is created, from the
 * constructor arguments. The icon service gets either the ciUrls or the prdUrls set, chosen by the
 * isCi flag of the copy service provider's config. extraToken is wrapped so that every URL lookup
 * returns that same bitmap.
 */
package app.autofill2

import android.content.Context
import android.graphics.Bitmap
import android.service.autofill.AutofillService
import app.di.components.ServiceLocator
import autofill.unlock.PasswordManagerAutoFillService
import com.elrilio.shared.services.IconService
import altefen.init.AlteFenInitializer
import providers.CopyServiceProvider

class AutofillDelegate(
    context: Context?,
    saveEnabled: Boolean,
    label: String?,
    fallbackIcon: Bitmap?,
    servicePackage: String?,
    autofillService: AutofillService,
    iconBitmap: Bitmap?,
    extraToken: Bitmap?
) {
    val delegate: PasswordManagerAutoFillService = run {
        val urls = if (ServiceLocator.get(CopyServiceProvider::class.java).config().isCi) {
            AlteFenInitializer.ciUrls
        } else {
            AlteFenInitializer.prdUrls
        }
        PasswordManagerAutoFillService(
            saveEnabled,
            label,
            fallbackIcon,
            servicePackage,
            autofillService,
            IconService(context, urls),
            iconBitmap,
            BitmapSupplier(extraToken)
        )
    }
}
