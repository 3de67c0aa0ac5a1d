package logging

import android.util.Log

/**
 * The app's one logger; every Logger/AppLogger name in the code points here.
 */
object AppLogger {
    private const val TAG = "NexTV"

    fun debug(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    /** A tagged debug line, as LaunchTask and RealmEpgRepository write it. */
    fun log(tag: String, message: String?) = debug(tag, message)

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun log(message: String? = null, throwable: Throwable? = null, error: Throwable? = null, cause: Throwable? = null) {
        Log.i(TAG, message.orEmpty(), throwable ?: error ?: cause)
    }

    fun error(message: String? = null, throwable: Throwable? = null, error: Throwable? = null, err: Throwable? = null) {
        Log.e(TAG, message.orEmpty(), throwable ?: error ?: err)
    }

    fun e(message: String? = null, error: Throwable? = null, throwable: Throwable? = null) {
        error(message, throwable ?: error)
    }

    const val ERROR = Log.ERROR

    /** A line at the given priority ([ERROR] …). */
    fun log(priority: Int, message: String) {
        Log.println(priority, TAG, message)
    }

    /** An error with a tag, as the catch-up screen writes it. */
    fun e(tag: String?, message: String, error: Throwable?) {
        Log.e(tag ?: TAG, message, error)
    }

    /** The same logger, as the pairing reaches it (`AppLogger.logger`). */
    val logger: AppLogger get() = this

    fun logError(message: String?, throwable: Throwable?) = error(message, throwable)
}
