/*
 * Property delegate that stores a Toolbar and, on each assignment, makes it the activity's support
 * action bar and subscribes its navigation and menu clicks to the view's UI event stream. The
 * subscriptions go into the view's disposeBag, which ties their lifetime to it.
 */
package ooo.just.features.soccerfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Installs the toolbar as the action bar and forwards its clicks as UI events once assigned
internal class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: SoccerFiltersView
) : ReadWriteProperty<Any, Toolbar> {

    private var value: Toolbar? = null

    /**
     * Reading before any assignment throws IllegalStateException.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
        this.value = value
        with(activity) {
            setSupportActionBar(value)
        }
        value
            .navigationClicks()
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // retry resubscribes after the mapper throws for an unknown item, so later menu clicks
        // still arrive.
        value
            .itemClicks()
            .map(OptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
