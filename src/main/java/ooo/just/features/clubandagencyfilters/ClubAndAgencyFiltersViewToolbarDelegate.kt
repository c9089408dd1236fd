/*
 * Wires the filter screen's toolbar when it is assigned: it becomes the activity's support action
 * bar, and its clicks are sent to the view's `uiEvents`. Navigation taps become `BackClicked`, and
 * the options menu item becomes `OptionsMenuClicked`. Both subscriptions are added to the view's
 * `disposeBag`.
 */
package ooo.just.features.clubandagencyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R

internal class ClubAndAgencyFiltersViewToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: ClubAndAgencyFiltersView
) : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        return value ?: error("Property ${property.name} should be initialized before get.")
    }

    /**
     * Everything is subscribed again on each assignment, and all of it relies on `disposeBag` for
     * cleanup.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        with(value) {
            activity.setSupportActionBar(this)
            navigationClicks().map {
                ClubAndAgencyFiltersView.UiEvent.BackClicked
            }.subscribe(view.uiEvents).addTo(view.disposeBag)
            itemClicks().map {
                when (it.itemId) {
                    R.id.menuitem_options -> ClubAndAgencyFiltersView.UiEvent.OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }.retry().subscribe(view.uiEvents).addTo(view.disposeBag)
        }
    }
}
