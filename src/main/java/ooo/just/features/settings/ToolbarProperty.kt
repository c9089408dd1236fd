/*
 * A delegated property that holds a Toolbar. On assignment it installs the toolbar as the
 * activity's action bar and forwards its navigation clicks as BackClicked events into the settings
 * view's uiEvents.
 */
package ooo.just.features.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToolbarProperty(
    private val activity: AppCompatActivity,
    private val settingsView: SettingsView
) : ReadWriteProperty<Any?, Toolbar> {

    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        // Reading before the first assignment throws, and the message names the property.
        return value ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value

        activity.setSupportActionBar(value)

        // The click subscription is tied to the settings view's disposeBag.
        value.navigationClicks()
            .map(BackClickMapper)
            .subscribe(settingsView.uiEvents)
            .addTo(settingsView.disposeBag)
    }
}
