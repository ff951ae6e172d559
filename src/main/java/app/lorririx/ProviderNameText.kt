package app.lorririx

import androidx.compose.material3.z9_2
import androidx.compose.runtime.Composer
import com.peltara.sdkdatavaultsecurity.models.ImportProvider

class ProviderNameText(
    private val provider: ImportProvider,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        // Skipping happens only when the masked bits equal exactly 2 and h() is true; for example,
        // intValue 2 with h() true goes to B.
        if ((intValue and 0xb) != 2 || !composer.h()) {
            val providerName = provider.getProviderName()
            z9_2.b(providerName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        } else {
            composer.B()
        }
    }
}
