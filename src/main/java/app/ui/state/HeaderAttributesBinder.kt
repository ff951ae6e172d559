package app.ui.state

import android.content.res.TypedArray
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader

internal class HeaderAttributesBinder(
    private val header: FeatureSectionHeader
) : (TypedArray) -> Unit {
    // Index 1 holds the title text, index 0 the icon resource.
    override fun invoke(attrs: TypedArray) {
        // getString returns null when the title attribute is absent, so the title is cleared to an
        // empty string.
        header.title.text = attrs.getString(1) ?: ""
        header.icon.setImageResource(
            attrs.getResourceId(0, 0)
        )
    }
}
