/*
 * Calls MiningActivityReducer directly as a function of a state and an effect, with no running
 * feature, and checks the resulting button state and flags. A helper loads a daily allowance of
 * 3600 seconds with a chosen amount used and a chosen plan. Further effects are applied in
 * sequence to the returned states to model the ad, start, stop and finish. The expectations cover
 * which plans need an ad, the threshold near the end of the allowance, and when the finish dialog
 * appears.
 */
package ooo.just.features.miningactivity

import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.common.mining.UserLevel
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity
import ooo.just.features.miningactivity.MiningActivityFeature.Effect
import ooo.just.features.miningactivity.MiningActivityFeature.MiningActivityReducer
import ooo.just.features.miningactivity.MiningActivityFeature.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * When the mining button starts, stops, waits for an ad or is blocked: the daily allowance, the
 * plan and an ad watched decide it.
 */
class MiningActivityReducerTest {

    /**
     * A Walking state that has not started, with zero times; every case is reduced from it.
     */
    private val idle = State(
        miningActivity = MiningActivity.Walking,
        uuid = "",
        isActivityStarted = false,
        startTime = 0L,
        dayTimeBefore = 0L,
    )

    /** A day with an allowance of an hour, of which [usedSeconds] are used. */
    private fun day(usedSeconds: Float) = UserDailyActivitiesEntity(
        1f, 1f, 1f, 1f, "", UserLevel.Beginner, "", usedSeconds, 0f, 0f, 3600f - usedSeconds, 3600f
    )

    /**
     * Applies LoadDailyActivity with 3600 and the day paired with the plan; as an extension it
     * also reloads a state that has already started.
     */
    private fun State.loaded(usedSeconds: Float, plan: SubscriptionsType) =
        MiningActivityReducer(this, Effect.LoadDailyActivity(3600L, day(usedSeconds) to plan))

    @Test
    fun anUnpaidUserWatchesAnAdBeforeStartingAndAPaidOneStartsAtOnce() {
        // NoSubscription and Free both show LoadAd first; Step shows Start at once.
        assertEquals(ButtonState.LoadAd, idle.loaded(0f, SubscriptionsType.NoSubscription).buttonState)
        assertEquals(ButtonState.LoadAd, idle.loaded(0f, SubscriptionsType.Free).buttonState)
        assertEquals(ButtonState.Start, idle.loaded(0f, SubscriptionsType.Step).buttonState)

        val waiting = idle.loaded(0f, SubscriptionsType.NoSubscription)
        // A rewarded LoaderHide turns LoadAd into Start; one that isn't rewarded leaves LoadAd.
        val rewarded = MiningActivityReducer(waiting, Effect.LoaderHide(null, isRewardedAd = true))
        assertEquals(ButtonState.Start, rewarded.buttonState)
        val skipped = MiningActivityReducer(waiting, Effect.LoaderHide(null, isRewardedAd = false))
        assertEquals(ButtonState.LoadAd, skipped.buttonState)
    }

    /** The button is blocked once less than the last 25 seconds of the allowance are left. */
    @Test
    fun theDailyAllowanceBlocksTheButtonAndARunningActivityCanBeStopped() {
        // 3575 seconds used leaves 25 and is blocked; 3570 used leaves 30 and may start.
        assertEquals(ButtonState.Blocked, idle.loaded(3575f, SubscriptionsType.Pro).buttonState)
        assertEquals(ButtonState.Start, idle.loaded(3570f, SubscriptionsType.Pro).buttonState)

        // StartClicked carries a run id and a time, and it turns the button to Stop.
        val started = MiningActivityReducer(idle.loaded(0f, SubscriptionsType.Pro), Effect.StartClicked("run-1", 10L))
        assertEquals(ButtonState.Stop, started.buttonState)
        assertTrue(started.isActivityStarted)
        // Reloading the day while running keeps Stop, even with 600 seconds used.
        assertEquals(ButtonState.Stop, started.loaded(600f, SubscriptionsType.Pro).buttonState)

        // A stop that isn't caused by the daily maximum returns to Start; a stop caused by it
        // blocks the button.
        assertEquals(ButtonState.Start, MiningActivityReducer(started, Effect.StartUploadData(isMaxTimePerDay = false)).buttonState)
        val stoppedByTheLimit = MiningActivityReducer(started, Effect.StartUploadData(isMaxTimePerDay = true))
        assertEquals(ButtonState.Blocked, stoppedByTheLimit.buttonState)

        // The finish dialog follows a stop by the limit on a paid plan only.
        val finished = MiningActivityReducer(stoppedByTheLimit, Effect.ActivityCalculatedFinished)
        assertTrue(finished.isFinishDialogShow)
        assertFalse(finished.isActivityStarted)
        // The same stopped state on the Free plan.
        val unpaid = stoppedByTheLimit.copy(subscriptionsType = SubscriptionsType.Free)
        assertFalse(MiningActivityReducer(unpaid, Effect.ActivityCalculatedFinished).isFinishDialogShow)
    }
}
