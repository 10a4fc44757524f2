package unnamed

/** A module function that declares no result type; the host runs it like the others. */
open class FunctionComponent(
    name: String,
    argumentTypes: Array<out AnyType>,
    body: (Array<Any?>) -> Any?,
    @Suppress("UNUSED_PARAMETER") n: Int,
) : AsyncFunctionEntry(name, argumentTypes, null, body)

/** A FunctionComponent whose result is a Boolean, Double, Float, Int or String (code 0 to 4). */
class TypedFunctionComponent(
    name: String,
    argumentTypes: Array<out AnyType>,
    body: (Array<Any?>) -> Any?,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    code: Int,
) : FunctionComponent(name, argumentTypes, body, code)

/** A failure kept as a value instead of thrown. */
class ResultFailure(val exception: Throwable)
