/*
 * Models bottom-label results as either a list on success or an explicit empty state.
 */
package app.scan6

import app.insights.label.BottomLabelInfo

sealed class LabelsState {

    data class Success(val labelList: List<BottomLabelInfo>) : LabelsState()
    data object EmptyState : LabelsState()
}
