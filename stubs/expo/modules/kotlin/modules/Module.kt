// Stand-in for Expo's module host (expo-modules-core), which can't be had here: the Module base
// class and the part of the ModuleDefinition DSL that the app's modules call.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.events.EventName
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

abstract class Module {
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinitionData

    /** Hands the event on to whoever listens to it on the JS side. */
    fun sendEvent(name: String, body: Map<String, Any?>?) = appContext.emit(this, name, body)
}

/** What a module's definition gives the host: its name, functions, events and hooks. */
class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, suspend (List<Any?>) -> Any?>,
    val events: List<String> = emptyList(),
    val onCreate: (() -> Unit)? = null,
    val onStartObserving: Map<String, () -> Unit> = emptyMap(),
    val eventListeners: Map<EventName, () -> Unit> = emptyMap(),
)

inline fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()

class ModuleDefinitionBuilder {
    private var name = ""
    private var events = emptyList<String>()
    private var onCreate: (() -> Unit)? = null
    private val onStartObserving = HashMap<String, () -> Unit>()
    @PublishedApi internal val functions = LinkedHashMap<String, suspend (List<Any?>) -> Any?>()

    fun Name(name: String) { this.name = name }
    fun Events(vararg names: String) { events = names.toList() }
    fun OnCreate(body: () -> Unit) { onCreate = body }
    // This stand-in never tears a module down, so the body is not kept.
    fun OnDestroy(body: () -> Unit) {}
    fun OnStartObserving(event: String, body: () -> Unit) { onStartObserving[event] = body }

    inline fun <reified R> AsyncFunction(name: String, crossinline body: () -> R) =
        register(name, emptyList()) { body() }

    inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        register(name, listOf(typeOf<P0>(), typeOf<P1>())) { a -> body(a[0] as P0, a[1] as P1) }

    inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        register(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }

    fun AsyncFunction(name: String) = expo.modules.kotlin.functions.AsyncFunctionBuilder(this, name)

    /** Registers a body that gets the JS arguments converted to the declared parameter types. */
    @PublishedApi internal fun register(name: String, types: List<KType>, body: suspend (List<Any?>) -> Any?) {
        functions[name] = { args ->
            require(args.size == types.size) { "$name takes ${types.size} arguments, got ${args.size}" }
            body(args.mapIndexed { i, value -> convert(value, types[i]) })
        }
    }

    private fun convert(value: Any?, type: KType): Any? {
        val cls = (type.classifier as KClass<*>).javaObjectType
        if (value == null) {
            require(type.isMarkedNullable) { "null given for non-nullable ${cls.simpleName}" }
            return null
        }
        return when {
            // JS numbers arrive as doubles.
            value is Number && cls == Integer::class.java -> value.toInt()
            cls.isInstance(value) -> value
            else -> throw IllegalArgumentException("expected ${cls.simpleName}, got ${value.javaClass.simpleName}")
        }
    }

    fun build() = ModuleDefinitionData(name, functions, events, onCreate, onStartObserving)
}
