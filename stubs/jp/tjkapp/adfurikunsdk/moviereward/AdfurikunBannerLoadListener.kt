// Stand-in for the ad delivery behind AdfurikunBanner, an ad service whose servers are not here.
package jp.tjkapp.adfurikunsdk.moviereward

interface AdfurikunBannerLoadListener {
    fun onPrepareSuccess()
    fun onPrepareFail()
    fun onAdLoadError()
}
