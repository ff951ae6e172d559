/*
 * Forwards a returned IdDocumentsResult to IdDocumentsViewModel, ignoring any result whose
 * infoType is null.
 */
package app.compose.screens

class IdDocumentsResultHandler(private val viewModel: IdDocumentsViewModel) : (IdDocumentsResult) -> Unit {
    override fun invoke(result: IdDocumentsResult) {
        result.infoType?.let { infoType ->
            viewModel.showIdDocumentResult(infoType, result.isSaved, result.isFailed)
        }
    }
}
