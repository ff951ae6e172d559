package app.passwords

class TextInputHandler(private val viewModel: AccountDetailsViewModel) : (String) -> Unit {

    /**
     * Applies [v] as the primary label value.
     */
    override operator fun invoke(v: String) {
        // The whole string v is passed unchanged as the PrimaryLabel update.
        viewModel.applyFieldUpdate(
            Label.PrimaryLabel(
                value = v,
            ),
        )
    }
}
