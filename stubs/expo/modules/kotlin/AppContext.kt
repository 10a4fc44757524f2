// Stand-in for Expo's module host (expo-modules-core): the app context that keeps the modules by
// name, and the part that the JS side would drive: calling a function by name, listening to
// events.
package expo.modules.kotlin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class AppContext(application: Application, modules: List<Module>) : Application.ActivityLifecycleCallbacks {
    val reactContext: Context? = application
    var currentActivity: Activity? = null
        private set

    // A body runs on the caller's thread until it first suspends; the caller gets the promise then.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val definitions = LinkedHashMap<String, ModuleDefinitionData>()
    private val names = HashMap<Module, String>()
    private val listeners = HashMap<String, MutableList<(Map<String, Any?>?) -> Unit>>()

    init {
        for (module in modules) {
            module.appContext = this
            val definition = module.definition()
            definitions[definition.name] = definition
            names[module] = definition.name
            definition.onCreate?.invoke()
        }
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun definition(module: String) =
        definitions[module] ?: throw IllegalArgumentException("No module named $module")

    /** Calls a module's function as JS does; the promise is rejected with what the body throws. */
    fun call(module: String, function: String, vararg args: Any?): Deferred<Any?> = scope.async {
        val body = definition(module).functions[function]
            ?: throw IllegalArgumentException("$module has no function $function")
        body(args.toList()).takeUnless { it == Unit }
    }

    /** Listens to a module's event as JS does; the first listener starts the module observing it. */
    fun addListener(module: String, event: String, listener: (Map<String, Any?>?) -> Unit) {
        val definition = definition(module)
        require(event in definition.events) { "$module sends no event $event" }
        val list = listeners.getOrPut("$module.$event") { mutableListOf() }
        list += listener
        if (list.size == 1) definition.onStartObserving[event]?.invoke()
    }

    fun emit(module: Module, event: String, body: Map<String, Any?>?) {
        listeners["${names[module]}.$event"]?.toList()?.forEach { it(body) }
    }

    private fun dispatch(event: EventName) = definitions.values.forEach { it.eventListeners[event]?.invoke() }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        dispatch(EventName.ACTIVITY_ENTERS_FOREGROUND)
    }

    override fun onActivityPaused(activity: Activity) = dispatch(EventName.ACTIVITY_ENTERS_BACKGROUND)

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
