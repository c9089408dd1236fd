package ooo.just.features.miningactivity

import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.entities.mining.LocationEntity
import ooo.just.domain.repo.LocationRepository
import ooo.just.domain.repo.UserActivityRepository
import ooo.just.justapp.JustApp
import ooo.just.stubs.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A walk's samples reach the server at Stop.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class MiningFromTheStartTest {

    private val app = SignedInApp(Backend.start(0, SignedInApp.settings()), "walker", "+79990000031")

    @After
    fun stop() = app.close()

    /** Three fixes 20 s apart, stored as the location service stores them. */
    private fun walk(uuid: String) {
        val start = System.currentTimeMillis()
        for (i in 0..2) {
            app.get<LocationRepository>()
                .saveLocation(LocationEntity(start + i * 20_000L, uuid, 37.6, 55.75 + i * 0.0003, 5f, 150.0, 1.5f, 0f))
                .blockingAwait()
        }
    }

    @Test
    fun stoppedActivityIsUploaded() {
        walk("walk-1")
        val celeryId = app.get<UserActivityRepository>().sendActivitiesDataToServer("walk-1", MiningActivity.Walking).blockingGet()
        assertFalse(celeryId.isEmpty())
        assertEquals(40.0, app.exerciseSeconds(), 0.01)
    }
}
