// Stand-in for Expo's module host (expo-modules-core): AsyncFunction(name) Coroutine { ... },
// a function whose body suspends until its answer comes.
package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import kotlin.reflect.typeOf

/**
 * Unlike Expo, whose Coroutine also takes bodies with no parameter or with three or four, this
 * stub declares it only for one, two, five and six parameters.
 */
class AsyncFunctionBuilder(@PublishedApi internal val definition: ModuleDefinitionBuilder, @PublishedApi internal val name: String)

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) =
    definition.register(name, listOf(typeOf<P0>())) { a -> body(a[0] as P0) }

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R) =
    definition.register(name, listOf(typeOf<P0>(), typeOf<P1>())) { a -> body(a[0] as P0, a[1] as P1) }

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunctionBuilder.Coroutine(
    crossinline body: suspend (P0, P1, P2, P3, P4) -> R,
) = definition.register(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>())) { a ->
    body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4)
}

inline infix fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4, reified P5> AsyncFunctionBuilder.Coroutine(
    crossinline body: suspend (P0, P1, P2, P3, P4, P5) -> R,
) = definition.register(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>(), typeOf<P5>())) { a ->
    body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as P5)
}
