// Stand-in for the ad delivery behind AdfurikunBanner, an ad service whose servers are not here.
package jp.tjkapp.adfurikunsdk.moviereward

interface AdfurikunBannerVideoListener {
    fun onStartPlaying()
    fun onStopPlaying()
    fun onFinishedPlaying()
    fun onFailedPlaying()
    fun onBannerClick(message: String?)
}
