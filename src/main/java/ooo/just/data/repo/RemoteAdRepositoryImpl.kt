package ooo.just.data.repo

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicBoolean
import ooo.just.data.datasources.JustMiningWebApi
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity
import ooo.just.domain.repo.RemoteAdRepository

private const val TAG = "REMOTE_AD_REPOSITORY"

/**
 * A rewarded interstitial ad that earns extra mining minutes. The flags are shared with
 * RewardedAdLoadCallback and RewardedAdFullScreenCallback, which set them as the ad loads, shows
 * and closes; the ad SDK runs on the main thread.
 */
class RemoteAdRepositoryImpl(
    private val activity: () -> Activity,
    private val api: JustMiningWebApi
) : RemoteAdRepository {

    val isGetRewarded = AtomicBoolean(false)
    val isVideoLoaded = AtomicBoolean(false)
    val isVideoLoadedError = AtomicBoolean(false)

    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Tells the server an ad was watched; it answers with the day's activity limits, extended.
     */
    override fun addMinutes(idempotencyKey: String): Single<UserDailyActivitiesEntity> =
        api.getMinutesToActivities(idempotencyKey)
            .map { it.entity }
            .doOnError { Log.e(TAG, it.message ?: it.stackTraceToString()) }

    /**
     * Starts loading a fresh ad. A failed load emits false; a loaded ad is kept for
     * showFullScreenAd.
     */
    override fun loadRewardedAd(): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            isGetRewarded.set(false)
            isVideoLoaded.set(false)
            isVideoLoadedError.set(false)
            RewardedInterstitialAd.load(
                activity(),
                AD_UNIT_ID,
                AdRequest.Builder().build(),
                RewardedAdLoadCallback(emitter, this)
            )
        }.subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Shows the loaded ad once and emits true when its reward is earned, false when it is closed
     * without one. While the ad is still loading nothing is emitted, so the caller asks again; a
     * load that failed emits false.
     */
    override fun showFullScreenAd(): Single<Boolean> =
        Observable.create<Boolean> { emitter ->
            val ad = rewardedInterstitialAd
            if (ad == null || !isVideoLoaded.compareAndSet(true, false)) {
                if (isVideoLoadedError.get() && !emitter.isDisposed) emitter.onNext(false)
                return@create
            }
            ad.fullScreenContentCallback = RewardedAdFullScreenCallback(this, emitter)
            ad.show(activity()) {
                isGetRewarded.set(true)
                if (!emitter.isDisposed) emitter.onNext(true)
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .firstOrError()

    override fun destroyFullScreenAd(): Completable =
        Completable.fromAction {
            rewardedInterstitialAd?.fullScreenContentCallback = null
            rewardedInterstitialAd = null
            isVideoLoaded.set(false)
        }.subscribeOn(AndroidSchedulers.mainThread())

    private companion object {
        /**
         * Google's published test unit for rewarded interstitial ads; the app's own unit is not in
         * the source.
         */
        const val AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379"
    }
}
