/*
 * Implements the worker listener and both MoPub ad listeners in one object, so a test can hand the
 * same instance to a worker or to a custom ad. Each callback becomes one string, with its
 * arguments appended, in the order it is heard.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.MoPubErrorCode

/**
 * Plays the mediation's and MoPub's part: records each callback it hears, and prints it too when
 * it has a name.
 */
class Recorder(private val name: String? = null) : AdNetworkWorkerListener,
    AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {
    /**
     * Tests compare these strings exactly, for example onSendLoadFail("6020", 2) becomes
     * "onSendLoadFail 6020 2". Tests clear the list between phases.
     */
    val events = mutableListOf<String>()

    private fun hear(event: String) {
        events += event
        // Only a named Recorder, as used in Example, prints; the tests' unnamed ones stay silent.
        name?.let { println("$it: $event") }
    }

    override fun onPrepareSuccess() = hear("onPrepareSuccess")
    override fun onLoadFail() = hear("onLoadFail")
    override fun onStartPlaying() = hear("onStartPlaying")
    override fun onFinishedPlaying() = hear("onFinishedPlaying")
    override fun onFailedPlaying() = hear("onFailedPlaying")
    override fun onClose() = hear("onClose")
    override fun onSendLoadFail(adNetworkKey: String, errorCode: Int) = hear("onSendLoadFail $adNetworkKey $errorCode")
    override fun onAdLoaded() = hear("onAdLoaded")
    override fun onAdLoadFailed(errorCode: MoPubErrorCode) = hear("onAdLoadFailed $errorCode")
    override fun onAdImpression() = hear("onAdImpression")
    override fun onAdComplete() = hear("onAdComplete")
    override fun onAdDismissed() = hear("onAdDismissed")
    override fun onAdExpired() = hear("onAdExpired")
    override fun onAdTapped() = hear("onAdTapped")
}
