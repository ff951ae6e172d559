/*
 * Maps card brand code strings to CardBrand entries by exact, case-sensitive match, and falls back
 * to Generic when no entry matches.
 */
package auth2

enum class CardBrand(val code: String) {
    Generic("generic-card"),
    Visa("visa"),
    Mastercard("mastercard"),
    AmericanExpress("american-express"),
    DinersClub("diners-club"),
    Discover("discover"),
    Jcb("jcb"),
    UnionPay("unionpay"),
    Maestro("maestro"),
    Mir("mir"),
    Elo("elo"),
    Hiper("hiper"),
    HiperCard("hipercard");

    companion object {
        fun fromCode(code: String): CardBrand {
            // The "master-card" spelling also maps to Mastercard.
            if (code == "master-card") {
                return Mastercard;
            }

            // This is a linear scan of the entries: "jcb" gives Jcb, but "JCB" or any unlisted
            // code gives Generic.
            return entries.firstOrNull { type -> type.code == code } ?: Generic
        }
    }
}
