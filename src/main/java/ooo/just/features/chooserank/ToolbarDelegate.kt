/*
 * Holds the toolbar for ChooseRankView's property delegate. ChooseRankView assigns it in
 * bindViews, and every assignment also wires the action bar and back events.
 */
package ooo.just.features.chooserank

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Installs the assigned toolbar as the support action bar and forwards its
 * navigation clicks as [ChooseRankView.UiEvent.BackClicked].
 */
internal class ToolbarDelegate(
    private val activity: AppCompatActivity,
    private val view: ChooseRankView
) : ReadWriteProperty<Any?, Toolbar> {

    /**
     * Null until the first assignment.
     */
    private var value: Toolbar? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
        // Reading before bindViews assigns a toolbar throws IllegalStateException naming the
        // property.
        return value ?: error("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
        this.value = value
        activity.setSupportActionBar(value)
        // Each assignment adds another subscription that lives until the view's disposeBag is
        // cleared.
        value.navigationClicks()
            .map { ChooseRankView.UiEvent.BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)
    }
}
