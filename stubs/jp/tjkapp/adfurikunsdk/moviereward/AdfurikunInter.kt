// Stand-in for the ad delivery behind AdfurikunInter, an ad service whose servers are not here:
// an ad is prepared at once when loaded with an Activity, and plays to the end.
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity

class AdfurikunInter(appId: String?, private var activity: Activity?) {
    private var listener: AdfurikunInterListener? = null
    var isPrepared = false
        private set

    fun setAdfurikunInterListener(listener: AdfurikunInterListener?) {
        this.listener = listener
    }

    fun onResume() {
    }

    fun load() {
        if (activity == null) {
            listener?.onAdLoadError()
            return
        }
        isPrepared = true
        listener?.onPrepareSuccess()
    }

    fun play() {
        if (!isPrepared) return
        isPrepared = false
        listener?.onStartPlaying()
        listener?.onFinishedPlaying()
    }

    fun onDestroy() {
        isPrepared = false
        activity = null
        listener = null
    }
}
