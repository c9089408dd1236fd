/*
 * Runs the app, signed in against a stub backend, and checks that walk samples reach the server as
 * exercise time. Samples are stored through the app's LocationRepository, or fed to the location
 * callback, and then uploaded. The upload happens directly, through the walk screen's Stop, or
 * through a WorkManager worker run by hand. Each test reads the result back as
 * app.exerciseSeconds. The screen test swaps in a LocalLocationRepository over a proxy fused
 * client and a Play-services check that succeeds, and creates and binds ForegroundLocationService
 * through Robolectric. It then drives the view's event relay and reads its state relay.
 */
package ooo.just.features.miningactivity

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.jakewharton.rxrelay2.BehaviorRelay
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import ooo.just.common.navigation.Coordinator
import ooo.just.data.repo.LocalLocationRepository
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.StatsActivity
import ooo.just.domain.entities.mining.LocationEntity
import ooo.just.domain.entities.mining.UserActivitiesEntity
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.features.mininglist.MiningListNavigationEvent
import ooo.just.justapp.JustApp
import ooo.just.justapp.R
import ooo.just.justapp.foregroundservice.ForegroundLocationService
import ooo.just.justapp.ui.main.MainActivity
import ooo.just.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A walk's samples reach the server at Stop, or through the worker the next start schedules; the
 * activity screen's check for Play services answers here, where they are missing; a walk through
 * the activity screen, from Start to Stop.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class MiningFromTheStartTest {

    /**
     * A stub backend started with the app's settings, and one user, walker, with a phone number.
     */
    private val app = SignedInApp(Backend.start(0, SignedInApp.settings()), "walker", "+79990000031")

    @After
    fun stop() = app.close()

    /** Three fixes 20 s apart, stored as the location service stores them. */
    private fun walk(uuid: String) {
        // Fixes are stamped from now, 20 000 ms apart, so the three span 40 s, which is the 40.0
        // the tests expect.
        val start = System.currentTimeMillis()
        for (i in 0..2) {
            // Only the time and the coordinate based on 55.75 change between fixes; blockingAwait
            // finishes each save before the next one.
            app.get<LocationRepository>()
                .saveLocation(LocationEntity(start + i * 20_000L, uuid, 37.6, 55.75 + i * 0.0003, 5f, 150.0, 1.5f, 0f))
                .blockingAwait()
        }
    }

    @Test
    fun stoppedActivityIsUploaded() {
        walk("walk-1")
        // Uploads walk-1's stored samples as Walking and returns an id, which must not be empty.
        val celeryId = app.get<UserActivityRepository>().sendActivitiesDataToServer("walk-1", MiningActivity.Walking).blockingGet()
        assertFalse(celeryId.isEmpty())
        // 40 s is the last fix minus the first: 2 × 20 000 ms.
        assertEquals(40.0, app.exerciseSeconds(), 0.01)
    }

    /**
     * Walking from the start: Start, three fixes handed to the fused provider's callback (counted as
     * distance, speed and steps), Stop, and the server has the activity. Play services and the
     * provider are stood in; the location service runs as Android runs it.
     */
    @Test
    fun walkFromStartToStopIsCountedAndStored() {
        // A pro plan for walker, so the screen offers Start rather than LoadAd.
        app.backend.grantSubscription("walker", "pro", 30)
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BODY_SENSORS)
        // Captured from the fused client's requestLocationUpdates and then used to feed fixes by
        // hand.
        var callback: LocationCallback? = null
        // A dynamic proxy implements the fused client: it stores the callback passed to
        // requestLocationUpdates and returns null from every call.
        val fused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, m, args ->
            if (m.name == "requestLocationUpdates") callback = args.first { it is LocationCallback } as LocationCallback
            null
        } as FusedLocationProviderClient
        // Reports Play services as available only to the repository built here; the app's own
        // check answers false, as the last test shows.
        val services = object : GoogleApiAvailability() { override fun isGooglePlayServicesAvailable(c: Context) = ConnectionResult.SUCCESS }
        // Replaces LocationRepository in the container with one over the proxy and this check;
        // get() resolves its last dependency from the container.
        loadKoinModules(module { single<LocationRepository> { LocalLocationRepository(application, services, fused, get()) } })
        val intent = Intent(application, ForegroundLocationService::class.java)
        // create() runs only onCreate; binding and starting are done by hand below.
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create()
        // Binding to the service's component now yields this instance's binder, so the app's
        // bindService reaches this service.
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.get().onBind(intent)
        )
        // Android runs onStartCommand for the startService that onBind makes; Robolectric doesn't.
        service.startCommand(0, 1)
        // use closes the scenario at the end of the block, which destroys MainActivity before the
        // unbind below.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // What the mining list sends when Walking is picked.
            app.get<Coordinator>().accept(MiningListNavigationEvent.GoToMiningActivityScreen("wallet",
                UserActivitiesEntity("", MiningActivity.Walking, System.currentTimeMillis(), 0L, false)))
            var screen: ScopeFragment? = null
            // Polls until the container frame holds a MiningActivityFragment, which shows that
            // navigation has finished.
            app.await { scenario.onActivity { screen = it.supportFragmentManager.findFragmentById(R.id.framelayout_container) as? MiningActivityFragment }; screen != null }
            // Taken from the fragment's scope, so it is the same view instance the screen renders.
            val view = screen!!.scope.get<MiningActivityView>()
            // Reads the latest state from the view's states, which is a BehaviorRelay here;
            // value!! fails if nothing has been emitted yet.
            val shown = { (view.states as BehaviorRelay).value!! }
            app.await { shown().buttonState == ButtonState.Start }
            // Pushing StartClick into uiEvents stands in for tapping the button.
            view.uiEvents.accept(MiningActivityView.UiEvent.StartClick)
            app.await { shown().buttonState == ButtonState.Stop }
            val start = System.currentTimeMillis()
            for (i in 0..2) {
                // Each result holds one fix; the fixes are 20 s apart, with the same coordinates
                // as walk's samples.
                callback!!.onLocationResult(LocationResult.create(listOf(Location("fused").apply {
                    time = start + i * 20_000L; latitude = 55.75 + i * 0.0003; longitude = 37.6; accuracy = 5f; speed = 1.5f
                })))
            }
            val counted = { shown().items.filter { it.statsActivity in listOf(StatsActivity.Steps, StatsActivity.Distance, StatsActivity.AverageSpeed) }.map { it.count } }
            // Waits for the screen to show 95, 0.067 and 6.01, in the order its Steps, Distance
            // and AverageSpeed items appear in state.
            app.await { counted() == listOf("95", "0.067", "6.01") }
            assertEquals(listOf("95", "0.067", "6.01"), counted())
            view.uiEvents.accept(MiningActivityView.UiEvent.StopClick)
            // Stop triggers the upload; the wait ends once the server reports any exercise time,
            // which must then be 40 s.
            app.await { app.exerciseSeconds() > 0 }
            assertEquals(40.0, app.exerciseSeconds(), 0.01)
        }
        // As Android unbinds the service once MainActivity is gone: the stopped service then ends
        // its collection and subscription polling, which would otherwise outlive this test.
        service.get().onUnbind(intent)
        // Advances the main looper by 3 s so that the work the unbind posts runs before the app is
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    @Test
    fun activityLeftUnsentIsUploadedByTheWorkerAfterTheNextStart() {
        // walk-2 is registered as an activity but never uploaded, which leaves it for the worker.
        app.get<UserActivityRepository>()
            .createUserActivity(UserActivitiesEntity("walk-2", MiningActivity.Walking, 0L, 0L, false)).blockingAwait()
        walk("walk-2")
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(application, ForegroundLocationService::class.java)
        val service = Robolectric.buildService(ForegroundLocationService::class.java, intent).create().get()
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, ForegroundLocationService::class.java), service.onBind(intent)
        )
        // Looks up the work by its unique name; the list becomes non-empty once starting the app
        // has enqueued it.
        val works = { WorkManager.getInstance(application).getWorkInfosForUniqueWork("Send all activities to server worker").get() }
        ActivityScenario.launch(MainActivity::class.java).use {
            app.await { works().isNotEmpty() }
        }
        // Robolectric's JobScheduler keeps the work; its worker runs here, as the system would run it.
        val work = works().single()
        val executor = Executors.newSingleThreadExecutor()
        val factory = WorkManager.getInstance(application).configuration.workerFactory
        // Builds the worker from its single tag through the app's worker factory; the progress and
        // foreground updaters throw if called.
        val worker = factory.createWorkerWithDefaultFallback(application, work.tags.single(), WorkerParameters(
            work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor, EmptyCoroutineContext,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }
        ))
        // startWork runs on the executor; success together with 40 s on the server shows the
        // stored walk was sent.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertEquals(40.0, app.exerciseSeconds(), 0.01)
    }

    @Test
    fun playServicesCheckAnswersWithoutThem() {
        // Uses the app's own LocationRepository, whose check is expected to answer false here.
        assertFalse(app.get<LocationRepository>().isGooglePlayServicesAvailable().blockingGet())
    }
}
