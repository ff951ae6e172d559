package app.masterkey.setup

/** The kinds of form element that the master-key screens' analytics name. */
enum class ObjectTypes(val value: String) {
    PASSWORD_FIELD("password field"),
}

/** The form elements that the master-key screens' analytics name. */
enum class ObjectNames(val value: String) {
    MASTER_PASSWORD_FIELD("master password field"),
}
