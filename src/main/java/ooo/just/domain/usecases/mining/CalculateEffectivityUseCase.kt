/*
 * Estimates an effort total for one mining activity from per-segment average speeds, per-segment
 * durations and the user's weight. The activity selects a pair of ascending speed and MET tables,
 * LinearInterpolator maps each average speed onto a MET value, and calculationEffectiveness sums
 * weight × MET × duration over the segments. A speed at or below an activity-specific threshold
 * uses a MET of 1.0 instead of the interpolated value. The tables are read-only lists, and no
 * other state is kept between calls.
 */
package ooo.just.domain.usecases.mining

import android.content.Context
import android.util.Log
import java.io.File
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.usecases.UseCase

class CalculateEffectivityUseCase : UseCase {
    /**
     * Entry i of avgListSpeed and entry i of durationList are read together as one segment, so the
     * two lists must be index-aligned.
     */
    operator fun invoke(
        context: Context,
        miningActivity: MiningActivity,
        kg: Float,
        avgListSpeed: MutableList<Float>,
        durationList: MutableList<Double>,
        stepsList: List<Long>,
        heightList: List<Int>,
        coefficientList: List<Float>
    ): Float {
        return calculationEffectiveness(
            context = context,
            miningActivity = miningActivity,
            kg = kg,
            avgSpeed = avgListSpeed,
            duration = durationList,
            stepsList = stepsList,
            heightList = heightList,
            coefficientList = coefficientList
        )
    }

    /**
     * Walking breakpoints in ascending order, paired by index with walkingListMet; both lists must
     * stay the same length, five entries each.
     */
    private val walkingListSpeed = listOf<Float>(
        2.736f,
        4.023f,
        4.828f,
        5.472f,
        6.437f
    )

    private val walkingListMet = listOf<Float>(
        2.3f,
        2.9f,
        3.3f,
        3.6f,
        5.0f
    )

    /**
     * Begins with the five walking breakpoints, whose MET values repeat in runningListMet, then
     * adds eight faster ones for 13 in all.
     */
    private val runningListSpeed = listOf<Float>(
        2.736f,
        4.023f,
        4.828f,
        5.472f,
        6.437f,
        8.047f,
        8.369f,
        9.656f,
        10.783f,
        11.265f,
        12.070f,
        12.875f,
        13.840f
    )

    private val runningListMet = listOf<Float>(
        2.3f,
        2.9f,
        3.3f,
        3.6f,
        5.0f,
        8.3f,
        9.0f,
        9.8f,
        10.5f,
        11.0f,
        11.5f,
        11.8f,
        12.3f
    )

    private val cyclingListSpeed = listOf<Float>(
        14.484f,
        16.093f,
        17.703f,
        19.312f,
        20.921f,
        22.531f,
        24.140f
    )

    /**
     * Builds the values 4.0 through 10.0, seven of them, one for each cycling speed above.
     */
    private val cyclingListMet = (4..10).map { it.toFloat() }.toList()

    private val drivingListSpeed = listOf<Float>(
        14.484f,
        16.093f,
        17.703f,
        19.312f,
        20.921f,
        22.531f,
        24.140f,
        25.750f,
        27.359f,
        28.968f,
        30.578f,
        32.187f,
        33.796f,
        35.406f,
        37.015f,
        38.624f,
        40.234f,
        41.843f,
        43.452f,
        45.062f,
        46.671f,
        48.280f,
        49.890f,
        51.499f,
        53.108f,
        54.718f,
        56.327f,
        57.936f,
        59.546f,
        61.155f,
        62.764f,
        64.374f,
        65.983f,
        67.592f,
        69.202f,
        70.811f
    )
    /**
     * Builds the values 4.0 through 39.0, 36 of them, one per driving speed; adding or removing a
     * speed means changing this range as well.
     */
    private val drivingListMet = (4..39).map { it.toFloat() }.toList()

    private fun calculationEffectiveness(
        context: Context,
        miningActivity: MiningActivity,
        kg: Float,
        avgSpeed: MutableList<Float>,
        duration: MutableList<Double>,
        stepsList: List<Long>,
        heightList: List<Int>,
        coefficientList: List<Float>
    ): Float {
        var result = 0.0

        // The when has no else branch, so a new MiningActivity value will not compile until it
        // gets its own table pair here.
        val list: List<Float> = when (miningActivity) {
            MiningActivity.Walking -> LinearInterpolator().invoke(
                listX = walkingListSpeed,
                listY = walkingListMet,
                listXAvg = avgSpeed
            )

            MiningActivity.Running -> LinearInterpolator().invoke(
                listX = runningListSpeed,
                listY = runningListMet,
                listXAvg = avgSpeed
            )

            MiningActivity.Cycling -> LinearInterpolator().invoke(
                listX = cyclingListSpeed,
                listY = cyclingListMet,
                listXAvg = avgSpeed
            )

            MiningActivity.Driving -> LinearInterpolator().invoke(
                listX = drivingListSpeed,
                listY = drivingListMet,
                listXAvg = avgSpeed
            )
        }

        // Iterates over the interpolated MET list and reads avgSpeed and duration at the same
        // index, so each must be at least as long as that list or an IndexOutOfBoundsException is
        // thrown.
        list.forEachIndexed { index, fl ->
            var met = fl

            // Below the speed threshold the MET value falls back to resting (1.0)
            when (miningActivity) {
                MiningActivity.Walking, MiningActivity.Running -> {
                    if (avgSpeed[index] <= 2.0f) met = 1.0f
                }

                MiningActivity.Cycling -> {
                    // For example, a cycling segment at 6.5 gets a MET of 1.0 whatever the
                    // interpolator returned, while a segment at 7.5 keeps the interpolated value.
                    if (avgSpeed[index] <= 7.0f) met = 1.0f
                }

                MiningActivity.Driving -> {
                    if (avgSpeed[index] <= 7.0f) met = 1.0f
                }
            }

            // Example: kg 80 × met 3.3 × duration 0.5 = 132.0, accumulated as a
            // Double.
            val kcal = kg * met * duration[index]
            result += kcal
        }

        // Empty input leaves result at 0.0; the Double sum is narrowed to Float only at this
        // point.
        return result.toFloat()
    }

    private fun writeToFile(context: Context, fileName: String, textToWrite: String) {
        val directory: File?
        try {
            directory = File(context.getExternalFilesDir(null), DIRECTORY)
            directory.mkdirs()
            val file = File(directory, fileName)
            file.writeText(textToWrite)
        } catch (e: Exception) {
            Log.d(TAG, e.message ?: "Error write file!")
        }

    }

    private companion object {
        const val DIRECTORY = "Json"
        const val TAG = "CalculateEffectivityUseCase"
    }
}
