package app.flow2

import rx.functions.Action1

internal class ActionAdapter(
    private val block: ResumeOnNext
) : Action1<Any> {
    /**
     * Forwards each value unchanged to ResumeOnNext, bridging the Action1 callback.
     */
    override fun call(value: Any) {
        block.invoke(value)
    }
}
