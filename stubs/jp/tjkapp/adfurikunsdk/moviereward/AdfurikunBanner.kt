// Stand-in for the ad delivery behind AdfurikunBanner, an ad service whose servers are not here:
// a plain view of the given size in pixels, whose ad plays as soon as it is loaded.
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.view.View
import android.view.ViewGroup

class AdfurikunBanner(private val activity: Activity?, private val appId: String?, width: Int, height: Int) {
    private var loadListener: AdfurikunBannerLoadListener? = null
    private var videoListener: AdfurikunBannerVideoListener? = null

    val bannerView: View? = activity?.let {
        View(it).apply {
            layoutParams = ViewGroup.LayoutParams(width, height)
            setOnClickListener { videoListener?.onBannerClick(appId) }
        }
    }

    fun setAdfurikunBannerLoadListener(listener: AdfurikunBannerLoadListener?) {
        loadListener = listener
    }

    fun setAdfurikunBannerVideoListener(listener: AdfurikunBannerVideoListener?) {
        videoListener = listener
    }

    fun load() {
        if (activity == null) {
            loadListener?.onAdLoadError()
            return
        }
        loadListener?.onPrepareSuccess()
        videoListener?.onStartPlaying()
    }

    fun remove() {
        (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        loadListener = null
        videoListener = null
    }
}
