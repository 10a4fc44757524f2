/*
 * Turns one JS call into a call of the body. The argument count must match, each argument goes
 * through its AnyType in order, and the body's result is converted only when a return type is
 * declared.
 */
package unnamed

/** A module function: converts JS's arguments to their types, runs the body, converts the result. */
open class AsyncFunctionEntry(
    val name: String,
    private val argumentTypes: Array<out AnyType>,
    private val returnType: ReturnType?,
    private val body: (Array<Any?>) -> Any?,
) {
    fun call(args: List<Any?>): Any? {
        require(args.size == argumentTypes.size) { "$name takes ${argumentTypes.size} arguments, got ${args.size}" }
        val converted = arrayOfNulls<Any?>(args.size)
        for (i in args.indices) {
            try {
                converted[i] = argumentTypes[i].convert(args[i])
            } catch (e: IllegalArgumentException) {
                // Argument index 2 reads "Argument 3".
                throw IllegalArgumentException("Argument ${i + 1} of $name: ${e.message}", e)
            }
        }
        val result = body(converted)
        return if (returnType == null) result else returnType.convert(result)
    }
}
