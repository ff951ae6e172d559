/*
 * Holds empty composable lambdas, with and without a RowScope receiver, as single object-level
 * instances. Callers can pass the same value each time instead of creating a new lambda.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Empty composable lambdas kept as shared instances.
 */
object ComposableLambdaCache {
    val noOpLambda1: @Composable () -> Unit = {}
    val noOpRowLambda1: @Composable RowScope.() -> Unit = {}
    val noOpLambda2: @Composable () -> Unit = {}
    val noOpLambda3: @Composable () -> Unit = {}
    val noOpRowLambda2: @Composable RowScope.() -> Unit = {}
    val noOpLambda4: @Composable () -> Unit = {}
    val noOpLambda5: @Composable () -> Unit = {}
    val noOpRowLambda3: @Composable RowScope.() -> Unit = {}
    val noOpLambda6: @Composable () -> Unit = {}
    val noOpLambda7: @Composable () -> Unit = {}
}
