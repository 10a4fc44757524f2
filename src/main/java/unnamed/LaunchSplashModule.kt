/*
 * Builds the module definition that exposes a function named "hide" under the module name
 * "LaunchSplash". Inside a trace section, a ModuleDefinitionBuilder gets the name and one function
 * component, chosen by type checks on HideArgument and HideResult, and then builds the module. The
 * trace section is ended in a finally block, so it closes even when building throws.
 */
package unnamed

import android.os.Trace
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import kotlin.jvm.internal.Reflection

class LaunchSplashModule : Module() {
    override fun definition(): ModuleDefinitionData {
        Trace.beginSection(Tracing.log("[ExpoModulesCore] ${LaunchSplashModule::class.java}.ModuleDefinition"))
        try {
            val builder = ModuleDefinitionBuilder(this, false)
            builder.name = "LaunchSplash"
            val function: FunctionComponent
            if (HideArgument::class.java.equals(HideArgument::class.java)) {
                // When the class comparison holds, "hide" takes no argument types and runs
                // BoundAction with 4, bound to this module.
                function = FunctionComponent("hide", arrayOf<AnyType>(), BoundAction(4, this), 0)
            } else {
                val pair = Pair(Reflection.getOrCreateKotlinClass(HideArgument::class.java), false)
                // Argument types are cached under the pair of the Kotlin class and false; on a
                // miss, a converter is resolved below.
                var argumentType: AnyType? = AnyTypeCache.types()[pair]
                if (argumentType == null) {
                    // Resolve the converter, remembering a failure instead of throwing
                    val converterResult: Any = try {
                        val type = TypeResolver.resolve(TypeDescriptors.of(HideArgument::class.java, false, null))
                        LazyType(type, ConverterKind.STANDARD)
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                    // A resolution failure becomes null here, so the fallback built from the
                    // reflected Kotlin type is used and the error is not thrown.
                    val converter = (if (converterResult is ResultFailure) null else converterResult) as LazyType?
                    val resolvedConverter = converter ?: LazyTypeFactory.fromKType(Reflection.typeOf(HideArgument::class.java))
                    argumentType = AnyType(null, resolvedConverter)
                }
                val argumentTypes = arrayOf<AnyType>(argumentType)
                val callback = BoundAction(23, this)
                // The return type picks the typed component's last argument: Int gives 3, Boolean
                // 0, Double 1, Float 2 and String 4. Any other return type falls through to the
                // plain FunctionComponent.
                function = if (HideResult::class.java.equals(Int::class.javaPrimitiveType)) {
                    TypedFunctionComponent("hide", argumentTypes, callback, false, 3)
                } else if (HideResult::class.java.equals(Boolean::class.javaPrimitiveType)) {
                    TypedFunctionComponent("hide", argumentTypes, callback, false, 0)
                } else if (HideResult::class.java.equals(Double::class.javaPrimitiveType)) {
                    TypedFunctionComponent("hide", argumentTypes, callback, false, 1)
                } else if (HideResult::class.java.equals(Float::class.javaPrimitiveType)) {
                    TypedFunctionComponent("hide", argumentTypes, callback, false, 2)
                } else if (HideResult::class.java.equals(String::class.java)) {
                    TypedFunctionComponent("hide", argumentTypes, callback, false, 4)
                } else {
                    FunctionComponent("hide", argumentTypes, callback, 1)
                }
            }
            builder.functions.put("hide", function)
            return builder.buildModule()
        } finally {
            Trace.endSection()
        }
    }
}
