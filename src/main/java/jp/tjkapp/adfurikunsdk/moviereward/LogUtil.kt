package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Log

/**
 * Writes the library's log lines to android.util.Log: debug at debug level, detail at verbose.
 */
object LogUtil {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun detail(tag: String, message: String) {
        Log.v(tag, message)
    }
}
