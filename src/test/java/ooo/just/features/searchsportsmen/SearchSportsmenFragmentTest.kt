/*
 * Builds the sportsmen search screen from the app's feature, use-case and screen modules in Koin,
 * stubs the connection and search repositories, and drives the screen's text field under
 * Robolectric. A TestScheduler serves as the computation scheduler and holds timed work until the
 * test advances 600 ms. After that the main looper is drained so results reach the views. Each
 * test starts its own Koin and tearDown stops it, so the two tests share no state.
 */
package ooo.just.features.searchsportsmen

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Role
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.features.recordingCoordinator
import ooo.just.features.repository
import ooo.just.features.search.searchsportsmen.R
import ooo.just.justapp.di.featureModule
import ooo.just.justapp.di.useCasesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The sportsmen search's text field, as the app's modules build the screen. */
@RunWith(AndroidJUnit4::class)
class SearchSportsmenFragmentTest {

    /**
     * Each test calls startKoin, which fails while another Koin instance runs; the Rx hooks are
     * reset as well.
     */
    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    @Test
    fun typingInTheSearchFieldShowsTheSuggestions() {
        val computation = TestScheduler()
        // Installed before the screen is created, so its timed work runs on this scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            modules(featureModule, useCasesModule, searchSportsmenModule, module {
                single { SharedFeature() }
                single { recordingCoordinator(mutableListOf()) }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
                single {
                    // Answers getTextSearchSuggestions with one suggestion made of its first
                    // argument plus "anov" ("Iv" gives "Ivanov"), and every other call with an
                    // empty list.
                    repository<SearchSportsmenRepository> { method, args ->
                        Single.just(if (method == "getTextSearchSuggestions") listOf(TextSearchSuggestionEntity("${args[0]}anov")) else emptyList())
                    }
                }
            })
        }
        val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchSportsmenFragment.newInstance(football, null, false, false, Role.Manager))
            .commitNow()

        // Focuses the field first and then types, as a user would.
        activity.findViewById<EditText>(R.id.edittext_searchsportsmen_search).apply { requestFocus(); setText("Iv") }
        // Nothing on the computation scheduler runs until this advance.
        computation.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        // Delivers the results that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.group_searchsportsmen_suggestions).visibility)
        // The stub's single suggestion gives a single adapter item.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerview_searchsportsmen_suggestions).adapter!!.itemCount)
    }

    @Test
    fun theCursorStaysAtTheEndOfTheTypedText() {
        val computation = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        startKoin {
            modules(featureModule, useCasesModule, searchSportsmenModule, module {
                single { SharedFeature() }
                single { recordingCoordinator(mutableListOf()) }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
                // Every search call answers an empty list, so only the typed text changes the
                // screen.
                single { repository<SearchSportsmenRepository> { _, _ -> Single.just(emptyList<Any>()) } }
            })
        }
        val football = JustDisciplineEntity("1", "Football", "football", true, false, true, false, false, false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchSportsmenFragment.newInstance(football, null, false, false, Role.Manager))
            .commitNow()

        // Puts the cursor at 2, the end of "Iv".
        val field = activity.findViewById<EditText>(R.id.edittext_searchsportsmen_search).apply { requestFocus(); setText("Iv"); setSelection(2) }
        computation.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        // Re-rendering the state after the advance must leave the cursor where the user put it.
        assertEquals(2, field.selectionStart)
    }
}
