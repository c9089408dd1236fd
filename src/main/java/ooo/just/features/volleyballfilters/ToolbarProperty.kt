/*
 * Delegated property whose assignment does the wiring: the assigned value is stored, cast to
 * Toolbar and hooked up, with both click subscriptions added to the view's disposeBag so they end
 * when that bag is disposed. Reading works only after an assignment, and the getter returns the
 * stored value without touching the toolbar.
 */
package ooo.just.features.volleyballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Installs the assigned toolbar as the action bar and forwards its clicks to the view's UI events.
class ToolbarProperty(
    private val activity: AppCompatActivity,
    private val view: VolleyballFiltersView
) : ReadWriteProperty<Any?, Any?> {

    /**
     * Null until the first assignment; the getter refuses to return it before then.
     */
    private var value: Any? = null

    /**
     * Fails with IllegalStateException naming the property when read before any set.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any = checkNotNull(
        value
    ) { "Property ${property.name} should be initialized before get." }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
        // The value is stored before this cast, so a non-Toolbar value throws ClassCastException
        // but stays stored.
        val toolbar = value as Toolbar
        activity.setSupportActionBar(toolbar)
        // Each assignment adds new subscriptions; ones made for an earlier toolbar stay in
        // disposeBag until it is disposed.
        toolbar.navigationClicks().map(BackClickedMapper)
            .subscribe(view.uiEvents).addTo(view.disposeBag)
        // retry() resubscribes after OptionsMenuClickedMapper throws for an unknown item, so later
        // menu clicks still reach uiEvents.
        toolbar.itemClicks().map(OptionsMenuClickedMapper).retry().subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
