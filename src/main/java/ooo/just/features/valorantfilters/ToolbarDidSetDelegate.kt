/*
 * Assigning a Toolbar through this delegate stores it, makes it the activity's support action bar,
 * and then starts two subscriptions that push mapped click events into view.uiEvents. Both
 * subscriptions are added to view.disposeBag, so they end when that bag is cleared.
 */
package ooo.just.features.valorantfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Installs the assigned toolbar as the action bar and forwards its
 * navigation and menu clicks to the view's UI events.
 */
internal class ToolbarDidSetDelegate(
        private val activity: AppCompatActivity,
        private val view: ValorantFiltersView
) : ReadWriteProperty<Any?, Toolbar> {
    private var value: Toolbar? = null

    override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): Toolbar {
        // checkNotNull throws IllegalStateException, naming the property, when the property is
        // read before its first assignment.
        return checkNotNull(value) { "Property ${property.name} should be initialized before get." }
    }

    override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: Toolbar
    ) {
        this.value = value
        activity.setSupportActionBar(value)

        // This chain has no retry because its mapper returns a fixed object and does not throw.
        value.navigationClicks()
                .map(ReactivexFunctionAdapter(function = ToolbarBackClickMapper))
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)

        // retry resubscribes to itemClicks after an error, so an unknown menu id rejected by the
        // mapper does not end the menu stream.
        value.itemClicks()
                .map(ReactivexFunctionAdapter(function = ToolbarOptionsMenuClickMapper))
                .retry()
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)
    }
}
