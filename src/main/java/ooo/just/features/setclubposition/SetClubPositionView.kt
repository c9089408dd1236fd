/*
 * Connects a Fragment's inflated layout to an MVI view. Clicks and text from the toolbar, position
 * field and next button become UiEvent values pushed into uiEvents. The ViewModel stream from
 * states drives the loading group's visibility and the Snackbar messages. Each view field uses the
 * observer delegate, so assigning it in bindViews subscribes it, with every subscription added to
 * disposeBag. The error handler and the connection-loss handler share the one notification field,
 * so whichever runs last for a state decides which Snackbar stays on screen.
 */
package ooo.just.features.setclubposition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.setclubposition.databinding.FragmentSetclubpositionBinding

class SetClubPositionView(
    private val clubName: String,
) : MviCoreViewBinding<SetClubPositionView.UiEvent, SetClubPositionView.ViewModel, FragmentSetclubpositionBinding>() {

    /**
     * Each assignment runs the observer block again and adds another subscription, because earlier
     * subscriptions stay in disposeBag.
     */
    private var toolbar: Toolbar by observer { value ->
        value.title = clubName
        val backClicks = value.navigationClicks().map { UiEvent.BackClicked }
        backClicks.subscribe(uiEvents).addTo(disposeBag)
    }

    private var editYourPosition: EditText by observer { value ->
        val yourPositionChangedClicks = value.textChanges().map { UiEvent.YourPositionChanged(it.toString()) }
        yourPositionChangedClicks.subscribe(uiEvents).addTo(disposeBag)
    }

    private var buttonNext: View by observer { value ->
        value.clicks()
            .map { UiEvent.NextClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * distinctUntilChanged skips states where only error or connection status changed, so
     * visibility is pushed only when isLoading flips.
     */
    private var viewLoading: View by observer { value ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(value.visibility())
            .addTo(disposeBag)
    }

    /**
     * Holds the Snackbar currently shown by either handler, or null when none is shown.
     */
    private var notification: Snackbar? = null

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false because the Fragment attaches the returned root itself.
        binding = FragmentSetclubpositionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentSetclubpositionBinding) {
        with(binding) {
            toolbar = toolbarSetclubposition
            editYourPosition = edittextSetclubpositionYourPosition
            buttonNext = buttonSetclubpositionNext
            viewLoading = groupSetclubpositionLoading

            setupNotifications(root)
            configureInternetLoss(root)
        }
    }

    /**
     * Dismissing and clearing here leaves no indefinite Snackbar on screen while the fragment is
     * paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Passes a state only when error differs from the previous one. For example, a state that
        // only toggles isLoading with the same error does not re-show the Snackbar.
        states.distinctUntilChanged { oldState, newState -> oldState.error == newState.error }
            .subscribe { state ->
                notification = if (view.isShown && state.error != null) {
                    Snackbar.make(
                        view,
                        state.error.message ?: view.resources.getString(R.string.change_club_position_error),
                        Snackbar.LENGTH_INDEFINITE,
                    ).also(Snackbar::show)
                } else if (state.showInternetConnectionLoss) {
                    notification
                } else {
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    // Any error Snackbar is dismissed first, so only the connection-loss message
                    // remains visible.
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE,
                    ).also(Snackbar::show)
                } else {
                    // Coming back online dismisses whatever is in notification, which may be an
                    // error Snackbar.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    sealed class UiEvent {
        object BackClicked : UiEvent()
        class YourPositionChanged(val position: String) : UiEvent()
        object NextClicked : UiEvent()
    }

    class ViewModel(
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )
}

// Holds a view reference that must be set before it is read, running onSet each time it is assigned.
private inline fun <T : Any> observer(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so an earlier read throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Stored before onSet runs, so the callback can already read the property.
            this.value = value
            onSet(value)
        }
    }
