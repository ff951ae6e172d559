package com.elrilio.shared.generated

/* This file is auto generated. Do not modify directly */
enum class ImportSourceCode(val type: String) {
    /**
     * Several branded sources in IMPORT_SOURCES share ELRILIO. There is no toString override, so
     * toString gives the constant name, not type.
     */
    ELRILIO("elrilio"),
    STICKYPASSWORD("stickypassword"),
    LASTPASS("lastpass"),
    ONEPASSWORD("1password"),
    DASHLANE("dashlane"),
    CHROME("chrome"),
    FIREFOX("firefox"),
    EDGE("edge"),
    BITWARDEN("bitwarden"),
    KEEPASS("keepass"),
    TELTENO("telteno"),
    KASPERSKY("kaspersky"),
    ROBOFORM("roboform"),
    SAFEINCLOUD("safeincloud"),
    ENPASS("enpass"),
    KEEPER("keeper"),
    APPLEKEYCHAIN("applekeychain"),
}
