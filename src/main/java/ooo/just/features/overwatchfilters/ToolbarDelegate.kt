/*
 * Property delegate that, when assigned a Toolbar, makes it the activity's support action bar and
 * feeds its clicks into the view's uiEvents. Navigation clicks become BackClicked and menu item
 * clicks become OptionsMenuClicked; both subscriptions go into the view's disposeBag, so they end
 * with it. Reading before any assignment throws.
 */
package ooo.just.features.overwatchfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: OverwatchFiltersView
) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value

        (value as Toolbar).apply {
            activity.setSupportActionBar(this)

            navigationClicks().map(backClickMapper::invoke).subscribe(view.uiEvents).addTo(view.disposeBag)
            // retry() resubscribes when the mapper throws for an unknown item, so later clicks
            // still reach uiEvents.
            itemClicks().map(optionsMenuClickMapper::invoke).retry().subscribe(view.uiEvents).addTo(view.disposeBag)
        }
    }
}
