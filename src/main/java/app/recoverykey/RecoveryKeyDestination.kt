package app.recoverykey

/** The steps of the recovery key screen: the key itself, then how it was kept (saved as a PDF or copied). */
enum class RecoveryKeyDestination {
    MAIN,
    SAVE_PDF,
    COPY,
}
