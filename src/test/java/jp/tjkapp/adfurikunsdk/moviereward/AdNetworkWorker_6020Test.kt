/*
 * Checks AdNetworkWorker_6020 in both its interstitial and rewarded video modes, driven as the
 * mediation would drive it, with a Recorder as the listener so that each test compares the exact
 * sequence of callbacks. Each worker gets a freshly set-up Robolectric activity and an options
 * bundle that holds only "ad_unit_id".
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdNetworkWorker_6020Test {
    /**
     * All workers in a test share it, so their events land in one list.
     */
    private val recorder = Recorder()

    private fun worker(adUnitId: String, isInterstitial: Boolean) = AdNetworkWorker_6020().also {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        it.init(activity, Bundle().apply { putString("ad_unit_id", adUnitId) }, isInterstitial, recorder)
    }

    /** Preloads, plays and checks every event up to the next preload. */
    private fun servesOneAd(adUnitId: String, isInterstitial: Boolean) {
        val worker = worker(adUnitId, isInterstitial)
        assertTrue(worker.isEnable)
        worker.preload()
        assertTrue(worker.isPrepared())
        worker.play()
        // The last onPrepareSuccess comes from the reload that follows onClose, which is why the
        // worker is prepared again below.
        assertEquals(listOf("onPrepareSuccess", "onStartPlaying", "onFinishedPlaying", "onClose", "onPrepareSuccess"), recorder.events)
        assertTrue(worker.isPrepared())
    }

    @Test
    fun servesInterstitial() = servesOneAd("inter-unit", true)

    @Test
    fun servesRewardedVideo() = servesOneAd("rewarded-unit", false)

    @Test
    fun blankAdUnitIdRequestsNothing() {
        // MoPubRewardedVideos is a shared object, so this clears any listener an earlier test left
        // there and lets the assertNull below show that none was set.
        MoPubRewardedVideos.setRewardedVideoListener(null)
        for (isInterstitial in listOf(true, false)) {
            val worker = worker(" ", isInterstitial)
            assertFalse(worker.isPrepared())
            worker.preload()
            assertFalse(MoPubRewardedVideos.hasRewardedVideo(" "))
            worker.play()
            assertFalse(worker.isPrepared())
        }
        assertNull(MoPubRewardedVideos.listener)
        // Every interstitial built is entered here under its ad unit, so a missing entry means
        // none was created.
        assertNull(MoPubInterstitial.byAdUnitId[" "])
        assertEquals(emptyList<String>(), recorder.events)
    }

    @Test
    fun rewardedIgnoresOtherAdUnitsAndReportsFailedPlays() {
        val worker = worker("unloaded-unit", false)
        // Playing with nothing loaded is expected to give a load failure under key 6020 with
        // UNSPECIFIED's code, then onFailedPlaying.
        worker.play()
        val code = MoPubErrorCode.UNSPECIFIED.intCode
        assertEquals(listOf("onSendLoadFail 6020 $code", "onFailedPlaying"), recorder.events)

        recorder.events.clear()
        // One listener serves every rewarded ad unit, so events for "other-unit" must add nothing
        // to the list.
        MoPubRewardedVideos.listener!!.run {
            onRewardedVideoLoadSuccess("other-unit")
            onRewardedVideoLoadFailure("other-unit", MoPubErrorCode.UNSPECIFIED)
            onRewardedVideoStarted("other-unit")
            onRewardedVideoPlaybackError("other-unit", MoPubErrorCode.UNSPECIFIED)
            onRewardedVideoCompleted(setOf("other-unit"), MoPubReward(true))
            onRewardedVideoClosed("other-unit")
            assertEquals(emptyList<String>(), recorder.events)

            // This worker's unit is in the set, so the completion counts, and an unsuccessful
            // reward is expected as onFailedPlaying.
            onRewardedVideoCompleted(setOf("other-unit", "unloaded-unit"), MoPubReward(false))
        }
        assertEquals(listOf("onFailedPlaying"), recorder.events)
    }

    @Test
    fun interstitialLoadFailureAndLoadInFlight() {
        val worker = worker("failing-unit", true)
        val interstitial = MoPubInterstitial.byAdUnitId["failing-unit"]!!
        val listener = interstitial.listener!!
        listener.onInterstitialFailed(interstitial, MoPubErrorCode.UNSPECIFIED)
        listener.onInterstitialFailed(interstitial, null)
        val code = MoPubErrorCode.UNSPECIFIED.intCode
        assertEquals(listOf("onSendLoadFail 6020 $code", "onLoadFail", "onSendLoadFail 6020 0", "onLoadFail"), recorder.events)

        // MoPub has not answered the first load yet, so the second preload asks for nothing.
        recorder.events.clear()
        // With the listener detached, this preload gets no answer and stays in flight. The
        // reattached listener would answer any new load() at once, so the empty list shows the
        // next preload asked for nothing.
        interstitial.setInterstitialAdListener(null)
        worker.preload()
        interstitial.setInterstitialAdListener(listener)
        worker.preload()
        assertEquals(emptyList<String>(), recorder.events)
    }
}
