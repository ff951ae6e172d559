/*
 * Holds one shared executor with a fixed pool of four threads.
 */
package app.threading

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPool {
    val executor: ExecutorService = Executors.newFixedThreadPool(4)

}
