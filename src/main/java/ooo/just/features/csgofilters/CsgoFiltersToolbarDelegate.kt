/*
 * A property delegate in which assigning a Toolbar installs it as the support action bar. It also
 * subscribes the toolbar's navigation and menu clicks, mapped to UI events, into the view's
 * uiEvents stream, and the view's dispose bag holds those subscriptions.
 */
package ooo.just.features.csgofilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Installs the assigned toolbar as the action bar and forwards its clicks as UI events.
internal class CsgoFiltersToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: CsgoFiltersView
) : ReadWriteProperty<Any?, Any> {

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any = value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {

        this.value = value

        // A value that is not a Toolbar throws ClassCastException here, after it has already been
        // stored above.
        val toolbar = value as Toolbar

        activity.setSupportActionBar(toolbar)

        toolbar.navigationClicks()
            .map(ToolbarBackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // Every assignment adds new subscriptions, and earlier ones stay active until the dispose
        // bag is cleared. retry resubscribes after the mapper throws on an unknown item, so later
        // clicks still arrive.
        toolbar.itemClicks()
            .map(ToolbarOptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

    }

}
