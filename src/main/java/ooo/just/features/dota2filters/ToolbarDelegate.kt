/*
 * Property delegate that, once a Toolbar is assigned, makes it the activity's support action bar
 * and streams its back and menu clicks into the view's uiEvents, disposed through the view's
 * disposeBag.
 */
package ooo.just.features.dota2filters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ToolbarDelegate(private val activity: AppCompatActivity, private val view: Dota2FiltersView) :
    ReadWriteProperty<Any?, Any> {
    private var value: Any? = null // сюда записывается toolbar при присвоении; до этого getValue бросает исключение

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value
        // A value that is not a Toolbar fails here with ClassCastException, after it has already
        // been stored.
        val toolbar = value as Toolbar
        activity.setSupportActionBar(toolbar)

        //uiEvents
        toolbar.navigationClicks().map { Dota2FiltersView.UiEvent.BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // Only menuitem_options maps to an event, and any other item throws. retry() then
        // resubscribes to the clicks, so the error never reaches uiEvents.
        toolbar.itemClicks().map { menuItem ->
            when (menuItem.itemId) {
                R.id.menuitem_options -> Dota2FiltersView.UiEvent.OptionsMenuClicked
                else -> throw IllegalArgumentException()
            }
        }.retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
