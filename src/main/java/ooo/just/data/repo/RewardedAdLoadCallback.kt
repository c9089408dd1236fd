/*
 * Receives the load result of a rewarded interstitial ad: success stores the ad and sets the
 * loaded flag, failure emits false and sets the error flag.
 */
package ooo.just.data.repo

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import io.reactivex.ObservableEmitter

private const val TAG = "REMOTE_AD_REPOSITORY"

class RewardedAdLoadCallback(
	private val emitter: ObservableEmitter<Boolean>,
	private val impl: RemoteAdRepositoryImpl,
): RewardedInterstitialAdLoadCallback() {
	override fun onAdFailedToLoad(adError: LoadAdError) {
		// Handle the error.
		if(!emitter.isDisposed) emitter.onNext(false)
		impl.isVideoLoadedError.set(true)
		impl.rewardedInterstitialAd = null
	}

	override fun onAdLoaded(ad: RewardedInterstitialAd) {
		Log.d(TAG, "Ad was loaded.")
		impl.isVideoLoaded.set(true)
		impl.isVideoLoadedError.set(false)
		impl.rewardedInterstitialAd = ad
	}
}
