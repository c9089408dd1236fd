/*
 * Renders a paged list of sportsmen in an MVI-style binding. Each `ViewModel` arriving on `states`
 * drives the list adapter, shimmer placeholders, a trailing progress row, the empty-state text,
 * snackbars, a confirmation alert and an options dialog. User actions are pushed into `uiEvents`
 * as `UiEvent` values. `bindViews` assigns views to `didSet` properties, and each assignment
 * subscribes its own streams into `disposeBag`. Error and connection-loss snackbars share the
 * `notification` field, and confirmation dialogs are wired in `onStart` because they need a
 * Fragment context.
 */
package ooo.just.features.sportsmen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.UserEntity
import ooo.just.features.sportsmen.databinding.FragmentSportsmenBinding

/**
 * `isSelf` is only forwarded to `sportsmenDelegate`, and `activity` is only used to install the
 * toolbar as the support action bar.
 */
class SportsmenView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    isSelf: Boolean
) : MviCoreViewBinding<SportsmenView.UiEvent, SportsmenView.ViewModel, FragmentSportsmenBinding>() {

    sealed class UiEvent {
        object BackClicked : UiEvent()
        object LoadMoreDataRequested : UiEvent()
        class OptionsMenuClicked(val user: UserEntity) : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object RemoveFromMembersClicked : UiEvent()
        object RemoveFromMembersCanceled : UiEvent()
        object WantRemoveFromMembers : UiEvent()
        class UserProfileClicked(val alias: String) : UiEvent()
        object SendMessage : UiEvent()
    }

    /**
     * A full snapshot of the screen. A non-null `confirmation` means an alert should be shown, and
     * `selectedUser` feeds both the alert text and the options dialog.
     */
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val selectedUser: UserEntity?,
        val optionsMenuVisible: Boolean,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val areAllDataLoaded: Boolean,
        val error: Throwable?,
        val confirmation: Confirmation?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Makes the toolbar the activity's action bar and maps navigation clicks to BackClicked. Each
     * assignment adds another subscription to `disposeBag`.
     */
    private var toolbar: Toolbar by didSet<Toolbar> { toolbar ->
        activity.setSupportActionBar(toolbar)
        toolbar.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private var recyclerSportsmen: RecyclerView by didSet<RecyclerView> { recyclerView ->
        recyclerView.removeItemDecorations()
        recyclerView.addItemDecoration(CommonListPaddingDecoration(16, 20))

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(progressBarDelegate())
        adapter.addDelegate(itemShimmerDelegate())
        adapter.addDelegate(
            sportsmenDelegate(
                isSelf,
                { uiEvents.accept(UiEvent.OptionsMenuClicked(it)) },
                { uiEvents.accept(UiEvent.UserProfileClicked(it)) },
            )
        )
        // A state counts as unchanged only when its item list equals the previous one (same size,
        // containment and element-wise equality), so changes to other fields do not redraw the
        // list.
        states.distinctUntilChanged { old, new ->
            old.items.size == new.items.size && old.items.containsAll(new.items) && old.items == new.items
        }.subscribe { model ->
            adapter.items = model.items
            adapter.notifyDataSetChanged()
        }.addTo(disposeBag)

        // Appends a ProgressBarItem when loading more starts; otherwise it removes a trailing one.
        // With 10 items, appending gives 11 items, notifyItemInserted(10) and a scroll to position
        // 10. Removing returns to 10 items and notifies removal at index 10, the old last
        // position.
        states.map { it.isLoadingMore }.distinctUntilChanged().subscribe {
            if (it && adapter.items.lastOrNull() !is ProgressBarItem) {
                adapter.accept(adapter.items + ProgressBarItem)
                adapter.notifyItemInserted(adapter.items.size - 1)
                recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            } else if (adapter.items.lastOrNull() is ProgressBarItem) {
                adapter.accept(adapter.items.dropLast(1))
                adapter.notifyItemRemoved(adapter.items.size)
            }
        }.addTo(disposeBag)

        // Reacts only when isLoading turns true and fills the list with 13 shimmer placeholders
        // (0..12 inclusive). These remain until the item stream above emits a different list.
        states.map { it.isLoading }.distinctUntilChanged().filter { it }.subscribe {
            adapter.items = (0..12).map { ShimmerItem }
            adapter.notifyDataSetChanged()
        }.addTo(disposeBag)

        recyclerView.adapter = adapter

        // Nothing is requested until `states` has emitted at least once, because withLatestFrom
        // drops scroll events that arrive before that.
        recyclerView
            // load more only if scrolling is finished
            .scrollStateChanges()
            // load more only if there are more entries to load
            .withLatestFrom(states)
            .filter { (scrollState, model) ->
                !model.isLoading && !model.areAllDataLoaded && scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                        recyclerView.checkLoadingMoreThreshold(model.items.size)
            }
            .map { UiEvent.LoadMoreDataRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The list shows while loading (as shimmers) or when it has items. This is the exact
        // complement of the nothing-found text below, so exactly one of the two is visible.
        states.map { it.isLoading || it.items.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe(recyclerView.visibility())
            .addTo(disposeBag)
    }

    private var textNothingFound: View by didSet<View> { view ->
        states.map { it.items.isEmpty() && !it.isLoading }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private companion object {
        private const val TAG_OPTIONS_MENU = "tag:options_menu"
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching; the container only supplies layout params.
        binding = FragmentSportsmenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * `setupNotifications` and `configureInternetLoss` both write the shared `notification` field,
     * so whichever subscriber handles a state last decides which snackbar stays referenced.
     */
    override fun bindViews(binding: FragmentSportsmenBinding) {
        toolbar = binding.toolbarSportsmen
        recyclerSportsmen = binding.recyclerviewSportsmen
        textNothingFound = binding.textviewSportsmenNotFound
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureOptionsMenu()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Confirmations are wired only when the owner is a Fragment, because the AlertDialog needs
        // its context.
        super.onStart(owner)
        (owner as? Fragment)?.let { setupConfirmations(it.requireContext()) }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Leaving the screen hides the keyboard and drops any snackbar, so `notification` starts
        // from null on return.
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private var notification: Snackbar? = null

    private fun setupNotifications(view: View) {
        // Runs only when `error` changes. An error with a shown view opens an indefinite snackbar,
        // using "Error" when the message is null. Otherwise, an active connection loss keeps the
        // current snackbar, and any other case dismisses and clears it.
        states.distinctUntilChanged { old, new -> old.error == new.error }.subscribe {
            notification = when {
                view.isShown && it.error != null -> Snackbar.make(
                    view,
                    it.error.message ?: "Error",
                    Snackbar.LENGTH_INDEFINITE
                ).apply {
                    show()
                }
                // Stops a cleared error from dismissing the no-internet snackbar.
                it.showInternetConnectionLoss -> notification
                else -> {
                    notification?.dismiss()
                    null
                }
            }
        }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // On connection loss, any snackbar, including an error one, is replaced by the
                // indefinite no-internet message. When the connection returns, whatever is shown
                // is dismissed.
                if (it) {
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Each `when` here returns a value, so it must cover every Confirmation case. A new case needs
     * a branch in all four helpers.
     */
    private fun Context.getDialogTitle(confirmation: Confirmation): String {
        return when (confirmation) {
            Confirmation.LeaveSportClub -> getString(R.string.delete_sportsmen)
        }
    }

    private fun Context.getDialogText(confirmation: Confirmation, state: ViewModel): String {
        return when (confirmation) {
            // Joins the two string resources around the selected user's full name, separated by
            // spaces.
            Confirmation.LeaveSportClub -> getString(R.string.want_delete_sportsmen) + " " + state.selectedUser?.fullName + " " + getString(
                R.string.delete_from_list
            )
        }
    }

    private fun getConfirmUiEvent(confirmation: Confirmation): UiEvent {
        return when (confirmation) {
            Confirmation.LeaveSportClub -> UiEvent.RemoveFromMembersClicked
        }
    }

    private fun getCancelUiEvent(confirmation: Confirmation): UiEvent {
        return when (confirmation) {
            Confirmation.LeaveSportClub -> UiEvent.RemoveFromMembersCanceled
        }
    }

    private var alertDialog: AlertDialog? = null

    private fun setupConfirmations(context: Context) {
        // A dialog is built only when `confirmation` changes. For example, LeaveSportClub shows
        // the alert, and a later null dismisses it. OK sends the confirm event and Cancel sends
        // the cancel event; the next state is expected to clear `confirmation`.
        states.distinctUntilChanged { old, new ->
            old.confirmation == new.confirmation
        }.subscribe { model ->
            alertDialog = if (model.confirmation != null) {
                AlertDialog.Builder(context)
                    .setTitle(context.getDialogTitle(model.confirmation))
                    .setMessage(context.getDialogText(model.confirmation, model))
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                        uiEvents.accept(getConfirmUiEvent(model.confirmation))
                    }
                    .setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int ->
                        uiEvents.accept(getCancelUiEvent(model.confirmation))
                    }
                    .setOnCancelListener {
                        // Cancelling by back press or an outside touch reports the same event as
                        // the Cancel button.
                        uiEvents.accept(getCancelUiEvent(model.confirmation))
                    }
                    .show()
            } else {
                alertDialog?.dismiss()
                null
            }
        }.addTo(disposeBag)
    }

    private fun configureOptionsMenu() {
        // A single dialog instance serves every state handled by this subscription set.
        val dialog = SportsmenOptionMenuDialog()

        // ViewModel is a plain class, so distinctUntilChanged compares instances by identity here,
        // and every new state with a selected user sets the candidate again.
        states.filter { it.selectedUser != null }.distinctUntilChanged().subscribe {
            dialog.setCandidate(it.selectedUser)
        }.addTo(disposeBag)

        states.map { it.optionsMenuVisible }.distinctUntilChanged().subscribe {
            // The isVisible checks keep a repeated flag from showing the dialog twice or
            // dismissing one that is already hidden.
            if (it && !dialog.isVisible) {
                dialog.show(fragmentManager, TAG_OPTIONS_MENU)
            } else if (!it && dialog.isVisible) {
                dialog.dismiss()
            }
        }.addTo(disposeBag)

        // Dialog callbacks only forward events; hiding the dialog is left to the next
        // `optionsMenuVisible` state.
        dialog.cancelListener = { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
        dialog.chatListener = { uiEvents.accept(UiEvent.SendMessage) }
        dialog.removeListener = { uiEvents.accept(UiEvent.WantRemoveFromMembers) }
    }

}

// Delegate that must be set before it is read and runs the block on every assignment.
private inline fun <T : Any> didSet(crossinline block: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        // Reading before the first assignment throws, naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The value is stored before `block` runs, so the block can read the property. The
            // block runs on every assignment, even when the same value is assigned again.
            block(value)
        }
    }
