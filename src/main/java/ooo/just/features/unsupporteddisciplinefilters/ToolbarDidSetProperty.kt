/*
 * Property delegate whose setter does all the work. The assigned value is stored, then used as a
 * Toolbar to create subscriptions owned by the view's disposeBag, while the getter only returns
 * the stored value.
 */
package ooo.just.features.unsupporteddisciplinefilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Sets up the toolbar as action bar and forwards its clicks to the view's UI events once assigned.
internal class ToolbarDidSetProperty(
    private val activity: AppCompatActivity,
    private val view: UnsupportedDisciplineFiltersView
) : ReadWriteProperty<Any?, Any?> {

    private var value: Any? = null

    /**
     * Reading before any assignment throws IllegalStateException through checkNotNull.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any =
        checkNotNull(value) { "Property ${property.name} should be initialized before get." }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any?
    ) {
        this.value = value

        // A non-Toolbar value throws ClassCastException here, after it has already been stored.
        val toolbar = value as Toolbar

        activity.setSupportActionBar(toolbar)

        toolbar.navigationClicks()
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        toolbar.itemClicks()
            .map(OptionsMenuClickMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
