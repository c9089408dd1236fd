/*
 * Property delegate that stores a Toolbar and wires it into a SuggestedContactsView when it is
 * assigned. On assignment it becomes the activity's support action bar. Navigation and menu clicks
 * are mapped to UiEvent values that go to view.uiEvents, and the view's states set the title.
 * Every subscription is added to view.disposeBag, and reading the property before it is assigned
 * throws.
 */
package ooo.just.features.suggestedcontacts

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ToolbarDelegate(private val activity: AppCompatActivity, private val view: SuggestedContactsView) : ReadWriteProperty<Any, Toolbar> {
    private var value: Toolbar? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
        this.value = value

        with(activity) {
            setSupportActionBar(value)
        }

        value
            .navigationClicks()
            .map { SuggestedContactsView.UiEvent.BackClicked }
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        value
            .itemClicks()
            .map { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuitem_search -> SuggestedContactsView.UiEvent.ShowSearchClicked
                    R.id.menuitem_clear_search -> SuggestedContactsView.UiEvent.HideSearchClicked
                    R.id.menuitem_sort -> SuggestedContactsView.UiEvent.ShowFilterClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // Runs each time search goes from visible to hidden, and on the first state if search
        // starts hidden, which restores the default title.
        view.states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .filter { !it }
            .subscribe { value.setTitle(R.string.search_new_contacts) }
            .addTo(view.disposeBag)
    }
}
