/*
 * Property delegate that stores a Toolbar and, on assignment, makes it the activity's support
 * action bar and wires it to the view. Navigation clicks become BackClicked and the options item
 * becomes OptionsMenuClicked, both sent to view.uiEvents. The title follows the organization type
 * from view.states. Every subscription goes into view.disposeBag, so clearing that bag stops them.
 */
package ooo.just.features.otherclubprofile

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.rxkotlin.addTo
import ooo.just.domain.common.OrganizationType
import ooo.just.features.otherclubprofile.OtherClubProfileView.UiEvent.BackClicked
import ooo.just.features.otherclubprofile.OtherClubProfileView.UiEvent.OptionsMenuClicked
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ToolbarDelegate(
        private val activity: AppCompatActivity,
        private val view: OtherClubProfileView
) : ReadWriteProperty<Any, Toolbar> {
    /**
     * Null until the first assignment, so reading before then throws IllegalStateException naming
     * the property.
     */
    private var value: Toolbar? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be " +
                    "initialized before get.")


    // Binds the toolbar to the activity and wires its clicks and title to the view streams
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
        this.value = value
        // The toolbar has to be the support action bar so the activity's menu items and navigation
        // show on it.
        activity.setSupportActionBar(value)

        value.navigationClicks()
                .map { BackClicked }
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)

        // Any item other than the profile options item throws, and retry resubscribes to item
        // clicks, so the stream keeps running and no error reaches uiEvents.
        value.itemClicks().map {
            when (it.itemId) {
                R.id.menuitem_profile_options -> OptionsMenuClicked
                else -> throw IllegalArgumentException()
            }
        }
                .retry()
                .subscribe(view.uiEvents)
                .addTo(view.disposeBag)

        // Because of distinctUntilChanged, the title is only reset when the type changes. A null
        // type leaves the current title as it is.
        view.states
                .map { it.organizationType }
                .distinctUntilChanged()
                .subscribe {
                    if (it != null) {
                        value.title = when (it) {
                            OrganizationType.Agency ->
                                value.context.getString(ooo.just.common.R.string.agency_profile)
                            OrganizationType.Club ->
                                value.context.getString(ooo.just.common.R.string.club_profile)
                        }
                    }
                }.addTo(view.disposeBag)
    }
}
