/*
 * Works as a delegated Toolbar property: assigning a toolbar wires it up, and reading it before
 * any assignment fails with IllegalStateException from checkNotNull. Menu item clicks and
 * navigation clicks are mapped to UI events and pushed into view.uiEvents, while view.states
 * drives the title. Every subscription is added to view.disposeBag, so disposing that bag ends
 * them all.
 */
package ooo.just.features.chooseclub

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.domain.common.OrganizationType
import ooo.just.features.chooseclub.ChooseClubView.UiEvent.BackClicked
import ooo.just.features.chooseclub.ChooseClubView.UiEvent.HideSearchClicked
import ooo.just.features.chooseclub.ChooseClubView.UiEvent.ShowFiltersClicked
import ooo.just.features.chooseclub.ChooseClubView.UiEvent.ShowSearchClicked
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Installs the assigned toolbar as the support action bar and binds its menu clicks,
 * navigation clicks and title to the view.
 */
class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: ChooseClubView
) : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        return checkNotNull(value) { "Property ${property.name} should be initialized before get." }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)

        value.itemClicks()
            .map {
                // An unknown item id throws here, and retry then resubscribes to item clicks, so
                // that click is dropped while later clicks still flow.
                when (it.itemId) {
                    R.id.menuitem_search -> ShowSearchClicked
                    R.id.menuitem_clear_search -> HideSearchClicked
                    R.id.menuitem_filters -> ShowFiltersClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // The title changes only when the pair of search visibility and organization type changes
        // while search is hidden; for example, states going (false, Club), (true, Club), (false,
        // Club) set the title again on the last one.
        view.states
            .map { it.isSearchVisible to it.organizationType }
            .distinctUntilChanged()
            .filter { !it.first } // Skip if the search is visible
            .subscribe {
                when (it.second) {
                    OrganizationType.Club -> value.setTitle(R.string.choose_your_team)
                    OrganizationType.Agency -> value.setTitle(R.string.choose_your_agency)
                }
            }
            .addTo(view.disposeBag)

        // Navigation icon clicks become BackClicked events, with no retry, unlike item clicks.
        value.navigationClicks()
            .map { BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
