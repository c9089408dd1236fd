/*
 * Property delegate that stores the screen's toolbar and, on each assignment, makes it the
 * activity's support action bar and turns its navigation and menu clicks into UI events pushed
 * into view.uiEvents, with the subscriptions kept in view.disposeBag.
 */
package ooo.just.features.fitnessfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FitnessFiltersToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: FitnessFiltersView
) :
    ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        // Reading before the first assignment throws IllegalStateException naming the property.
        return checkNotNull(value) { "Property ${property.name} should be initialized before get." }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)
        value.navigationClicks()
            .map { FitnessFiltersView.UiEvent.BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        value.itemClicks()
            .map {
                // Any item other than the options item throws, and the retry that follows
                // resubscribes, so the click stream keeps running after that.
                when (it.itemId) {
                    ooo.just.common.R.id.menuitem_options -> FitnessFiltersView.UiEvent.OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
