/*
 * Supplies RandomSource values from the calling thread's ThreadLocalRandom, so each thread draws
 * from its own generator. from is inclusive and until exclusive, and until must exceed from.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomSource

class ThreadLocalRandomSource : RandomSource() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun javaRandom(): Random = ThreadLocalRandom.current()
}
