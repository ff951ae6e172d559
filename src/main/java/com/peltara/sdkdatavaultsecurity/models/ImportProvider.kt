package com.peltara.sdkdatavaultsecurity.models

/**
 * A password manager whose export files the vault can import: its name, the code that picks the
 * import path, and the file formats read for it.
 */
class ImportProvider(
    @JvmField val name: String,
    @JvmField val providerCode: ProviderCode,
    @JvmField val formats: List<ImportFormat>,
) {
    /**
     * A file format accepted for a provider; passwordProtected formats are read with a password.
     */
    class ImportFormat(@JvmField val formatType: FormatType, @JvmField val passwordProtected: Boolean)

    enum class ProviderCode {
        ELRILIO,
        MIVALOR,
        STICKYPASSWORD,
        LASTPASS,
        ONEPASSWORD,
        DASHLANE,
        CHROME,
        FIREFOX,
        EDGE,
        BITWARDEN,
        KEEPASS,
        TELTENO,
        KASPERSKY,
        ROBOFORM,
        SAFEINCLOUD,
        ENPASS,
        KEEPER,
        APPLEKEYCHAIN,
    }

    enum class FormatType {
        CSV,
        JSON,
        XML,
        TXT,
        FSK,
    }
}
