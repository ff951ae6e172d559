/*
 * Holds the threat total and the threat items for each type, in insertion order.
 */
package app.idpassword.threats

data class IdPasswordThreatsScreenUiState(
    val threatCount : Int = 0,
    val items : LinkedHashMap<String, List<IdPasswordThreatsItem>> = linkedMapOf()
)
