package app.sync.model

/**
 * An error that describes itself as request options: the key, alias and label under which it is
 * reported.
 */
interface ErrorSource {
    val errorDetails: RequestOptions
}
