// Stand-in for the ad delivery behind AdfurikunInter, an ad service whose servers are not here.
package jp.tjkapp.adfurikunsdk.moviereward

interface AdfurikunInterListener {
    fun onPrepareSuccess()
    fun onPrepareFail()
    fun onAdLoadError()
    fun onStartPlaying()
    fun onStopPlaying()
    fun onFinishedPlaying()
    fun onFailedPlaying()
    fun onInterClick(message: String?)
}
