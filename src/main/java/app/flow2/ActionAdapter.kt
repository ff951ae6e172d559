package app.flow2

import app.rx.functions.b_2

internal class ActionAdapter(
    private val block: ResumeOnNext
) : b_2<Any> {
    /**
     * Forwards each value unchanged to ResumeOnNext, bridging the b_2 callback.
     */
    override fun call(value: Any) {
        block.invoke(value)
    }
}
