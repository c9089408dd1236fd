/*
 * Wraps the Play Core in-app update and in-app review APIs in RxJava types, and stores in
 * SharedPreferences a flag that marks the rating prompt as done. Both Play flows run against the
 * activity passed in. setRateAppFinished sets the flag and getSetRateStatus reads it, defaulting
 * to false. No code here calls them in any fixed order.
 */
package ooo.just.data.repo

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.Completable
import io.reactivex.Single
import ooo.just.domain.errors.RateException
import ooo.just.domain.repo.AppRepository

class RemoteAppRepository(
    private val activity: Activity,
    private val prefs: SharedPreferences,
    private val shouldCheckGooglePlayUpdates: Boolean
) : AppRepository {

    private companion object {
        private const val KEY_RATE_APP_STATUS = "key:rate_app_status"
    }

    override fun checkForAppUpdates(): Completable {
        // The Completable completes once the success listener is registered, before any update
        // info arrives, so subscribers are not told whether an update started.
        return Completable.fromCallable {
            if (shouldCheckGooglePlayUpdates) {
                val appUpdateManager = AppUpdateManagerFactory.create(activity)
                appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Starts an immediate update; 7500 is the request code the activity
                        // receives back with its activity result.
                        appUpdateManager.startUpdateFlowForResult(
                            /* appUpdateInfo = */ appUpdateInfo,
                            /* activity = */ activity,
                            /* appUpdateOptions = */ AppUpdateOptions.defaultOptions(
                                AppUpdateType.IMMEDIATE
                            ),
                            7500
                        )
                    }
                }
            }
        }
    }

    override fun setRateApp(): Completable {
        // Completes or fails only from the Play task callbacks, and each emit is skipped if the
        // subscriber has already disposed.
        return Completable.create { emitter ->
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        // Completes whatever the outcome of the review flow.
                        if (!emitter.isDisposed) emitter.onComplete()
                    }
                } else {
                    if (!emitter.isDisposed) {
                        // Uses the message of the task's exception, or "Rate Exception" when there
                        // is none.
                        emitter.onError(
                            RateException(
                                task.exception?.message ?: "Rate Exception"
                            )
                        )
                    }
                }
            }
        }
    }

    override fun setRateAppFinished(): Completable {
        return Completable.fromCallable {
            with(prefs.edit()) {
                // Only true is ever written here, so once this runs getSetRateStatus keeps
                // returning true.
                this.putBoolean(KEY_RATE_APP_STATUS, true)
                apply()
            }
        }
    }

    override fun getSetRateStatus(): Single<Boolean> {
        // Reads prefs on each subscription, so re-subscribing returns the current value.
        return Single.fromCallable { prefs.getBoolean(KEY_RATE_APP_STATUS, false) }
    }

}
