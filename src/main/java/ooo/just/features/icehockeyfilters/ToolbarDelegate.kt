package ooo.just.features.icehockeyfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.jakewharton.rxbinding3.appcompat.RxToolbar

import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: IceHockeyFiltersView
) : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    /**
     * Setting also makes the toolbar the action bar and feeds its clicks into view.uiEvents until
     * disposeBag is disposed.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)

        RxToolbar.navigationClicks(value)
            .map(BackClickedMapper)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
        RxToolbar.itemClicks(value)
            .map(OptionsMenuClickedMapper)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
