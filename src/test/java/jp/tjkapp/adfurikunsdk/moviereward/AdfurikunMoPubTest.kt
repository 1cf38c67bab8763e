/*
 * Checks the two MoPub custom ads, AdfurikunMoPubInterstitial and AdfurikunMoPubBanner, with a
 * Recorder set as both of the host's listeners. The cases are a full serve, an app id that is
 * missing or blank in the server extras, and a context that is not an Activity.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AdfurikunMoPubTest {
    private val recorder = Recorder()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adData = AdData(mapOf("appid" to "app-id"))

    /**
     * Sets both listeners as the host does before load(), so every callback is recorded.
     */
    private fun <T : BaseAd> hosted(ad: T) = ad.also {
        it.mLoadListener = recorder
        it.mInteractionListener = recorder
    }

    @Test
    fun servesInterstitial() {
        val ad = hosted(AdfurikunMoPubInterstitial())
        assertTrue(ad.checkAndInitializeSdk(activity, adData))
        ad.load(activity, adData)
        ad.show()
        assertEquals(listOf("onAdLoaded", "onAdImpression", "onAdComplete", "onAdDismissed"), recorder.events)
        // After onInvalidate(), a second show() must report nothing, so the count stays at four.
        ad.onInvalidate()
        ad.show()
        assertEquals(4, recorder.events.size)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun servesBanner() {
        val ad = hosted(AdfurikunMoPubBanner())
        assertTrue(ad.checkAndInitializeSdk(activity, adData))
        ad.load(activity, adData)
        val view = ad.getAdView()!!
        assertEquals(640, view.layoutParams.width)
        assertEquals(100, view.layoutParams.height)
        view.performClick()
        assertEquals(listOf("onAdLoaded", "onAdImpression", "onAdTapped"), recorder.events)
        ad.onInvalidate()
        assertNull(ad.getAdView())
    }

    @Test
    fun missingAppIdFailsConfiguration() {
        // Three kinds of extras times two ad types give the six failures expected below, one for
        // each pair.
        for (extras in listOf(emptyMap(), mapOf("other" to "app-id"), mapOf("appid" to " "))) {
            for (ad in listOf(hosted(AdfurikunMoPubBanner()), hosted(AdfurikunMoPubInterstitial()))) {
                assertFalse(ad.checkAndInitializeSdk(activity, AdData(extras)))
                ad.load(activity, AdData(extras))
            }
        }
        assertEquals(List(6) { "onAdLoadFailed ADAPTER_CONFIGURATION_ERROR" }, recorder.events)
    }

    @Test
    fun contextThatIsNotAnActivityFailsAndShowsNothing() {
        val interstitial = hosted(AdfurikunMoPubInterstitial())
        for (ad in listOf(hosted(AdfurikunMoPubBanner()), interstitial)) {
            // The application context is not an Activity, so each load is expected to fail with
            // UNSPECIFIED, and the later show() adds nothing.
            ad.load(RuntimeEnvironment.getApplication(), adData)
        }
        interstitial.show()
        assertEquals(List(2) { "onAdLoadFailed UNSPECIFIED" }, recorder.events)
    }
}
