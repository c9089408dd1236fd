/*
 * Builds the suggested contacts screen through Koin from the app's feature, use-case and screen
 * modules, plus an inline module. The inline module supplies a recording coordinator, a connected
 * internet state, and a contacts repository answered by each test's function of the call's
 * arguments. The fragment is added to a Robolectric activity. Every UI action is followed by idle,
 * which runs the tasks queued on the main looper. The computation scheduler is a TestScheduler, so
 * typed search text reaches the repository only after computation is advanced. The tests act
 * through the toolbar menu and the filter dialog, then check the arguments the repository got and
 * the rows on screen.
 */
package ooo.just.features.suggestedcontacts

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.R as CommonR
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.justapp.di.featureModule
import ooo.just.justapp.di.useCasesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The suggested contacts' toolbar items, as the app's modules build the screen. */
@RunWith(AndroidJUnit4::class)
class SuggestedContactsFragmentTest {

    @After
    fun tearDown() {
        // Koin is started in every test through start, so it must be stopped here, or the next
        // startKoin fails because a global Koin context already exists.
        stopKoin()
        // Removes the computation handler set in start.
        RxJavaPlugins.reset()
    }

    /**
     * Virtual time for the screen's computation work; the tests advance it by 600 ms after typing.
     */
    private val computation = TestScheduler()
    /**
     * Runs everything queued on the main looper, such as fragment transactions and posted view
     * updates, before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen as the app's modules build it, on a contacts repository whose suggestions [answer] gives for the call's arguments. */
    private fun start(answer: (List<Any?>) -> List<UserEntity>): Pair<AppCompatActivity, SuggestedContactsFragment> {
        // Set before Koin and the screen are built, so any computation timer the screen creates
        // runs on this scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            modules(featureModule, useCasesModule, suggestedContactsModule, module {
                single { recordingCoordinator(mutableListOf()) }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
                // answer runs as soon as the repository lambda is called, so a test's log gets one
                // entry per contacts call, made with that call's arguments.
                single { repository<ContactsRepository> { _, args -> Single.just(answer(args)) } }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SuggestedContactsFragment()
        // commitNow adds the fragment at once; idle then lets the first load settle.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    @Test
    fun theSortItemOpensTheFilterAndTheSearchItemSearchesByTheTypedText() {
        // The first argument of each contacts call, in call order; null means no search text.
        val queries = mutableListOf<String?>()
        val (activity, fragment) = start { args ->
            queries += args[0] as String?
            listOf(UserEntity(id = "u1", alias = "ivan", userDescription = "", avatarUrl = null))
        }
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_suggested_contacts).menu
        // The search item appears exactly once in the toolbar menu.
        assertEquals(1, menu.children.count { it.itemId == CommonR.id.menuitem_search })

        menu.performIdentifierAction(CommonR.id.menuitem_sort, 0)
        idle()
        // The sort item opens the filter dialog as a child fragment under this tag.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("tag:suggested_contacts_filters"))

        menu.performIdentifierAction(CommonR.id.menuitem_search, 0)
        idle()
        activity.findViewById<EditText>(R.id.edittext_suggested_contacts_search).setText("Iv")
        // Typing "Iv" reaches the repository only after 600 ms of computation time.
        computation.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        idle()
        // Two calls so far: the first load with no text (null), then the search for "Iv".
        assertEquals(listOf(null, "Iv"), queries)
    }

    /** The rows on screen follow each answer: "din" finds Dina alone, closing the search all, "In my city" both Moscow users. */
    @Test
    fun theListShowsEachAnswerOfTheSearchAndTheFilter() {
        // Three users in map order: one in Kazan and two in Moscow.
        val cities = mapOf("Dina" to "Kazan", "Oleg" to "Moscow", "Maria" to "Moscow")
        // Matches names that contain args[0] ignoring case, where null matches all. args[3] is
        // false unless the city filter is on; when it is on, only Moscow users are kept. Example:
        // "din" keeps Dina alone, and the filter on keeps Oleg and Maria.
        val (activity, fragment) = start { args ->
            cities.filter { (name, city) -> name.contains(args[0] as String? ?: "", true) && (args[3] == false || city == "Moscow") }
                .map { UserEntity(id = it.key, alias = it.key, displayName = it.key, userDescription = "", avatarUrl = null) }
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_suggested_contacts)
        // Names of the row views the list currently holds, in layout order.
        fun rows() = list.children.map { it.findViewById<TextView>(R.id.textview_itemsuggestedcontacts_name).text.toString() }.toList()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_suggested_contacts).menu
        // The first load has no text and the city filter off, so all three rows show in map order.
        assertEquals(listOf("Dina", "Oleg", "Maria"), rows())

        menu.performIdentifierAction(CommonR.id.menuitem_search, 0)
        idle()
        activity.findViewById<EditText>(R.id.edittext_suggested_contacts_search).setText("din")
        // Advancing time lets "din" reach the repository, and idle puts its answer on screen.
        computation.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(listOf("Dina"), rows())

        // Clearing the search brings back the load with no text, so all three rows return.
        menu.performIdentifierAction(CommonR.id.menuitem_clear_search, 0)
        idle()
        assertEquals(listOf("Dina", "Oleg", "Maria"), rows())

        menu.performIdentifierAction(CommonR.id.menuitem_sort, 0)
        idle()
        // The dialog must already be shown after idle; !! and requireView fail the test otherwise.
        val filter = fragment.childFragmentManager.findFragmentByTag("tag:suggested_contacts_filters")!!.requireView()
        // Turns on the "in my city" option, then applies it. After this the repository gets a
        // non-false args[3].
        filter.findViewById<View>(R.id.textview_dialogsuggestedcontactfilter_show_in_my_city).performClick()
        filter.findViewById<View>(R.id.button_dialogsuggestedcontactfilter_apply).performClick()
        idle()
        // Only the Moscow users stay, in map order.
        assertEquals(listOf("Oleg", "Maria"), rows())
    }
}
