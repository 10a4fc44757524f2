package unnamed

import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

/** A module's listener for one of the host's lifecycle events. */
class EventListener(val name: EventName, val body: () -> Unit)

/** Builds a module's definition from its name, lifecycle listeners and functions. */
class ModuleDefinitionBuilder(private val module: Module) {
    var name: String? = null
    private val eventListeners = HashMap<EventName, EventListener>()
    val functions = LinkedHashMap<String, AsyncFunctionEntry>()

    /** The form that LaunchSplash calls; the flag means nothing to this builder. */
    constructor(module: Module, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(module)

    fun name(name: String) {
        this.name = name
    }

    fun eventListeners() = eventListeners

    /** The module's own argument converters: it registers none. */
    fun converters(): Map<Class<*>, LazyType> = emptyMap()

    fun asyncFunctions() = functions

    /** A module with no name given is named after its class, as Expo does. */
    fun buildModule() = ModuleDefinitionData(
        name ?: module.javaClass.simpleName,
        functions.mapValues { (_, function) ->
            val call: suspend (List<Any?>) -> Any? = { function.call(it) }
            call
        },
        eventListeners = eventListeners.mapValues { it.value.body },
    )
}
