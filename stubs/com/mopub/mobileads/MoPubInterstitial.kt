// Stand-in for the MoPub SDK (an ad service): an interstitial that fills at once when loaded and
// is closed by the viewer as soon as it is shown.
package com.mopub.mobileads

import android.app.Activity

class MoPubInterstitial(activity: Activity, adUnitId: String) {
    var listener: InterstitialAdListener? = null
        private set
    var isReady = false
        private set

    init {
        // Each ad unit's latest interstitial stays reachable, so that a test can deliver what
        // MoPub's servers would.
        byAdUnitId[adUnitId] = this
    }

    fun setInterstitialAdListener(listener: InterstitialAdListener?) {
        this.listener = listener
    }

    fun load() {
        isReady = true
        listener?.onInterstitialLoaded(this)
    }

    fun show() {
        if (!isReady) return
        isReady = false
        listener?.onInterstitialShown(this)
        listener?.onInterstitialDismissed(this)
    }

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial?)
        fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?)
        fun onInterstitialShown(interstitial: MoPubInterstitial?)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial?)
        fun onInterstitialClicked(interstitial: MoPubInterstitial?)
    }

    companion object {
        val byAdUnitId = HashMap<String, MoPubInterstitial>()
    }
}
