package app.scanning

/**
 * Data class representing the current state of a deletion operation
 */
data class DeleteOperationData(
    val operationState: OperationState = OperationState.IDLE,
    val fileStates: Map<String, FileState> = emptyMap()
) {
    /**
     * Overall state of the deletion operation
     */
    enum class OperationState {
        /**
         * IDLE is the default, so a freshly built instance has no operation and an empty file map.
         */
        IDLE,           // No operation in progress
        IN_PROGRESS,    // Deletion in progress
        COMPLETED,      // Operation completed
        ERROR_NOT_INITIALIZED
    }

    /**
     * State of an individual file in the deletion process
     */
    enum class FileState {
        PENDING,             // Waiting to be deleted
        SUCCESS,             // Successfully deleted
        IN_PROGRESS,         // Being deleted now
        ERROR,               // Error during deletion
        PERMISSION_ERROR     // Error due to missing permissions
    }
}
