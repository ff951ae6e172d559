package com.elrilio.shared.generated

/* This file is auto generated. Do not modify directly */
val IMPORT_SOURCES = listOf<ImportSource>(
    ImportSource("ElriLio", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("AT&T MivaLor", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Gestor de contraseñas - SIT", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Gestor de contraseñas - Telnor", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Gestor de contraseñas - Claro", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("ByePass", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Panda Dome Passwords", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("PassWatch", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Bitdefender Password Manager", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Bitdefender Wallet", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("SFR Cybersécurité - Password", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("ESET Password Manager v3", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("ESET Password Manager v2", ImportSourceCode.STICKYPASSWORD,
        listOf(ImportSourceFormats.XML),
        listOf()
        ),
    ImportSource("LastPass", ImportSourceCode.LASTPASS,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.TXT),
        listOf()
        ),
    ImportSource("1Password", ImportSourceCode.ONEPASSWORD,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("Dashlane", ImportSourceCode.DASHLANE,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("StickyPassword", ImportSourceCode.STICKYPASSWORD,
        listOf(ImportSourceFormats.XML),
        listOf()
        ),
    ImportSource("Chrome", ImportSourceCode.CHROME,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("Firefox", ImportSourceCode.FIREFOX,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("Edge", ImportSourceCode.EDGE,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("Bitwarden", ImportSourceCode.BITWARDEN,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf()
        ),
    ImportSource("KeePass 2.x", ImportSourceCode.KEEPASS,
        listOf(ImportSourceFormats.XML),
        listOf()
        ),
    ImportSource("F-Secure", ImportSourceCode.TELTENO,
        listOf(ImportSourceFormats.FSK),
        listOf()
        ),
    ImportSource("AuthPoint", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("AIP Password Manager", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Kaspersky", ImportSourceCode.KASPERSKY,
        listOf(ImportSourceFormats.TXT),
        listOf()
        ),
    ImportSource("Roboform", ImportSourceCode.ROBOFORM,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
    ImportSource("Total Password", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("Verizon Protect", ImportSourceCode.ELRILIO,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.JSON),
        listOf(ImportSourceFormats.JSON)
        ),
    ImportSource("SafeInCloud", ImportSourceCode.SAFEINCLOUD,
        listOf(ImportSourceFormats.CSV, ImportSourceFormats.XML),
        listOf()
        ),
    ImportSource("Enpass", ImportSourceCode.ENPASS,
        listOf(ImportSourceFormats.JSON),
        listOf()
        ),
    ImportSource("Keeper", ImportSourceCode.KEEPER,
        listOf(ImportSourceFormats.JSON),
        listOf()
        ),
    ImportSource("Apple keychain", ImportSourceCode.APPLEKEYCHAIN,
        listOf(ImportSourceFormats.CSV),
        listOf()
        ),
)
