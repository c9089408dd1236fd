package ooo.just.features.careeredit

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.features.careerother.CareerOtherFragment
import ooo.just.features.justcareers.careerother.databinding.FragmentCareerOtherBinding
import ooo.just.features.userprofile.ProfileHostFragment
import ooo.just.features.userprofile.databinding.FragmentHostProfileBinding
import ooo.just.justapp.JustApp
import ooo.just.justapp.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.scope.ScopeFragment
import org.robolectric.annotation.Config
import ooo.just.common.R as CommonR

/** The generic career editor, opened from one's own profile in the app as it starts, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = JustApp::class)
class CareerEditFromProfileTest {

    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /**
     * A4.8: a server changed alone is saved, and Back shows it on one's own Career tab; the editor, opened from
     * options → Manage gamer experience → Career, leaves no sheet behind (issue 39).
     */
    @Test
    fun aChangedServerIsShownOnTheCareerTabOnBack() {
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"archeage","careerStartedAt":"2015-03-01"}}}""")
        app.backend.call("ivan", "POST", "api/disciplines/archeage/careers",
            """{"data":{"type":"unsupported_discipline_sportsman_careers","attributes":{"ingameNickname":"Magnus","server":"Aden"}}}""")
        app.withMain { screen ->
            val server = { (screen() as? ProfileHostFragment)?.childFragmentManager?.fragments?.filterIsInstance<CareerOtherFragment>()?.singleOrNull()?.view
                ?.let { FragmentCareerOtherBinding.bind(it).filedviewCareerotherServer.findViewById<TextView>(ooo.just.common.R.id.textview_fieldview_value).text.toString() } }
            assertTrue(app.await { server() == "Aden" })
            val sheets = { screen()!!.childFragmentManager.fragments.filterIsInstance<ListBottomDialogFragment>() }
            val choose = { text: String -> app.await { sheets().size == 1 }
                sheets().single().requireView().findViewById<RecyclerView>(CommonR.id.recyclerview_bottomlist).children
                    .single { it.findViewById<TextView>(CommonR.id.textview_itemiconedtext)?.text == text }.performClick() }
            FragmentHostProfileBinding.bind(screen()!!.requireView()).toolbarProfilehost.menu.performIdentifierAction(CommonR.id.menuitem_profile_options, 0)
            choose("Manage gamer experience")
            choose("Career")
            assertTrue(app.await { screen() is CareerEditFragment })
            val editor = (screen() as ScopeFragment).scope.get<CareerEditView>()

            editor.uiEvents.accept(CareerEditView.UiEvent.ServerChanged("Kyrios"))
            assertTrue(app.await { "Kyrios" in app.backend.call("ivan", "GET", "api/users/ivan/sportsman-career", null) })
            editor.uiEvents.accept(CareerEditView.UiEvent.BackClicked)

            assertTrue(app.await { server() == "Kyrios" })
            assertEquals(emptyList<ListBottomDialogFragment>(), sheets())
        }
    }
}
