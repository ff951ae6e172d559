package bo.app

/**
 * Passes each card id on to the matching method of [j_2]'s `h` instance.
 */
class z_2 : b2_2 {
    /**
     * Each call reads j_2.h afresh, so this class holds no instance.
     */
    override fun a(cardId: String): x1_2 = j_2.h.a(cardId)

    override fun b(cardId: String): x1_2 = j_2.h.b(cardId)

    override fun c(cardId: String): x1_2 = j_2.h.d(cardId)

    override fun d(cardId: String): x1_2 = j_2.h.c(cardId)
}
