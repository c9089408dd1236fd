/*
 * Property delegate that holds a Toolbar. Each time one is assigned, it installs the toolbar as
 * the activity's support action bar and subscribes its clicks into the view's uiEvents. Navigation
 * clicks become BackClicked, and menu item clicks become OptionsMenuClicked. Both subscriptions
 * are added to the view's disposeBag, which controls their lifetime. Reading the property before
 * any assignment throws IllegalStateException.
 */
package ooo.just.features.basketballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToolbarDelegate(
        private val activity: AppCompatActivity,
        private val view: BasketballFiltersView)
    : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    @Suppress("Override")
    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        return value
                ?: error("Property ${property.name} should be initialized before get.")
    }

    @Suppress("Override")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)

        value.navigationClicks()
                .map(RxFunctionAdapter(BackClickedMapper))
                .subscribe(view.uiEvents as Consumer<in Any?>)
                .addTo(view.disposeBag)

        value.itemClicks()
                .map(RxFunctionAdapter(OptionsMenuClickedMapper))
                .retry()
                .subscribe(view.uiEvents as Consumer<in Any?>)
                .addTo(view.disposeBag)
    }
}
