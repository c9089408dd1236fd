/*
 * Renders OtherOverwatchCareerView without a fragment. The layout is inflated into a themed
 * context, the view is started with a hand-made lifecycle owner, OtherOverwatchCareerFeature is
 * given one UpdateCareer wish, and its state is handed to the view by the test. RxAndroid's
 * main-thread scheduler is replaced with a trampoline for each test, so main-thread work runs at
 * once on the test thread. The assertions read the views through the generated binding for the
 * same root.
 */
package ooo.just.features.overwatchcareerother

import android.content.getPlatformString
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import ooo.just.common.platform.ui.FieldView
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.features.justcareers.overwatchcareerother.databinding.FragmentOtherOverwatchCareerBinding
import ooo.just.justapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OtherOverwatchCareerViewTest {

    @Before
    fun setUp() {
        // The init handler covers the scheduler's first creation and the other covers every later
        // lookup; both must be set so that no work goes to the real main looper.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores the default schedulers so that later tests don't inherit the trampoline.
        RxAndroidPlugins.reset()
    }

    /**
     * Reads the value text of a FieldView, which is the text view with that id inside it.
     */
    private fun FieldView.value() = findViewById<TextView>(ooo.just.common.R.id.textview_fieldview_value).text.toString()

    /**
     * Another user's Overwatch career lists only the chosen team roles and platforms, shows its
     * coach experience by that flag alone (not by relocation), hides a wage without its owner's
     * settings, and hides "No career yet".
     */
    @Test
    fun careerSeenByOthersShowsTheChosenOptionsAndItsOwnFlags() {
        // The app theme is applied so that the layout's theme attributes resolve when it is
        // inflated.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val owner = object : LifecycleOwner {
            // `createUnsafe` builds a registry without main-thread checks. The owner is never
            // moved through any lifecycle events here.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val view = OtherOverwatchCareerView()
        // Inflated into a FrameLayout parent; `createView` returns a nullable View, so `!!`
        // asserts that one was made.
        val root = view.createView(LayoutInflater.from(context), FrameLayout(context))!!
        view.onStart(owner)
        val feature = OtherOverwatchCareerFeature()

        // Of the team roles, only MainTank is true; every platform except Playstation is true;
        // coach experience is true and relocation is false; the wage is 500. The expected hiding
        // of the wage rests on the third argument being null.
        feature.accept(
            OtherOverwatchCareerFeature.Wish.UpdateCareer(
                SportsmanProfileEntity(experience = Experience.Amateur, discipline = null, jobStatus = JobStatus.Free, wage = 500),
                OverwatchCareerEntity(
                    nickname = "Tracer",
                    highestMmr = 3200,
                    teamRole = OverwatchTeamRole.values().map { it to (it == OverwatchTeamRole.MainTank) },
                    highestRank = null,
                    tournamentExperience = TournamentExperience.values().map { it to false },
                    achievement = Achievement.values().map { it to false },
                    platforms = Platform.values().map { it to (it != Platform.Playstation) },
                    awayTournamentExperience = false,
                    captainExperience = false,
                    coachExperience = true,
                    bootcampExperience = false,
                    awayTournaments = false,
                    trainingInBootcamp = false,
                    relocation = false,
                    league = null
                ),
                null
            )
        )
        // The state is read right after `accept` and passed to the view directly, with nothing in
        // between.
        view.accept(feature.state)

        val fields = FragmentOtherOverwatchCareerBinding.bind(root)
        assertEquals("Tracer", fields.fieldviewOtheroverwatchcareerNickname.value())
        assertEquals("3200", fields.fieldviewOtheroverwatchcareerHighestMmr.value())
        // Only MainTank was chosen, so the field shows that one label.
        assertEquals("Main tank", fields.filedviewOtheroverwatchcareerTeamRole.value())
        // The expected text is built with the same `getPlatformString`, in enum order without
        // Playstation and joined by ", ". For platforms A, Playstation, B this would be "A, B".
        assertEquals(
            Platform.values().filter { it != Platform.Playstation }.map { context.getPlatformString(it) }.joinToString(", "),
            fields.fieldviewOtheroverwatchcareerPlatforms.value()
        )
        assertEquals(View.VISIBLE, fields.textviewOtheroverwatchcareerCoachExperience.visibility)
        // Relocation is false and coach experience is true, so only the coach line shows; the two
        // flags are checked separately.
        assertEquals(View.GONE, fields.textviewOtheroverwatchcareerRelocation.visibility)
        assertEquals(View.GONE, fields.viewOtheroverwatchcareerReadyToTitle.visibility)
        // Hidden even though the profile carries a wage of 500.
        assertEquals(View.GONE, fields.fieldviewOtheroverwatchcareerWageFrom.visibility)
        assertEquals(View.GONE, fields.textviewOtheroverwatchcareerError.visibility)
    }
}
