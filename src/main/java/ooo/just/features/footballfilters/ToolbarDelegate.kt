/*
 * A property delegate that stores a Toolbar. On each assignment it installs the toolbar as the
 * activity's support action bar. It then feeds navigation and menu clicks into the view's uiEvents
 * and adds the subscriptions to the view's disposeBag.
 */
package ooo.just.features.footballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.features.footballfilters.FootballFiltersView.UiEvent

internal class ToolbarDelegate(private val activity: AppCompatActivity, private val view: FootballFiltersView) :
    ReadWriteProperty<Any?, Toolbar?> {

    private var value: Toolbar? = null

    /**
     * checkNotNull throws IllegalStateException when the property is read before any assignment or
     * after null was stored.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        return checkNotNull(value) {
            "Property ${property.name} should be initialized before get."
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar?) {
        this.value = value
        activity.setSupportActionBar(value)

        // The !! requires a non-null toolbar, and the smart cast from it lets the itemClicks call
        // below use value directly.
        value!!.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // Only menuitem_options maps to an event, and any other id throws. retry then resubscribes
        // to itemClicks, so the stream keeps running instead of ending with the error.
        value.itemClicks()
            .map {
                when (it.itemId) {
                    R.id.menuitem_options -> UiEvent.OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
