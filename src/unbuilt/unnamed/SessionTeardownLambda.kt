/*
 * Waits a configured delay and then runs teardown steps on an AppContext, as a suspend lambda with
 * three variants. The delay comes from the DelayConfig stored under ScopeKeys.DELAY and is read
 * when the lambda first runs. Variants 0 and 1 both call the teardown callback, dispatch 0 through
 * the EventDispatcher if the context is ready, set a flag, and fire and then clear a pending
 * callback. Variant 0 uses the primary fields and variant 1 the secondary ones, while variant 2
 * only calls the teardown callback.
 */
package unnamed

class SessionTeardownLambda(
    @JvmField val appContext: AppContext,
    completion: Continuation?,
    @JvmField val variant: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 before the delay starts and 1 once it has been requested; other values log an error and
     * return null.
     */
    @JvmField
    var label: Int = 0

    /**
     * The first argument is ignored; only appContext and variant carry over into the copy.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        val variant = this.variant
        val appContext = this.appContext
        return when (variant) {
            0 -> SessionTeardownLambda(appContext, completion, 0)
            1 -> SessionTeardownLambda(appContext, completion, 1)
            else -> SessionTeardownLambda(appContext, completion, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val completion = p2 as Continuation
        return when (variant) {
            0 -> (create(p1, completion) as SessionTeardownLambda).invokeSuspend(Unit)
            1 -> (create(p1, completion) as SessionTeardownLambda).invokeSuspend(Unit)
            else -> (create(p1, completion) as SessionTeardownLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val variant = this.variant
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val appContext = this.appContext
        when (variant) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val delayMillis = (ScopeValues.valueOf(appContext, ScopeKeys.DELAY) as DelayConfig).now()
                    // Set before delaying, so that resuming skips the delay and goes on to the
                    // teardown steps.
                    this.label = 1
                    if (UtilsKt.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // Reached after the delay, whether it suspended or returned at once.
                val teardownCallback = appContext.teardownCallback
                if (teardownCallback != null) {
                    teardownCallback.invoke()
                }
                // The dispatch is skipped when isReady is false, but the flag and callback steps
                // below still run.
                if (appContext.isReady) {
                    (ScopeValues.valueOf(appContext, ScopeKeys.DISPATCH) as EventDispatcher).dispatch(0)
                }
                // Set before the pending callback runs, so that callback already sees the context
                // as torn down.
                appContext.isTornDown = true
                val pendingCallback = appContext.pendingCallback
                if (pendingCallback != null) {
                    pendingCallback.call(null)
                }
                // The pending callback and value are cleared only after the call returns; if it
                // throws, both stay set.
                appContext.pendingCallback = null
                appContext.pendingValue = null
                return Unit
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val delayMillis = (ScopeValues.valueOf(appContext, ScopeKeys.DELAY) as DelayConfig).now()
                    this.label = 1
                    if (UtilsKt.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                val teardownCallback = appContext.teardownCallback
                if (teardownCallback != null) {
                    teardownCallback.invoke()
                }
                if (appContext.isReady) {
                    (ScopeValues.valueOf(appContext, ScopeKeys.DISPATCH) as EventDispatcher).dispatch(0)
                }
                // Same order as variant 0, but on the secondary flag, callback and value.
                appContext.isSecondaryTornDown = true
                val secondaryPendingCallback = appContext.secondaryPendingCallback
                if (secondaryPendingCallback != null) {
                    secondaryPendingCallback.call(null)
                }
                appContext.secondaryPendingCallback = null
                appContext.secondaryPendingValue = null
                return Unit
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val delayMillis = (ScopeValues.valueOf(appContext, ScopeKeys.DELAY) as DelayConfig).now()
                    this.label = 1
                    if (UtilsKt.delayFor(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                // This variant changes no flags and leaves pending callbacks in place.
                val teardownCallback = appContext.teardownCallback
                if (teardownCallback != null) {
                    teardownCallback.invoke()
                }
                return Unit
            }
        }
    }
}
