/*
 * Takes a character offset in textLayout. It calls onRecommendClick only when the first
 * "Recommend" annotation at that offset has the item "recommend_clicked". An offset with no such
 * annotation does nothing.
 */
package app.welviro

import androidx.compose.ui.text.AnnotatedString

class RecommendLinkClickHandler(
    val textLayout: AnnotatedString,
    val onRecommendClick: Function0<Unit>
) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        val recommendStart = textLayout.getStringAnnotations("Recommend", p1, p1).firstOrNull()
        if (recommendStart != null && recommendStart.item == "recommend_clicked") {
            onRecommendClick.invoke()
        }
    }

}
