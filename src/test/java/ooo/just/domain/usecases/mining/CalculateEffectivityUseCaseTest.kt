package ooo.just.domain.usecases.mining

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.domain.common.mining.MiningActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CalculateEffectivityUseCaseTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun effectivity(activity: MiningActivity, speeds: List<Float>, hours: List<Double>) =
        CalculateEffectivityUseCase()(
            context, activity, kg = 70f, avgListSpeed = speeds.toMutableList(), durationList = hours.toMutableList(),
            stepsList = emptyList(), heightList = emptyList(), coefficientList = emptyList(),
        )

    @Test
    fun sumsMetTimesWeightTimesDurationOverSegments() {
        // 4.828 km/h walking is MET 3.3; halfway between 4.828 and 5.472 is MET 3.45.
        assertEquals(70f * 3.3f * 0.5f + 70f * 3.45f * 1f,
            effectivity(MiningActivity.Walking, listOf(4.828f, 5.15f), listOf(0.5, 1.0)), 0.01f)
    }

    @Test
    fun speedsOutsideTheTablesTakeTheEndValueAndSlowSegmentsCountAsResting() {
        // Beyond the running table: its last MET, 12.3. At 2 km/h or less: resting, MET 1.
        assertEquals(70f * 12.3f + 70f * 1f,
            effectivity(MiningActivity.Running, listOf(20f, 2f), listOf(1.0, 1.0)), 0.01f)
        // Cycling and driving rest at 7 km/h or less.
        assertEquals(70f * 1f, effectivity(MiningActivity.Cycling, listOf(7f), listOf(1.0)), 0.01f)
    }
}
