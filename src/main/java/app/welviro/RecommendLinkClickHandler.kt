package app.welviro

import androidx.compose.ui.text.AnnotatedString

class RecommendLinkClickHandler(
    val textLayout: AnnotatedString,
    val onRecommendClick: Function0<Unit>
) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        // The lookup uses the tag "Recommend" at offset p1. A null result, or any item other than
        // recommend_clicked, does nothing.
        val recommendStart = kq0.e0_2.N(
            textLayout.f(
                p1,
                p1,
                "Recommend"
            )
        ) as AnnotatedString.Range<*>?
        if (recommendStart != null && recommendStart.e() == "recommend_clicked") {
            onRecommendClick.invoke()
        }
    }

}
