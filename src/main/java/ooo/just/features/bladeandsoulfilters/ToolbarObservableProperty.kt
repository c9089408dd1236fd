/*
 * Delegated property that takes a Toolbar, installs it as the activity's support action bar, and
 * forwards its clicks as UI events. Navigation clicks and menu item clicks are mapped to UI events
 * and pushed into the view's uiEvents. Each subscription is added to the view's disposeBag.
 */
package ooo.just.features.bladeandsoulfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] for create [Toolbar].
 */
class ToolbarObservableProperty(
    private val activity: AppCompatActivity,
    private val view: BladeAndSoulFiltersView
) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Reading the property before anything has been assigned throws IllegalStateException, and
        // the message names the property.
        return checkNotNull(value) { "Property ${property.name} should be initialized before get." }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value

        val toolbar = value as Toolbar

        activity.setSupportActionBar(toolbar)

        toolbar.navigationClicks()
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // A menu item other than the options item makes the mapper throw; retry then resubscribes
        // to itemClicks, so later clicks still arrive.
        toolbar.itemClicks()
            .map(OptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
