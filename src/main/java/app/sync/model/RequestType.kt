package app.sync.model

/**
 * The kind of request that request options describe.
 */
enum class RequestType {
    NORMAL
}
