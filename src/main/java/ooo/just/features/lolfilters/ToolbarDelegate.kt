/*
 * A property delegate that, on assignment, makes the Toolbar the activity's support action bar. It
 * feeds the toolbar's navigation and menu clicks into the view's uiEvents, and each subscription
 * is registered in the view's disposeBag.
 */
package ooo.just.features.lolfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Installs the assigned toolbar as the action bar and forwards its clicks to the view's UI events.
internal class ToolbarDelegate(
        private val activity: AppCompatActivity,
        private val view: LolFiltersView
) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    /**
     * Reading the property before any assignment throws IllegalStateException naming the property.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // The assigned value must be a Toolbar, because any other type fails this cast before the
        // action bar is set.
        this.value = value as Toolbar
        activity.setSupportActionBar(value)

        value
                .navigationClicks()
                .map(BackClickedMapper)
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)

        // retry resubscribes after OptionsMenuClickedMapper throws on an unknown item id, so later
        // menu clicks still reach uiEvents instead of ending the chain.
        value
                .itemClicks()
                .map(OptionsMenuClickedMapper)
                .retry()
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)
    }
}
