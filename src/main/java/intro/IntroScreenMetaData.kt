package intro

/**
 * The intro page on screen: its position in the carousel and its title, as the analytics events
 * report them.
 */
data class IntroScreenMetaData(
    val position: Int = 0,
    val title: String = ""
)
