/*
 * Property delegate for the toolbar whose reads return the stored value, or throw
 * IllegalStateException if it is unset. Setting the toolbar installs it as the activity's action
 * bar and wires three Rx chains. Every subscription goes into view.disposeBag, so they all end
 * together when that bag is disposed. Two chains push UI events into view.uiEvents, and the third
 * resets the title from view.states.
 */
package ooo.just.features.candidates

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ToolbarDidSet(
    private val activity: AppCompatActivity,
    private val view: CandidatesView
) : ReadWriteProperty<Any?, Any?> {

    // region Class properties
    private var value: Any? = null
    // endregion

    // region Implemented interfaces
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any =
        this.value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
        // A value that is not a Toolbar is stored and then throws here, so nothing gets wired.
        val toolbar: Toolbar = value as Toolbar
        activity.setSupportActionBar(toolbar)
        // Each tap on the navigation icon becomes a BackClicked event.
        toolbar.navigationClicks().map(BackClickedMapper).subscribe(view.uiEvents).addTo(view.disposeBag)
        // ShowFiltersMapper throws for any id other than the sort item. On that error, retry
        // resubscribes to item clicks, so later clicks still arrive and the error never reaches
        // uiEvents.
        toolbar.itemClicks().map(ShowFiltersMapper).retry().subscribe(view.uiEvents).addTo(view.disposeBag)
        // The title is set only when search visibility changes to false, or starts as false. For
        // example, false, false, true, false becomes false, true, false after distinctUntilChanged
        // and then false, false after the filter, so the title is set twice.
        view.states.map(ToolbarSearchVisible).distinctUntilChanged().filter(ToolbarNegation).subscribe(ToolbarTitle(toolbar)).addTo(view.disposeBag)
    }
    // endregion

}
