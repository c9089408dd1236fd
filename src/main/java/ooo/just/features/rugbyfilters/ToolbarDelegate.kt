/*
 * Property delegate that holds a Toolbar and wires it up when assigned. It installs the toolbar as
 * the activity's support action bar, pipes navigation and menu clicks into the view's uiEvents,
 * and adds both subscriptions to the view's disposeBag. Reading the property before the first
 * assignment throws.
 */
package ooo.just.features.rugbyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: RugbyFiltersView
) : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
        value ?: error("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value

        val toolbar = value

        activity.setSupportActionBar(toolbar)

        toolbar.navigationClicks()
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        toolbar.itemClicks()
            .map(OptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
