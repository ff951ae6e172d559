package dailycheckin

import com.peltara.appssecurity.security.o_2

class SecurityResultDelegate(private val collector: ActivityCountsProvider) : Function1<o_2, Any?> {
    /**
     * Returns whatever ixveTecRetriever gives for this result.
     */
    override fun invoke(p1: o_2) = collector.ixveTecRetriever.retrieve(p1)

}
