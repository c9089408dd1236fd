package ooo.just.features.suggestedcontacts

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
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
        stopKoin()
        RxJavaPlugins.reset()
    }

    @Test
    fun theSortItemOpensTheFilterAndTheSearchItemSearchesByTheTypedText() {
        val computation = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        val queries = mutableListOf<String?>()
        startKoin {
            modules(featureModule, useCasesModule, suggestedContactsModule, module {
                single { recordingCoordinator(mutableListOf()) }
                single { repository<InternetStateRepository> { _, _ -> Observable.just(ConnectionStatus.Connected) } }
                single {
                    repository<ContactsRepository> { _, args ->
                        queries += args[0] as String?
                        Single.just(listOf(UserEntity(id = "u1", alias = "ivan", userDescription = "", avatarUrl = null)))
                    }
                }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SuggestedContactsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar_suggested_contacts).menu
        assertEquals(1, menu.children.count { it.itemId == CommonR.id.menuitem_search })

        menu.performIdentifierAction(CommonR.id.menuitem_sort, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("tag:suggested_contacts_filters"))

        menu.performIdentifierAction(CommonR.id.menuitem_search, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.edittext_suggested_contacts_search).setText("Iv")
        computation.advanceTimeBy(600, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null, "Iv"), queries)
    }
}
