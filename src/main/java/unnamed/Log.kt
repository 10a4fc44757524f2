package unnamed

/** The module's log, to Android's. */
object Log {
    fun warn(message: String) {
        android.util.Log.w("ReactNativeWechat", message)
    }
}
