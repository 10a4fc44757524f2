package unnamed

/** The declared result type of a module function: converts what its body gives back. */
class ReturnType(private val converter: (Any?) -> Any?) {
    fun convert(value: Any?) = converter(value)
}

/** Result types shared between functions, keyed by their class. */
object ReturnTypeCache {
    private val types = HashMap<Class<*>, ReturnType>()

    fun types() = types
}

object ReturnConverters {
    private val converters = HashMap<Class<*>, (Any?) -> Any?>()

    fun find(type: Class<*>) = converters[type]

    /** Registers a converter for the class: the one given, else Unit as no value, else a cast. */
    fun create(type: Class<*>, converter: ((Any?) -> Any?)?): (Any?) -> Any? {
        val created = converter ?: if (type == Unit::class.java) { _ -> null } else { value -> type.cast(value) }
        converters[type] = created
        return created
    }
}
