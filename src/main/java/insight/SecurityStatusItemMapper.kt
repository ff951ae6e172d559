package insight

import com.peltara.appssecurity.security.o_2

class SecurityStatusItemMapper(
    val viewModel: InsightViewModel
) : (o_2) -> Any? {
    /**
     * Passes one o_2 to ixveTecRetriever and returns its result unchanged.
     */
    override fun invoke(result: o_2): Any? {
        return viewModel.ixveTecRetriever.retrieve(result)
    }
}
