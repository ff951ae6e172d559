package app.addservice

import androidx.compose.material3.Text
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.animation.StyleHelpers

@Composable
fun PlaceholderTextField(
    query: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit,
) {
    // The placeholder shows only while the query is empty; its semantics are cleared so screen
    // readers skip it.
    if (query.isEmpty()) {
        val modifier = Modifier.clearAndSetSemantics(EmptySemanticsBlock)

        val caption = StyleHelpers.getCaptionTextStyle(t4_2.a, currentComposer)
        Text(
            placeholder,
            modifier,
            t4_2.a(currentComposer).r(),
            style = caption,
        )
    }
    // The real field is always composed, after any placeholder.
    innerTextField()
}
