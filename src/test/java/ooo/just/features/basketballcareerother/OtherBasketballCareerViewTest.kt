/*
 * Renders another user's basketball career view into a themed context without an activity, feeds
 * it state and checks field texts and visibilities through the generated view binding. The
 * main-thread scheduler is replaced by trampoline, so whatever the view schedules there runs at
 * once on the test's thread. Each test builds its own view and a hand-made lifecycle owner. One
 * feeds state after onStart, the other before it.
 */
package ooo.just.features.basketballcareerother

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
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.justapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OtherBasketballCareerViewTest {

    @Before
    fun setUp() {
        // The init handler covers the scheduler AndroidSchedulers creates when first loaded. The
        // other covers each later mainThread() call. Trampoline runs the work on the calling
        // thread.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Undoes both handlers for later tests.
        RxAndroidPlugins.reset()
    }

    /**
     * Every setting is fixed to the first value of its enum or to false, except isWageHidden,
     * which each caller chooses.
     */
    private fun settings(isWageHidden: Boolean) = UserSettingsEntity(
        id = "1",
        currency = WageCurrency.values().first(),
        phoneNumberVisibility = UserSocialVisibility.values().first(),
        canAddMeToContacts = UserSocialVisibility.values().first(),
        canMessageMe = UserSocialVisibility.values().first(),
        canTrackMyOnlineStatus = UserSocialVisibility.values().first(),
        contactSync = false,
        hideMeInSearchResults = false,
        isWageHidden = isWageHidden,
        isCareerTabHidden = false,
        isSportClubTabHidden = false
    )

    /**
     * Reads the text of the value TextView inside a FieldView.
     */
    private fun FieldView.value() = findViewById<TextView>(ooo.just.common.R.id.textview_fieldview_value).text.toString()

    /**
     * Another user's basketball career shows its start date and rebounds; what the
     * career lacks (passes) and a wage its owner hides stay hidden, and so does "No career yet".
     */
    @Test
    fun careerSeenByOthersShowsWhatItHolds() {
        // Inflating outside an activity needs the app theme, so theme attributes in the layout
        // resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val owner = object : LifecycleOwner {
            // createUnsafe skips the registry's main-thread checks. It is never moved from its
            // initial state and only serves as the owner passed to onStart.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val view = OtherBasketballCareerView()
        // The FrameLayout serves as the parent for layout parameters. The !! fails the test if no
        // view is made.
        val root = view.createView(LayoutInflater.from(context), FrameLayout(context))!!
        view.onStart(owner)
        // A feature used only to turn the wish into a state. The view is never subscribed to it.
        val feature = OtherBasketballCareerFeature()

        feature.accept(
            OtherBasketballCareerFeature.Wish.UpdateCareer(
                SportsmanProfileEntity(
                    experience = Experience.Amateur,
                    discipline = null,
                    careerStartedAt = "2015-09-01",
                    jobStatus = JobStatus.Free,
                    wage = 1000
                ),
                BasketballCareerEntity(
                    height = 198, matchesPlayed = 40, strongArm = null, teamRole = BasketballTeamRole.PowerForward,
                    weight = 95, minutesOnTheField = null, passes = null, points = 300, rebounds = 120, steals = null
                ),
                settings(isWageHidden = true)
            )
        )
        // Hands the resulting state to the view by hand.
        view.accept(feature.state)

        val fields = ooo.just.features.justcareers.basketballcareerother.databinding
            .FragmentOtherBascketballCareerBinding.bind(root)
        // The field named Goals shows the rebounds value, 120.
        assertEquals("120", fields.fieldviewOtherbascketballcareerGoals.value())
        assertEquals(View.VISIBLE, fields.fieldviewOtherbascketballcareerGoals.visibility)
        // passes is null, so its field is gone.
        assertEquals(View.GONE, fields.fieldviewOtherbascketballcareerPasses.visibility)
        // The wage of 1000 is hidden because the owner's settings hide it.
        assertEquals(View.GONE, fields.fieldviewOtherbascketballcareerWageFrom.visibility)
        assertEquals(View.VISIBLE, fields.fieldviewOtherbascketballcareerCareerStartedAt.visibility)
        // The career exists, so the error text stays gone.
        assertEquals(View.GONE, fields.textviewOtherbascketballcareerError.visibility)
    }

    /** A career the view already holds when it is bound shows its start date at once. */
    @Test
    fun careerHeldBeforeBindingShowsItsStartDate() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val view = OtherBasketballCareerView()
        val root = view.createView(LayoutInflater.from(context), FrameLayout(context))!!
        // State is given before onStart, so the view must show it when it starts.
        view.accept(OtherBasketballCareerFeature.State(careerStartedAt = "2015-09-01", isCareerCreated = true))
        view.onStart(owner)

        val fields = ooo.just.features.justcareers.basketballcareerother.databinding
            .FragmentOtherBascketballCareerBinding.bind(root)
        // The stored "2015-09-01" is shown day first with dots: 01.09.2015.
        assertEquals("01.09.2015", fields.fieldviewOtherbascketballcareerCareerStartedAt.value())
    }
}
