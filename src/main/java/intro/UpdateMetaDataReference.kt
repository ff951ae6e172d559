package intro

/**
 * Replaces only the UI state's metaData with the given value and keeps every other field.
 */
class UpdateMetaDataReference(private val receiver: IntroViewModel) : (IntroScreenMetaData) -> Unit {
    override fun invoke(p1: IntroScreenMetaData) {
        receiver._uiState.value = receiver._uiState.value.copy(metaData = p1)

    }
}
