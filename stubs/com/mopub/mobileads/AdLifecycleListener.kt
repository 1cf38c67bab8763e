// Stand-in for the MoPub SDK (an ad service): how a custom ad reports back to MoPub.
package com.mopub.mobileads

interface AdLifecycleListener {
    interface LoadListener {
        fun onAdLoaded()
        fun onAdLoadFailed(errorCode: MoPubErrorCode)
    }

    interface InteractionListener {
        fun onAdImpression()
        fun onAdComplete()
        fun onAdDismissed()
        fun onAdExpired()
        fun onAdTapped()
    }
}
