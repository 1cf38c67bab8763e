package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context

object Util {
    /**
     * Converts dp to pixels with the context's display density.
     */
    fun convertDpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
