/*
 * A property delegate that stores a Toolbar and, on each assignment, makes it the activity's
 * support action bar and wires it to the leagues view. Menu item clicks and navigation clicks are
 * mapped to UiEvents and pushed into view.uiEvents. Search-visibility changes in view.states reset
 * the title each time search becomes hidden. Every subscription goes into view.disposeBag, so
 * their lifetime follows that bag. Reading the property before the first assignment throws.
 */
package ooo.just.features.leagues

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Binds the toolbar to the view's events and states as soon as it is assigned.
class LeaguesToolbarObserver(
    private val activity: AppCompatActivity,
    private val view: LeaguesView
) : ReadWriteProperty<Any?, Toolbar> {

    /**
     * Null until setValue runs; getValue throws instead of returning null.
     */
    private var value: Toolbar? = null

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Toolbar =
        value
            ?: error("Property ${property.name} should be initialized before get.")

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Toolbar
    ) {
        this.value = value
        activity.setSupportActionBar(value)

        // MenuItemToUiEvent throws for any id it does not know; retry resubscribes after that
        // error, so the failed click yields no event but later clicks still arrive.
        value
            .itemClicks()
            .map(MenuItemToUiEvent)
            .retry()
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        value
            .navigationClicks()
            .map(NavigationClickToBackClicked)
            .subscribe(view.uiEvents)
            .addTo(view.disposeBag)

        // Example: isSearchVisible going true, true, false, false, true, false becomes true,
        // false, true, false after distinctUntilChanged, and the filter keeps the two falses, so
        // the title is set once per hide.
        view
            .states
            .map(SearchVisibilitySelector)
            .distinctUntilChanged()
            .filter(InvertedBoolean)
            .subscribe(ToolbarTitleSetter(value))
            .addTo(view.disposeBag)
    }
}
