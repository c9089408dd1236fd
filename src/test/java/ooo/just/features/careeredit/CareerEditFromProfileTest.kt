/*
 * Runs the signed-in app against its backend for two unsupported disciplines, one with a nickname
 * and server and one with body measurements. Each run stores a profile and a generic career and
 * waits for the profile host's CareerOtherFragment. It then reaches CareerEditFragment through the
 * options menu and two bottom-sheet choices picked by their text. The first test types into the
 * row named by the label resource and follows the value from the editor to the backend and back to
 * the Career tab. The second recreates the activity while a sheet is open and checks that the
 * restored sheets are wired again.
 */
package ooo.just.features.careeredit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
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
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.annotation.Config

/** The generic career editor, opened from one's own profile in the app as it starts, against the backend stand-in. */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = JustApp::class)
class CareerEditFromProfileTest(
    private val discipline: String,
    private val career: String,
    private val rows: Int,
    private val label: Int,
    private val typed: String,
    private val field: (FragmentCareerOtherBinding) -> FieldView
) {

    companion object {
        /**
         * Each row gives the slug, the career's JSON attributes, the editor's item count, the
         * label of the row to edit, the text typed there and the getter of the matching field on
         * the Career tab.
         */
        @JvmStatic
        @Parameters(name = "{0}")
        fun careers() = listOf(
            arrayOf("archeage", """"ingameNickname":"Magnus","server":"Aden"""", 3, R.string.server, "Kyrios", FragmentCareerOtherBinding::filedviewCareerotherServer),
            arrayOf("tennis", """"height":180,"weight":75""", 16, R.string.height_cm, "181", FragmentCareerOtherBinding::fieldviewCareerotherHeight)
        )
    }

    private val app = SignedInApp("ivan")

    @After
    fun stop() = app.close()

    /**
     * The editor, opened from options → Manage experience → Career, shows its discipline's rows, each once; a
     * value typed in one is saved, and Back shows it on one's own Career tab, with no sheet left behind.
     */
    @Test
    fun aChangedValueIsShownOnTheCareerTabOnBack() {
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"$discipline","careerStartedAt":"2015-03-01"}}}""")
        // The row's attributes are pasted inside the braces, so each must be a comma-separated
        // list of JSON members.
        app.backend.call("ivan", "POST", "api/disciplines/$discipline/careers", """{"data":{"type":"unsupported_discipline_sportsman_careers","attributes":{$career}}}""")
        app.withMain { screen ->
            val shown = { (screen() as? ProfileHostFragment)?.childFragmentManager?.fragments?.filterIsInstance<CareerOtherFragment>()?.singleOrNull()?.view
                ?.let { field(FragmentCareerOtherBinding.bind(it)).findViewById<TextView>(R.id.textview_fieldview_value).text.toString() } }
            // shown() reads the value text of the chosen field on the single CareerOtherFragment.
            // It stays null until that fragment has a view, and also while two copies exist, since
            // singleOrNull gives null then.
            assertTrue(app.await { shown() != null })
            // Bottom sheets are looked up among the current screen's child fragments.
            val sheets = { screen()!!.childFragmentManager.fragments.filterIsInstance<ListBottomDialogFragment>() }
            // Waits for exactly one sheet, then clicks the row whose text starts with the prefix;
            // single throws if no row or more than one row matches.
            val choose = { text: String -> app.await { sheets().size == 1 }
                sheets().single().requireView().findViewById<RecyclerView>(R.id.recyclerview_bottomlist).children
                    .single { it.findViewById<TextView>(R.id.textview_itemiconedtext)?.text?.startsWith(text) == true }.performClick() }
            // Fires the options item straight from the toolbar menu, with no click on a view.
            FragmentHostProfileBinding.bind(screen()!!.requireView()).toolbarProfilehost.menu.performIdentifierAction(R.id.menuitem_profile_options, 0)
            // choose waits for exactly one sheet each time, so the first sheet must be gone before
            // the Career row is picked.
            choose("Manage")
            choose("Career")
            assertTrue(app.await { screen() is CareerEditFragment })

            val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_editcareer_form)
            app.await { list.childCount > 0 }
            val shownRows = list.children
                .filter { it.findViewById<TextView>(R.id.textview_editableformitem2_label)?.text?.toString() == list.resources.getString(label) }
            // itemCount counts every adapter item, including rows not laid out, e.g. 16 for the
            // classic sport.
            assertEquals(rows, list.adapter!!.itemCount)
            // single() fails unless exactly one laid-out row carries the label, which checks that
            // no row is repeated.
            shownRows.single().findViewById<EditText>(R.id.edittext_editableformitem2_value).setText(typed)
            // Polls the stored career until the typed text appears in its body, so the save has
            // reached the backend before Back is sent.
            assertTrue(app.await { typed in app.backend.call("ivan", "GET", "api/users/ivan/sportsman-career", null) })
            (screen() as ScopeFragment).scope.get<CareerEditView>().uiEvents.accept(CareerEditView.UiEvent.BackClicked)

            // Back must return to the profile, where the Career tab shows the saved value.
            assertTrue(app.await { shown() == typed })
            // Neither sheet may outlive the trip to the editor and back.
            assertEquals(emptyList<ListBottomDialogFragment>(), sheets())
        }
    }

    /**
     * The options sheet and the career start sheet, open when the activity is made again (e.g. on a rotation),
     * leave no copy without their listener (an empty list, a Done that did nothing); the career start sheet, opened
     * again, reaches the editor with its Done, which closes it.
     */
    @Test
    fun aSheetOpenOnRecreationLeavesNoDeadCopy() {
        app.backend.call("ivan", "POST", "api/sportsman-profile", """{"data":{"type":"sportsmen_profiles","attributes":{"disciplineSlug":"$discipline","careerStartedAt":"2015-03-01"}}}""")
        app.backend.call("ivan", "POST", "api/disciplines/$discipline/careers", """{"data":{"type":"unsupported_discipline_sportsman_careers","attributes":{$career}}}""")
        app.withMain { screen ->
            val sheets = { screen()!!.childFragmentManager.fragments.filterIsInstance<ListBottomDialogFragment>() }
            val choose = { text: String -> app.await { sheets().size == 1 }
                sheets().single().requireView().findViewById<RecyclerView>(R.id.recyclerview_bottomlist).children
                    .single { it.findViewById<TextView>(R.id.textview_itemiconedtext)?.text?.startsWith(text) == true }.performClick() }
            // True once the profile host shows a CareerOtherFragment with a view.
            val loaded = { (screen() as? ProfileHostFragment)?.childFragmentManager?.fragments?.any { it is CareerOtherFragment && it.view != null } == true }
            assertTrue(app.await(loaded))
            val options = { FragmentHostProfileBinding.bind(screen()!!.requireView()).toolbarProfilehost.menu.performIdentifierAction(R.id.menuitem_profile_options, 0) }
            options()
            // The options sheet is open when the activity is recreated.
            assertTrue(app.await { sheets().size == 1 })
            app.recreateMain()
            // Every sheet present after recreation must have its cancel listener again.
            assertTrue(app.await { loaded() && sheets().all { it.cancelListener != null } })
            // choose needs exactly one sheet, so a restored options sheet left beside the new one
            // would fail here.
            options()
            choose("Manage")
            choose("Career")
            assertTrue(app.await { screen() is CareerEditFragment })
            val dates = { screen()!!.childFragmentManager.fragments.filterIsInstance<SelectionDateDialogFragment>() }
            // Opens the career start date sheet through the editor's own UI event.
            val openDates = { (screen() as ScopeFragment).scope.get<CareerEditView>().uiEvents.accept(CareerEditView.UiEvent.CareerStartedAtClicked) }
            openDates()
            assertTrue(app.await { dates().size == 1 })

            app.recreateMain()
            // Restored date sheets must have their dates listener back.
            assertTrue(app.await { screen() is CareerEditFragment && dates().all { it.datesListener != null } })
            openDates()
            // Opening it again must still leave a single date sheet.
            assertTrue(app.await { dates().size == 1 })
            // Done must reach the editor, which then closes the sheet.
            dates().single().requireView().findViewById<View>(R.id.button_done).performClick()
            assertTrue(app.await { dates().isEmpty() })
        }
    }
}
