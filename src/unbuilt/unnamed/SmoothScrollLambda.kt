/*
 * Drives a ScrollController toward an item index as a suspend lambda with three variants. Variant
 * 0 calls scrollToIndex, variant 1 calls animateToIndex, and variant 2 waits for awaitSettle and
 * then dispatches a scroll to the offset of the index. Each variant is a one-step state machine:
 * it sets label to 1, returns COROUTINE_SUSPENDED if the call suspends, and yields Unit when the
 * call completes or the lambda is resumed.
 */
package unnamed

class SmoothScrollLambda(
    @JvmField val controller: ScrollController,
    @JvmField val index: Int,
    completion: Continuation?,
    @JvmField val variant: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the scroll call and 1 after it; any other value logs an error and returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Copies carry controller, index and variant; the first argument is not used.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        return when (variant) {
            0 -> {
                val index = this.index
                SmoothScrollLambda(controller, index, completion, 0)
            }
            1 -> {
                val index = this.index
                SmoothScrollLambda(controller, index, completion, 1)
            }
            else -> {
                val index = this.index
                SmoothScrollLambda(controller, index, completion, 2)
            }
        }
    }

    /**
     * Runs a fresh copy, so each call has its own label.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> (create(p1, p2 as Continuation) as SmoothScrollLambda).invokeSuspend(Unit)
            1 -> (create(p1, p2 as Continuation) as SmoothScrollLambda).invokeSuspend(Unit)
            else -> (create(p1, p2 as Continuation) as SmoothScrollLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val variant = this.variant
        val index = this.index
        // Stays null only on the error path, which returns it when label is neither 0 nor 1.
        var result: Any? = null
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val controller = this.controller
        when (variant) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    this.label = 1
                    // For example, with index 5, variant 0 passes 5 to scrollToIndex and, on
                    // resume with a successful outcome, returns Unit.
                    if (ScrollController.scrollToIndex(controller, index, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                return result
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    this.label = 1
                    if (ScrollController.animateToIndex(controller, index, this) === suspended) {
                        return suspended
                    }
                }
                result = Unit
                return result
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return result
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    this.label = 1
                    if (controller.awaitSettle(this) === suspended) {
                        return suspended
                    }
                }
                // The offset is read only after the wait has finished, so it reflects the
                // controller at that moment rather than at creation.
                controller.dispatchScroll(0.0f, controller.offsetOf(index), true)
                result = Unit
                return result
            }
        }
    }
}
