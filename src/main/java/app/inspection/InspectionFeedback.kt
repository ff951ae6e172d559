package app.inspection

import gz.b_2

data class InspectionFeedback(
    @b_2("inspection_id") val inspectionId: String,
    @b_2("feedback") val feedback: Boolean
) {
    /**
     * Prints inspectionId then feedback, under labels that differ from the property names.
     */
    override fun toString(): String =
        "cancel(getProgressForWorkSpecId=" + inspectionId + ", setY=" + feedback + ')'
}
