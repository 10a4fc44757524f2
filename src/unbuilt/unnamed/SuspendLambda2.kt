/*
 * Implements a two-argument suspending lambda as a state machine whose body is picked by kind,
 * which is fixed by whichever constructor runs. invoke builds a fresh instance through create and
 * runs it with Unit. label then tracks whether the body is starting (0) or resuming after its one
 * suspension point (1). Any other label logs an error and returns null.
 */
package unnamed

class SuspendLambda2 : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Set to 1 before each suspending call, so a resume skips to the branch that only checks the
   * result for failure.
   */
  var label = 0

  // 0: hands an offset to the node's dispatcher; 1: animates the holder's value towards a target.
  val kind: Int

  /**
   * For kind 0 this is the scope passed to invoke, set after construction in create. For kind 1 it
   * is the AnimationHolder given to the constructor.
   */
  var receiver: Any? = null

  val interval: Long

  val emitter: ModifierNode

  constructor(
    holder: AnimationHolder,
    interval: Long,
    node: AnimatedNode,
    continuation: Continuation?,
  ) : super(2, continuation) {
    kind = 1
    receiver = holder
    this.interval = interval
    emitter = node
  }

  public override fun create(value: Any?, completion: Continuation): Continuation {
    when (kind) {
      0 -> {
        // A new instance per call keeps label state separate between invocations.
        val l = SuspendLambda2(
          emitter as OffsetDispatchNode,
          interval, completion,
        )
        l.receiver = value
        return l
      }
      else -> return SuspendLambda2(receiver as AnimationHolder, interval, emitter as AnimatedNode, completion)
    }
  }

  /**
   * The scope is cast to NestedScrollCoroutineScope; for kind 1, create ignores it and reuses the
   * stored holder.
   */
  override fun invoke(scope: Any?, completion: Any?): Any? =
    (create(scope as NestedScrollCoroutineScope, completion as Continuation) as SuspendLambda2).invokeSuspend(Unit)

  public override fun invokeSuspend(result: Any?): Any? {
    val suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED
    when (kind) {
      0 -> {
        when (this.label) {
          0 -> {
            ResultKt.throwOnFailure(result)
            val coroutineScope = this.receiver as NestedScrollCoroutineScope
            val dispatcher = (this.emitter as OffsetDispatchNode).dispatcher
            val offset = Offsets(this.interval)
            label = 1
            // If dispatch suspends, this returns the marker and the coroutine later resumes at
            // label 1.
            if (dispatcher.dispatch(coroutineScope, offset, this) === suspendResult) {
              return suspendResult
            }
          }
          1 -> ResultKt.throwOnFailure(result)
          else -> {
            Log.error("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
      else -> {
        val animatedNode = this.emitter as AnimatedNode
        val holder = this.receiver as AnimationHolder
        val animationResult: Any?
        when (this.label) {
          0 -> {
            ResultKt.throwOnFailure(result)
            val animatable = holder.animatable
            val target = AnimationTarget(this.interval)
            val spec = animatedNode.animationSpec
            label = 1
            animationResult = AnimatedValue.animateTo(animatable, target, spec, null, null, this, 12)
            if (animationResult === suspendResult) {
              return suspendResult
            }
          }
          1 -> {
            ResultKt.throwOnFailure(result)
            animationResult = result
          }
          else -> {
            Log.error("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        val endReason = (animationResult as AnimationOutcome).endReason
        return Unit
      }
    }
  }

  constructor(
    node: OffsetDispatchNode,
    interval: Long,
    continuation: Continuation?,
  ) : super(2, continuation) {
    kind = 0
    emitter = node
    this.interval = interval
  }
}
