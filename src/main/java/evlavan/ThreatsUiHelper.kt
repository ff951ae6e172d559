package evlavan

/** The threats screen's UI helper that the view model holds; nothing reads from it yet. */
internal class ThreatsUiHelper
