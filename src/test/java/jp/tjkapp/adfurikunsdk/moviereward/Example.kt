/*
 * Drives both modes of AdNetworkWorker_6020 and both MoPub custom ads through a normal serve with
 * named Recorders, so each callback is printed with the job's name. It asserts nothing and only
 * shows the order of events.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Plays the mediation's and MoPub's part for the four jobs, and prints each callback it hears.
 * Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val options = Bundle().apply { putString("ad_unit_id", "example-unit") }

        for ((name, isInterstitial) in listOf("interstitial worker" to true, "rewarded video worker" to false)) {
            AdNetworkWorker_6020().run {
                init(activity, options, isInterstitial, Recorder(name))
                preload()
                // Plays only once the preload reports ready, as the mediation would.
                if (isPrepared()) play()
            }
        }

        val adData = AdData(mapOf("appid" to "example-app"))
        for ((name, ad) in listOf<Pair<String, BaseAd>>("MoPub interstitial" to AdfurikunMoPubInterstitial(), "MoPub banner" to AdfurikunMoPubBanner())) {
            Recorder(name).let {
                ad.mLoadListener = it
                ad.mInteractionListener = it
            }
            // Everything after this runs only when configuration succeeds. The ?. skips the click
            // for an ad whose getAdView() gives null.
            if (ad.checkAndInitializeSdk(activity, adData)) {
                ad.load(activity, adData)
                ad.show()
                ad.getAdView()?.performClick()
                ad.onInvalidate()
            }
        }
    }
}
