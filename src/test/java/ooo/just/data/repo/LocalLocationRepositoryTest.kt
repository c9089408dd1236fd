package ooo.just.data.repo

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import ooo.just.data.datasources.JustDatabase
import ooo.just.domain.entities.mining.LocationEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The route of a geo activity as LocalLocationRepository keeps it in the app's Room database.
 */
@RunWith(AndroidJUnit4::class)
class LocalLocationRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.inMemoryDatabaseBuilder(context, JustDatabase::class.java).build()
    private val repository = LocalLocationRepository(
        context,
        GoogleApiAvailability.getInstance(),
        LocationServices.getFusedLocationProviderClient(context),
        database
    )

    @After
    fun tearDown() = database.close()

    private fun fix(time: Long, latitude: Double, accuracy: Float = 10f) =
        LocationEntity(time, "walk-1", 37.6, latitude, accuracy, 150.0, 1.2f, 0f)

    @Test
    fun keepsAccurateFixesAtLeastSevenSecondsApartWithTheLegBetweenThem() {
        repository.saveLocation(fix(time = 1_000, latitude = 55.000)).blockingAwait()
        // Too soon after the last kept fix, then too inaccurate: both are dropped.
        repository.saveLocation(fix(time = 5_000, latitude = 55.0005)).blockingAwait()
        repository.saveLocation(fix(time = 9_000, latitude = 55.0005, accuracy = 70f)).blockingAwait()
        repository.saveLocation(fix(time = 11_000, latitude = 55.001)).blockingAwait()

        val route = repository.getAllDistanceById("walk-1").blockingFirst()

        assertEquals(listOf(1_000L, 11_000L), route.map { it.time })
        // 0.001° of latitude is about 111 m, walked in 10 s: about 40 km/h.
        assertEquals(0.1113, route[1].distance, 0.0005)
        assertEquals(10.0 / 3600, route[1].duration, 1e-9)
        assertEquals(40.07f, route[1].avgSpeed, 0.2f)
        // Another activity's route is kept apart.
        assertEquals(emptyList<Long>(), repository.getAllDistanceById("walk-2").blockingFirst().map { it.time })
    }
}
