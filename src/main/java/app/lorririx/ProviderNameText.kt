/*
 * Shows provider.getProviderName() as Text. For example, intValue 3 masks with 0xb to 3 and always
 * draws, while intValue 2 draws only if composer.h() returns false.
 */
package app.lorririx

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.peltara.sdkdatavaultsecurity.models.ImportProvider

class ProviderNameText(
    private val provider: ImportProvider,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        if ((intValue and 0xb) != 2 || !composer.h()) {
            val providerName = provider.getProviderName()
            Text(text = providerName)
        } else {
            composer.B()
        }
    }
}
