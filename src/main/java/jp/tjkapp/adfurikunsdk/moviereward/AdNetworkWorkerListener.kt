package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Hears what an AdNetworkWorker reports to the mediation.
 */
interface AdNetworkWorkerListener {
    fun onPrepareSuccess()
    fun onLoadFail()
    fun onStartPlaying()
    fun onFinishedPlaying()
    fun onFailedPlaying()
    fun onClose()
    fun onSendLoadFail(adNetworkKey: String, errorCode: Int)
}
