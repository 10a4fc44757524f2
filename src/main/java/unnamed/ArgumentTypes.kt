package unnamed

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf

/** How a converter converts: the standard way is the only one. */
enum class ConverterKind { STANDARD }

/**
 * The type of one argument of a module function: converts what JS passes to it. The module's own
 * converters are none, so the type converts by itself.
 */
class AnyType(@Suppress("UNUSED_PARAMETER") converters: Map<Class<*>, LazyType>?, private val type: LazyType) {
    fun convert(value: Any?) = type.convert(value)
}

/**
 * Converts a JS value to the resolved declared type; the type as declared, for messages, is
 * asked for only when a value doesn't fit.
 */
class LazyType(private val resolvedType: KType, private val typeProvider: () -> KType) {
    constructor(type: KType, @Suppress("UNUSED_PARAMETER") kind: ConverterKind) : this(type, { type })

    fun convert(value: Any?) = convert(value, resolvedType)

    private fun convert(value: Any?, type: KType?): Any? {
        if (type == null) return value
        if (value == null) {
            require(type.isMarkedNullable) { "null is no ${describe(typeProvider())}" }
            return null
        }
        val cls = (type.classifier as KClass<*>).javaObjectType
        return when {
            // JS numbers arrive as doubles.
            cls == Integer::class.java && value is Number -> value.toInt()
            cls == Map::class.java && value is Map<*, *> ->
                value.entries.associate { (k, v) -> convert(k, type.arguments[0].type) to convert(v, type.arguments[1].type) }
            cls.isInstance(value) -> value
            else -> throw IllegalArgumentException("${value.javaClass.simpleName} $value is no ${describe(typeProvider())}")
        }
    }

    private fun describe(type: KType): String {
        val arguments = type.arguments.map { it.type?.let(::describe) ?: "*" }
        return (type.classifier as KClass<*>).simpleName +
            (if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">")) + (if (type.isMarkedNullable) "?" else "")
    }
}

object TypeResolver {
    /** The type to convert to: one that names a class, not a type parameter. */
    fun resolve(type: KType): KType = type.also { require(it.classifier is KClass<*>) { "$it names no class" } }
}

object TypeDescriptors {
    val booleanType = typeOf<Boolean>()
    val stringType = typeOf<String>()
    val intType = typeOf<Int>()
    val nullableStringType = typeOf<String?>()

    fun of(type: Class<*>, nullable: Boolean, typeArguments: List<KType>?): KType {
        val arguments = typeArguments.orEmpty().map { KTypeProjection.invariant(it) }.toTypedArray()
        return if (nullable) Reflection.nullableTypeOf(type, *arguments) else Reflection.typeOf(type, *arguments)
    }
}

object LazyTypeFactory {
    fun fromKType(type: KType) = LazyType(TypeResolver.resolve(type)) { type }
}

/** Argument types shared between functions, keyed by (class, nullable). */
object AnyTypeCache {
    private val types = HashMap<Pair<KClass<*>, Boolean>, AnyType>()

    fun types() = types
}

/** The declared types of the Umeng module's arguments. */
object ArgumentTypeProviders {
    private val string = { typeOf<String>() }
    val logEnabledType = { typeOf<Boolean>() }
    val preInitAppKeyType = string
    val preInitChannelType = string
    val initAppKeyType = string
    val initChannelType = string
    val initDeviceType = { typeOf<Int>() }
    val initPushInfoType = string
    val eventNameType = string
    val eventPropertiesType = { typeOf<Map<String, String>>() }
    val signInUserIdType = string
    val signInProviderType = { typeOf<String?>() }
    val pageStartNameType = string
    val pageEndNameType = string
    val errorInfoType = string
}
