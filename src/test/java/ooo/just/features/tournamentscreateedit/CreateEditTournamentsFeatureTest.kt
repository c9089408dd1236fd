/*
 * Drives the tournament create and edit feature over two recording repositories. The tournaments
 * lambda logs each method in calls and its first argument in sent, and answers from a fixed table.
 * The billing lambda only logs the method name. start rebuilds the feature from a given State. The
 * @Before run starts from an empty form, and tests that need a saved tournament call start again
 * with offline. Click and error timers run on timer, so they fire only when it is advanced. The
 * last two tests build the date range dialog directly in a Robolectric activity.
 */
package ooo.just.features.tournamentscreateedit

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.R as CommonR
import ooo.just.common.platform.form.FormError
import ooo.just.common.platform.ui.SelectionRangeDateDialogFragment
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.TournamentsRepository
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.tournaments.CreateTournamentUseCase
import ooo.just.domain.usecases.tournaments.GetTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.PublishTournamentUseCase
import ooo.just.domain.usecases.tournaments.SaveTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.UpdateTournamentUseCase
import ooo.just.features.repository
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.State
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.Wish
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cleverpumpkin.calendar.R as CalendarR

/**
 * A tournament's form, checked when it is saved; the click and error timers wait for [timer]. The
 * stored free-slot count (a local preference) is 0.
 */
@RunWith(AndroidJUnit4::class)
class CreateEditTournamentsFeatureTest {
    /**
     * Replaces the computation scheduler, so the save-click delay and the error timeout run only
     * when advanced.
     */
    private val timer = TestScheduler()
    /**
     * Method names from both repositories in one ordered list.
     */
    private val calls = mutableListOf<String>()
    /**
     * One entry per tournaments call only. Billing calls add to calls but not here, so indices
     * match calls only while billing is not called.
     */
    private val sent = mutableListOf<Any?>()
    /**
     * Replaced every time start runs; each test uses the feature from its last start.
     */
    private lateinit var feature: CreateEditTournamentsFeature
    private val user = UserEntity(id = "u1", alias = "club", userDescription = "", avatarUrl = null)
    /**
     * A saved, unpublished offline tournament on the paid tariff, starting at 10:00 and ending the
     * next day at 10:00.
     */
    private val offline = TournamentEntity(
        "t1", 18, "", false, false, isOnline = false, isPaid = false, isPublished = false, publicationDate = "",
        tariff = AdTariffs.Paid, teamPlayersCount = 5, startDateTime = "2030-05-01T10:00:00Z",
        endDateTime = "2030-05-02T10:00:00Z", text = "Five a side", title = "Spring cup", isRespondedByMe = false,
        publisherDescription = "", country = CountryEntity("7", "RU", "Russia", "+7", 55.7, 37.6), city = CityEntity("msk", "Moscow")
    )

    @Before
    fun setUp() = start(State(user, tournament = null))

    /**
     * Installs the scheduler handlers again on each call, so a second start in a test uses the
     * same timer.
     */
    private fun start(state: State) {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        val tournaments = repository<TournamentsRepository> { method, args ->
            calls += method
            sent += args.firstOrNull()
            // The free-slot count is 0, updateTournament echoes the tournament it was given,
            // publish and save complete, and any other method answers null.
            when (method) {
                "getTournamentsFreeSlotsCount" -> Single.just(0)
                "updateTournament" -> Single.just(args[0])
                "publishTournament", "saveTournamentsFreeSlotsCount" -> Completable.complete()
                else -> null
            }
        }
        // Logs the method name and answers null, so any billing use shows up in calls.
        val billing = repository<BillingRepository> { method, _ -> calls += method; null }
        feature = CreateEditTournamentsFeature(
            state,
            CreateTournamentUseCase(tournaments),
            PublishTournamentUseCase(tournaments),
            UpdateTournamentUseCase(tournaments),
            GetTournamentsFreeSlotsCount(tournaments),
            SaveTournamentsFreeSlotsCount(tournaments),
            BuyOneTimeItemUseCase(billing),
            ApproveOneTimeItemUseCase(billing),
            GetInternetConnectionStatusUseCase(repository<InternetStateRepository> { _, _ ->
                Observable.just(ConnectionStatus.Connected)
            })
        )
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    @Test
    fun `saving an empty form lists every missing field and sends nothing`() {
        // Only the name is filled in, so it is the one field missing from the error list.
        feature.accept(Wish.TournamentNameChanged("Spring cup"))
        feature.accept(Wish.TournamentCreateClicked)
        // The 600 ms advance lets the delayed click go through, and the form is then checked.
        timer.advanceTimeBy(600, TimeUnit.MILLISECONDS)

        // The errors come in this order: description, country, city, minimum age, minimum team
        // size, then both dates.
        assertEquals(
            listOf(
                ValidationError.MissingDescription, ValidationError.MissingCountry, ValidationError.MissingCity,
                ValidationError.MissingMinAge, ValidationError.MissingMinCountInTeam,
                ValidationError.MissingDateStart, ValidationError.MissingDateEnd
            ),
            (feature.state.error as FormError).errors
        )
        // No repository or billing call was made, not even the free-slot count.
        assertEquals(emptyList<String>(), calls)

        // Three more seconds lets the error timeout run and clear the error.
        timer.advanceTimeBy(3, TimeUnit.SECONDS)
        assertNull(feature.state.error)
    }

    @Test
    fun `a prize fund must be a positive number and an empty one counts as zero`() {
        feature.accept(Wish.WageFromChanged("150"))
        // A negative sum is rejected and does not replace the last valid value.
        feature.accept(Wish.WageFromChanged("-5"))

        assertEquals("150", feature.state.prize)
        // The rejected "-5" leaves exactly one error, InvalidWage.
        assertEquals(listOf(ValidationError.InvalidWage), (feature.state.error as FormError).errors)

        // An empty field is stored as "0", not as an empty string.
        feature.accept(Wish.WageFromChanged(""))
        assertEquals("0", feature.state.prize)
    }

    @Test
    fun `an offline tournament stays offline when its edit is saved`() {
        // Rebuilds the feature with the saved offline tournament, so the save below is an update.
        start(State(user, offline))
        // TournamentCreate, unlike the clicked wish, is checked here without advancing timer.
        feature.accept(Wish.TournamentCreate)

        // No billing call comes first, so the index of updateTournament in calls also finds its
        // argument in sent.
        assertFalse((sent[calls.indexOf("updateTournament")] as TournamentEntity).isOnline)
    }

    @Test
    fun `a free slot the server gave the user publishes the tournament without a payment`() {
        // The user has one free slot, while the repository's stored count is 0.
        start(State(user.copy(tournamentsFreeSlotsCount = 1), offline))
        feature.accept(Wish.TournamentPublish)

        // No billing method appears, so publishing took no payment. The order is update, then
        // publish, then saving the free-slot count.
        assertEquals(listOf("updateTournament", "publishTournament", "saveTournamentsFreeSlotsCount"), calls)
        // The second tournaments call is publishTournament, and its first argument is the
        // tournament's id.
        assertEquals("t1", sent[1])
    }

    @Test
    fun `an edited tournament's start time is taken from its start, not its end`() {
        // Only the end time differs from offline, so a start time taken from the end would differ
        // too.
        val laterEnd = offline.copy(endDateTime = "2030-05-02T18:30:00Z")

        // Both states are built from the same start, "2030-05-01T10:00:00Z", so their timeStart
        // must match.
        assertEquals(State(user, offline).timeStart, State(user, laterEnd).timeStart)
    }

    @Test
    fun `the date range sheet made again without its dates still shows months to pick from`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built with the no-argument constructor, with no dates passed in.
        val sheet = SelectionRangeDateDialogFragment().apply { showNow(activity.supportFragmentManager, "date") }
        val months = sheet.requireView().findViewById<View>(CommonR.id.range_calendar)
            .findViewById<RecyclerView>(CalendarR.id.recycler_view)

        // The range calendar's list has at least one month in it.
        assertTrue(months.adapter!!.itemCount > 0)
    }

    @Test
    fun `the date range sheet open when its activity is made again leaves no copy without its listener`() {
        // The controller is kept so the activity can be recreated below.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // A pair of empty dates, with the listener set on this instance only.
        SelectionRangeDateDialogFragment(Observable.just("" to "")).apply {
            datesListener = {}
            showNow(activity.get().supportFragmentManager, "date")
        }
        // Recreating the activity makes the fragment manager restore the dialog.
        activity.recreate()
        // Runs the queued restore work before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast assumes every restored fragment is this dialog. No dialog may be left with a
        // null datesListener.
        assertEquals(emptyList<Fragment>(), activity.get().supportFragmentManager.fragments.filter { (it as SelectionRangeDateDialogFragment).datesListener == null })
    }
}
