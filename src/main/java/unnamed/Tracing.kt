package unnamed

import android.os.Trace

/** Trace sections around building a module's definition. */
object Tracing {
    fun beginSection(name: String) = Trace.beginSection(log(name))

    fun endSection() = Trace.endSection()

    /** The section name as Trace takes it: at most 127 characters. */
    fun log(name: String) = name.take(127)
}
