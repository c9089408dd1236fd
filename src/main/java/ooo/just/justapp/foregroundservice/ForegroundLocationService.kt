/*
 * Keeps location, step and heart-rate collection alive while a client is bound, or while location
 * updates are still running. Clients bind, get the instance from LocalBinder, and call
 * startServiceDataUpdates or stopServiceDataUpdates on it. Each bind also starts the service, so
 * unbinding does not destroy it. The first start saves the last known location once, and it polls
 * the subscription every five seconds, stopping collection when the check reports false.
 * manageLifetime runs after every start and two seconds after every unbind: a bound service leaves
 * foreground, an unbound one with active location updates enters foreground, and otherwise it
 * disposes its subscriptions and stops itself.
 */
package ooo.just.justapp.foregroundservice

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ooo.just.common.R
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.LocationEntity
import ooo.just.domain.repo.HeartRateRepository
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.repo.StepsRepository
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase

import org.koin.android.ext.android.inject

class ForegroundLocationService : LifecycleService() {
    private val locationRepository: LocationRepository by inject()
    private val stepsRepository: StepsRepository by inject()
    private val heartRateRepository: HeartRateRepository by inject()
    private val isSubscriptionExistUseCase: IsSubscriptionExistUseCase by inject()
    private val localBinder = LocalBinder()

    /**
     * Tracks whether startForeground has been called, so enterForeground and exitForeground act
     * only on a real transition.
     */
    private var isForeground = false
    /**
     * onStartCommand also runs for every startService issued by handleBind, so this flag keeps the
     * one-time subscriptions from being created again.
     */
    private var started = false
    /**
     * Empty until startServiceDataUpdates sets it; the last-location save uses whatever value is
     * current when lastLocation emits.
     */
    private var uuid = ""
    /**
     * Incremented by onBind and onRebind and decremented by onUnbind; isBound is true while it is
     * above zero.
     */
    private var bindCount = 0
    private var miningActivity: MiningActivity = MiningActivity.Walking
    private val isBound get() = bindCount > 0
    /**
     * Holds the last-location and subscription-polling subscriptions; it is disposed whenever the
     * service stops itself.
     */
    private val disposeBag = CompositeDisposable()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (!started) {
            started = true
            // The save is awaited with blockingAwait inside the callback, so it runs on the io
            // thread that delivered the location; a failure in the lookup goes to the error
            // handler and is logged.
            locationRepository.lastLocation().subscribeOn(Schedulers.io()).subscribe({ lastLocation ->
                locationRepository.saveLocation(
                    LocationEntity(
                        time = lastLocation.time,
                        uuid = uuid,
                        longitude = lastLocation.longitude,
                        latitude = lastLocation.latitude,
                        accuracy = lastLocation.accuracy,
                        altitude = lastLocation.altitude,
                        speed = lastLocation.speed,
                        bearing = lastLocation.bearing,
                    )
                ).blockingAwait()
            }, { error ->
                Log.e(DEBUG_TAG, "Location saving failed", error)
            }).addTo(disposeBag)
            // Poll the subscription state and stop collecting data once it is gone
            Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).flatMap {
                isSubscriptionExistUseCase().toObservable()
            }.doOnNext {
                Log.d(DEBUG_TAG, it.toString())
            }.takeUntil { it == false }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // takeUntil lets the first false through and then completes, so this stops data
                // updates at most once per chain, while true results do nothing.
                if (!it) {
                    stopServiceDataUpdates()
                }
            }.addTo(disposeBag)
        }
        // Because handleBind calls startService, this also runs right after each bind, which drops
        // the foreground notification while a client is attached.
        manageLifetime()
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        handleBind()
        return localBinder
    }

    override fun onRebind(intent: Intent?) {
        handleBind()
    }

    private fun handleBind() {
        bindCount++
        startService(Intent(this, javaClass))
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bindCount--
        lifecycleScope.launch {
            // Waiting 2000 ms before re-evaluating means that if a client rebinds within that
            // time, for example after 500 ms, bindCount is back to 1 and the service never enters
            // foreground.
            delay(UNBIND_DELAY_MILLIS)
            manageLifetime()
        }
        // Returning true makes the system call onRebind for later binds, which is why onRebind
        // also goes through handleBind.
        return true
    }

    /**
     * There are three outcomes: bound means no foreground; unbound with active location updates
     * means foreground; unbound and idle means the service shuts down.
     */
    private fun manageLifetime() {
        if (isBound) {
            exitForeground()
        } else {
            if (locationRepository.isReceivingLocationUpdates().value) {
                enterForeground()
            } else {
                disposeBag.dispose()
                Log.d(DEBUG_TAG, "Stop SERVICE!")
                stopSelf()
            }
        }
    }

    private fun exitForeground() {
        if (isForeground) {
            isForeground = false
            // STOP_FOREGROUND_REMOVE also removes the notification shown by showNotification.
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    private fun enterForeground() {
        if (isForeground) return
        isForeground = true
        // Only fine location is checked here; without it, collection is stopped and the service
        // ends instead of going to foreground.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showNotification(miningActivity)
        } else {
            stopServiceDataUpdates()
            disposeBag.dispose()
            stopSelf()
        }
    }

    private fun showNotification(miningActivity: MiningActivity) {
        // Does nothing unless enterForeground has already set isForeground.
        if (!isForeground) return
        createNotificationChannel()
        // From API 30 the location foreground-service type is passed explicitly; older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) startForeground(
            NOTIFICATION_ID,
            buildNotification(miningActivity),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        ) else startForeground(
            NOTIFICATION_ID, buildNotification(miningActivity)
        )
    }

    private fun createNotificationChannel() {
        // Registering a channel with an existing id does not create a duplicate, so calling this
        // on every showNotification is harmless.
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.calculation_your_activity),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun buildNotification(miningActivity: MiningActivity): Notification {
        // Tapping the notification opens the app's launch intent; FLAG_IMMUTABLE is required for
        // PendingIntents from API 31.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // This when has no else branch, so adding a MiningActivity case fails to compile until an
        // icon is mapped here.
        val miningActivityIcon = when (miningActivity) {
            MiningActivity.Walking -> R.drawable.ic_walking_icon
            MiningActivity.Running -> R.drawable.ic_running_icon
            MiningActivity.Cycling -> R.drawable.ic_cycling_icon
            MiningActivity.Driving -> R.drawable.ic_driving_icon
        }
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.mining_is_activated))
            .setContentText(getString(R.string.calculation_your_activity))
            .setContentIntent(pendingIntent)
            .setSmallIcon(miningActivityIcon)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .build()
    }

    /**
     * Each data source starts only if its permissions are granted; the blockingAwait calls run on
     * the caller's thread, which ForegroundLocationServiceConnection leaves to the subscriber.
     */
    fun startServiceDataUpdates(uuid: String, miningActivity: MiningActivity, height: Int) {
        this.miningActivity = miningActivity
        this.uuid = uuid
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            locationRepository.startLocationUpdates()
        }
        // Activity recognition became a runtime permission in API 29, so below that step
        // collection always starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        ) {
            stepsRepository.startStepsListening(uuid, height, miningActivity).blockingAwait()
            stepsRepository.startCollectSteps().blockingAwait()
        }
        // Heart rate needs BODY_SENSORS, and from API 33 BODY_SENSORS_BACKGROUND as well.
        if (hasPermission(
                Manifest.permission.BODY_SENSORS
            ) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || hasPermission(
                Manifest.permission.BODY_SENSORS_BACKGROUND
            ))
        ) {
            heartRateRepository.startHeartRateListening().blockingAwait()
            heartRateRepository.startCollectHeartRate(uuid).blockingAwait()
        }
    }

    /**
     * Stops every source unconditionally, whatever startServiceDataUpdates actually started; the
     * heart-rate calls are not awaited.
     */
    fun stopServiceDataUpdates() {
        locationRepository.stopLocationUpdates()
        stepsRepository.stopCollectSteps().blockingAwait()
        stepsRepository.stopStepsListening().blockingAwait()
        heartRateRepository.stopCollectHeartRate()
        heartRateRepository.stopHeartRateListening()
    }

    inner class LocalBinder : Binder() {
        /**
         * Hands in-process clients the service instance itself, so they call its methods directly.
         */
        fun getService(): ForegroundLocationService = this@ForegroundLocationService
    }

    private companion object {
        const val DEBUG_TAG = "ServiceForeground"
        const val NOTIFICATION_ID = 1
        const val NOTIFICATION_CHANNEL_ID = "JustLocationUpdate"
        const val UNBIND_DELAY_MILLIS = 2000L
    }
}
