package app.navigation

import personalinfo.PersonalInformationViewModel

class EmailResultHandler(private val viewModel: PersonalInformationViewModel) : Function1<String, Unit> {
    override fun invoke(result: String): Unit {
        // Forwards the result string with the second argument fixed to false.
        viewModel.handleResult(result, false)
    }
}
