package ooo.just.features.miningactivity

import android.annotation.SuppressLint
import java.util.Date
import java.util.concurrent.TimeUnit

private const val SECOND = 1000L

/**
 * Current wall-clock time as whole seconds since the epoch; milliseconds are truncated.
 */
internal fun getCurrentTimeInSeconds(): Long = (Date().time / SECOND)

/**
 * Formats seconds as HH:MM:SS; 3725 gives "01:02:05". Hours are not wrapped at 24.
 */
@SuppressLint("DefaultLocale")
fun convertTimeToString(time: Long) = String.format(
    "%02d:%02d:%02d",
    TimeUnit.SECONDS.toHours(time),
    TimeUnit.SECONDS.toMinutes(time) -
            TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(time)),
    TimeUnit.SECONDS.toSeconds(time) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time))
)
