// Stand-in for Google Mobile Ads' rewarded interstitial ads
// (com.google.android.gms.ads.rewardedinterstitial), an ad service whose API artifact no registry
// serves. Written from data's RemoteAdRepositoryImpl and RewardedAdLoadCallback.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

/** A loaded rewarded interstitial ad; none is ever loaded here. */
abstract class RewardedInterstitialAd {

    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        /** There is no ad network to ask, so the callback hears on the main thread that none loaded. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(LoadAdError(ERROR_CODE_NO_FILL, "No ad: no ad network is reachable", DOMAIN))
            }
        }

        private const val ERROR_CODE_NO_FILL = 3
        private const val DOMAIN = "com.google.android.gms.ads"
    }
}

/** What the app hears when a rewarded interstitial ad has loaded or has failed to. */
abstract class RewardedInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: RewardedInterstitialAd) = Unit
    open fun onAdFailedToLoad(adError: LoadAdError) = Unit
}
