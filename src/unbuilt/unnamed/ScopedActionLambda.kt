/*
 * Runs an inner action on a CollectorScope as a two-argument suspend lambda whose behavior is
 * selected by variant. invoke builds a fresh copy through create, storing the first argument as
 * scope, and drives that copy's invokeSuspend. Variant 0 hands an InnerActionLambda to
 * ScopeRunner.runIn, and any other variant hands an InnerScopedLambda to the scope's execute. Both
 * finish with Unit once that call completes.
 */
package unnamed

class ScopedActionLambda(
    @JvmField val collectorScope: CollectorScope,
    @JvmField val target: ActionTarget,
    completion: Continuation?,
    @JvmField val variant: Int,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Step counter: 0 means not started and 1 means the inner action was handed off; any other
     * value logs an error and returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the first invoke argument until the first step builds the inner action, then is
     * cleared.
     */
    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation): Continuation {
        return when (variant) {
            0 -> {
                val target = this.target
                val lambda = ScopedActionLambda(collectorScope, target, completion, 0)
                lambda.scope = value
                lambda
            }
            else -> {
                val target = this.target
                val lambda = ScopedActionLambda(collectorScope, target, completion, 1)
                lambda.scope = value
                lambda
            }
        }
    }

    /**
     * Each call runs a new copy with its own label and scope, so this instance itself is never
     * advanced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val completion = p2 as Continuation
        return when (variant) {
            0 -> (create(p1, completion) as ScopedActionLambda).invokeSuspend(Unit)
            else -> (create(p1, completion) as ScopedActionLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val variant = this.variant
        val target = this.target
        val collectorScope = this.collectorScope
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val scope = this.scope as CoroutineScope?
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val action = InnerActionLambda(scope, target, null)
                    // label is set to 1 before the call, so a later resume only rethrows a failure
                    // or returns Unit and never starts the action again.
                    this.scope = null
                    this.label = 1
                    if (ScopeRunner.runIn(collectorScope, action, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val scope = this.scope as CoroutineScope?
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Log.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    val action = InnerScopedLambda(scope, target, null, 0)
                    this.scope = null
                    this.label = 1
                    // The cast throws ClassCastException for any other CollectorScope
                    // implementation.
                    if ((collectorScope as CollectorScopeImpl).execute(action, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
