package dailycheckin

import com.peltara.appssecurity.security.o_2

internal class SecurityResultForwarder(private val collector: ActivityCountsProvider) :
    Function1<o_2, Any?> {
    /**
     * Does the same as SecurityResultDelegate: hands the result to ixveTecRetriever and
     * returns its value.
     */
    override fun invoke(p1: o_2): Any? {
        val result = collector.ixveTecRetriever.retrieve(p1)
        return result
    }

}
