/*
 * Property delegate that holds the screen's Toolbar: assigning one makes it the activity's support
 * action bar and feeds its navigation and menu clicks into the view's uiEvents, with the
 * subscriptions added to the view's disposeBag. Reading the property before any assignment throws
 * IllegalStateException.
 */
package ooo.just.features.icehockeyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: IceHockeyFiltersView
) : ReadWriteProperty<Any?, Toolbar> {

    /**
     * Stays null until the first setValue.
     */
    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)

        value.navigationClicks()
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
        // retry() resubscribes after the mapper throws on an unknown item id, so one unexpected
        // click does not end the stream.
        value.itemClicks()
            .map(OptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
