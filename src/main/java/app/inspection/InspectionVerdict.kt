package app.inspection

import gz.b_2

data class InspectionVerdict(
    @b_2("verdict")
    val verdict: String,
    @b_2("inspection_id")
    val inspectionId: String
) {
    /**
     * Prints verdict first, then inspectionId, under labels unlike the property names.
     */
    override fun toString(): String =
        "casWaiters(setY=" + verdict + ", getIdprot=" + inspectionId + ')'
}
