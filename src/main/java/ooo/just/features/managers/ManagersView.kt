/*
 * Binds the managers screen layout to a stream of ViewModel states and turns user actions into
 * UiEvent values pushed into uiEvents. bindViews assigns each view to a didSet-delegated property,
 * whose block wires that view's clicks and state subscriptions. It then sets up the delete
 * confirmation dialog, the error and connection snackbars and the options bottom sheet. Every Rx
 * subscription is added to disposeBag. The notification field is shared by the error and
 * connectivity handlers, so whichever handler ran last owns the visible snackbar, and onPause
 * dismisses it.
 */
package ooo.just.features.managers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.adapterdelegates.ProgressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.itemShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.decorators.CommonListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.features.managers.databinding.FragmentManagersBinding

// Property that must be assigned before it is read and runs the block on the value at every assignment
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means never assigned; T : Any keeps null from being a storable value, so reads can
        // tell the two apart.
        private var value: T? = null

        // Reading before the first assignment fails with the property's name rather than returning
        // null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before the block runs, so the block can read the property back.
            this.value = value
            // The block runs on every assignment, so assigning again subscribes again and adds a
            // second set of subscriptions to disposeBag.
            value.onSet()
        }
    }

/**
 * discipline and isSelf are only captured by the didSet blocks, while fragmentManager hosts the
 * options bottom sheet.
 */
internal class ManagersView(
    private val fragmentManager: FragmentManager,
    discipline: JustDisciplineEntity,
    isSelf: Boolean
) : MviCoreViewBinding<ManagersView.UiEvent, ManagersView.ViewModel, FragmentManagersBinding>() {

    /**
     * Kept so a later state with wantDeleteManagerVisible false can close the dialog opened
     * earlier.
     */
    private var removeManagerConfirmationDialog: AlertDialog? = null
    /**
     * The single snackbar slot shared by setupNotifications, configureInternetLoss and onPause.
     */
    private var notification: Snackbar? = null

    /**
     * The title is chosen from the discipline; if both isEsports and isMmo are true, the esports
     * title wins because when stops at the first match.
     */
    private var toolbar: Toolbar by didSet<Toolbar> {
        title = context.getString(
            when {
                discipline.isEsports -> R.string.team_leaders
                discipline.isMmo -> R.string.officers
                else -> R.string.managers
            }
        )
        // Back navigation is only reported as an event; the view does not pop itself.
        navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private var managersRecycler: RecyclerView by didSet<RecyclerView> {
        // Existing decorations are cleared first so repeated assignment does not stack padding.
        removeItemDecorations()
        addItemDecoration(
            CommonListPaddingDecoration(
                horizontalPadding = 16,
                verticalPadding = 16
            )
        )
        // A new adapter per assignment, with delegates for manager rows, shimmer placeholders and
        // the bottom progress bar.
        adapter = HeterogeneousAdapter().apply {
            addDelegate(
                managersAdapterDelegate(
                    isSelf = isSelf,
                    showManagerClickListener = { uiEvents.accept(UiEvent.ShowManagerClicked(it)) },
                    showOptionsMenuClickListener = { uiEvents.accept(UiEvent.OptionsMenuClicked(it)) }
                )
            )
            addDelegate(itemShimmerDelegate())
            addDelegate(progressBarDelegate())

            // For lists, equality already implies the same size and containment, so this
            // comparator amounts to items == newItems; any change in the list replaces the items
            // and rebinds everything.
            states
                .distinctUntilChanged { (items), (newItems) ->
                    items.size == newItems.size &&
                            items.containsAll(newItems) &&
                            items == newItems
                }
                .subscribe {
                    // Replacing the whole list also drops the shimmer placeholders and any
                    // progress item appended below unless the state's list contains them.
                    items = it.items
                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // The progress footer reacts only to changes of isLoadingMore, and only while the
            // adapter has items, so it never appears in an empty list.
            states
                .map { it.isLoadingMore }
                .distinctUntilChanged()
                .filter { !items.isEmpty() }
                .subscribe {
                    when {
                        // The footer goes at the end, so with 20 rows it is inserted at index 20,
                        // which is notified alone and scrolled to.
                        ProgressBarDelegate.shouldShowProgressItem(it, items) -> {
                            items = items + ProgressBarItem
                            notifyItemInserted(items.lastIndex)
                            this@didSet.smoothScrollToPosition(items.lastIndex)
                        }
                        ProgressBarDelegate.shouldHideProgressItem(it, items) -> {
                            // The footer was last, so after removal its old index equals the new
                            // size, e.g. 21 items become 20 and index 20 is notified as removed.
                            items = items - ProgressBarItem
                            notifyItemRemoved(items.size)
                        }
                    }
                }
                .addTo(disposeBag)

            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    // Each time loading turns on, the list is replaced by 13 shimmer placeholders
                    // (0..12 inclusive) until a state with real items arrives.
                    items = (0..12).map { ShimmerItem }
                    notifyDataSetChanged()
                }
                .addTo(disposeBag)
        }
        // Each scroll state change is paired with the latest state, and scroll events before the
        // first state are dropped. A load-more request is sent only when scrolling is idle,
        // nothing is loading, more data remains and checkLoadingMoreThreshold passes for the
        // current item count.
        scrollStateChanges()
            .withLatestFrom(states)
            .filter { (scrollState, model) ->
                !model.isLoading && !model.areAllDataLoaded
                        && scrollState == RecyclerView.SCROLL_STATE_IDLE && checkLoadingMoreThreshold(
                    model.items.size
                )
            }
            .map { UiEvent.LoadMoreManagersRequested }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The list stays visible while loading even if empty, so the shimmer placeholders can
        // show.
        states
            .map { !it.isEmpty || it.isLoading }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    private var buttonInvite: View by didSet<View> {
        // The invite button is shown only when isSelf is true, but its clicks are wired in both
        // cases.
        visibility = if (isSelf) View.VISIBLE else View.GONE
        clicks().map { UiEvent.InviteManagerClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Its visibility is the exact complement of the recycler's: the text is shown only when the
     * list is empty and nothing is loading.
     */
    private var emptyText: TextView by didSet<TextView> {
        states
            .map { it.isEmpty && !it.isLoading }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is stored in the base class, and its root becomes the fragment's view.
        binding = FragmentManagersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentManagersBinding) {
        // Each assignment runs that property's didSet block, which sets up that view's
        // subscriptions.
        toolbar = binding.toolbarManagers
        managersRecycler = binding.recyclerviewManagers
        emptyText = binding.textviewManagersEmpty
        buttonInvite = binding.fabManagersInvite

        // The root view's context supplies the dialog, the strings and the drawables used below.
        configureRemoveManagerConfirmation(binding.root.context)
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
        configureOptionsMenu(binding.root.context)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The snackbar is indefinite, so it is dismissed here and the slot cleared so the next
        // error or connection state starts fresh.
        notification?.dismiss()
        notification = null
    }

    private fun configureRemoveManagerConfirmation(context: Context) {
        // A dialog opens only when wantDeleteManagerVisible turns true, or when the first state
        // already has it true. Its message uses the selected manager's name, or an empty string if
        // none is selected.
        states
            .distinctUntilChanged { state, newState ->
                state.wantDeleteManagerVisible == newState.wantDeleteManagerVisible
            }
            .filter { it.wantDeleteManagerVisible }
            .subscribe {
                removeManagerConfirmationDialog = AlertDialog.Builder(context)
                    .setTitle(R.string.remove_manager_title)
                    .setMessage(
                        context.resources.getString(
                            R.string.remove_manager_message,
                            it.selectedManager?.name ?: ""
                        )
                    )
                    .setPositiveButton(R.string.remove_manager_positive) { _, _ ->
                        uiEvents.accept(UiEvent.ManagerDeletingConfirmed)
                    }
                    .setNegativeButton(R.string.remove_manager_negative) { _, _ ->
                        uiEvents.accept(UiEvent.ManagerDeletingCanceled)
                    }
                    .show()
                    .also { dialog ->
                        dialog?.setOnDismissListener {
                            // Every dismissal of the dialog, including back press or an outside
                            // touch, reports ManagerDeletingCanceled.
                            uiEvents.accept(UiEvent.ManagerDeletingCanceled)
                        }
                    }
            }
            .addTo(disposeBag)

        // This compares whole states, so it runs for each distinct state while the dialog is
        // hidden; dismissing when nothing is open is a no-op because of the null check.
        states
            .filter { !it.wantDeleteManagerVisible }
            .distinctUntilChanged()
            .subscribe {
                removeManagerConfirmationDialog?.dismiss()
                removeManagerConfirmationDialog = null
            }
            .addTo(disposeBag)
    }

    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { state, newState ->
                state.error == newState.error
            }
            .subscribe {
                // Runs when the error changes. With a shown view and an error, a new indefinite
                // snackbar takes the slot. Otherwise, while connection loss is flagged, the
                // current snackbar is kept. In every other case the slot is dismissed and cleared.
                // Text falls back to "Error" when the message is null.
                notification = when {
                    view.isShown && it.error != null -> {
                        Snackbar.make(
                            /* view = */ view,
                            /* text = */
                            when (it.error) {
                                is RemoveYourselfFromManagerError -> view.resources.getString(R.string.remove_yourself_from_managers_error)
                                else -> it.error.message
                            } ?: "Error",
                            /* duration = */ BaseTransientBottomBar.LENGTH_INDEFINITE
                        )
                            .also { snackbar ->
                                when (it.error) {
                                    is RemoveYourselfFromManagerError -> Unit
                                    else -> {
                                        // Only errors other than RemoveYourselfFromManagerError
                                        // get a retry action, and it sends UpdateManagers.
                                        snackbar.setAction(R.string.retry) {
                                            uiEvents.accept(UiEvent.UpdateManagers)
                                        }
                                    }
                                }

                            }
                            .apply { show() }
                    }
                    // Keeps the no-internet snackbar up when the error clears during connection
                    // loss.
                    it.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                // When the flag turns on, any snackbar, including an error one, is replaced by the
                // no-internet one. When it turns off, whatever the slot holds is dismissed, which
                // can be an error snackbar shown later.
                when {
                    it -> {
                        notification?.dismiss()
                        notification = null

                        notification = Snackbar.make(
                            /* view = */ view,
                            /* text = */ R.string.no_internet_connection,
                            /* duration = */ BaseTransientBottomBar.LENGTH_INDEFINITE
                        ).apply {
                            show()
                        }
                    }
                    else -> {
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * The bottom sheet and its two fixed entries are built once per bindViews. After that, its
     * title and visibility follow the state.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>().apply {
            updateItems(
                listOf(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_pen),
                        text = context.resources.getString(R.string.edit_position),
                        menuId = ID_MENU_ITEM_EDIT
                    ),
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_remove),
                        text = context.resources.getString(R.string.remove),
                        menuId = ID_MENU_ITEM_REMOVE
                    )
                )
            )
            setItemClickListener {
                // Only the two ids added above reach this listener, and any other id throws.
                val event = when (it.menuId) {
                    ID_MENU_ITEM_EDIT -> UiEvent.EditManagerClicked
                    ID_MENU_ITEM_REMOVE -> UiEvent.DeleteManagerClicked
                    else -> throw IllegalArgumentException()
                }
                uiEvents.accept(event)
            }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)

        // The title follows the selected manager's name, or the generic options string when none
        // is selected.
        states
            .map { it.selectedManager?.name ?: context.resources.getString(R.string.options) }
            .distinctUntilChanged()
            .subscribe(dialog::setTitle)
            .addTo(disposeBag)

        // The isVisible guards avoid showing the sheet twice or dismissing one that is not shown.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { shouldBeVisible ->
                if (shouldBeVisible && !dialog.isVisible) dialog.show(fragmentManager, TAG_OPTIONS_MENU)
                else if (!shouldBeVisible && dialog.isVisible) dialog.dismiss()
            }
            .addTo(disposeBag)

        // Cancelling the sheet is reported as OptionsMenuCanceled. Otherwise the sheet's
        // visibility follows optionsMenuVisible.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    /**
     * The render state for this screen. Items may hold manager rows, shimmer placeholders or the
     * progress footer; error and showInternetConnectionLoss drive the shared snackbar.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val selectedManager: SportClubManagerEntity?,
        val isEmpty: Boolean,
        val wantDeleteManagerVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val areAllDataLoaded: Boolean,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Row clicks carry the manager, while the menu actions and the delete confirm or cancel carry
     * none and act on the selected manager held in the state.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object InviteManagerClicked : UiEvent()
        object LoadMoreManagersRequested : UiEvent()
        object EditManagerClicked : UiEvent()
        object DeleteManagerClicked : UiEvent()
        object ManagerDeletingConfirmed : UiEvent()
        object ManagerDeletingCanceled : UiEvent()
        class ShowManagerClicked(val manager: SportClubManagerEntity) : UiEvent()
        class OptionsMenuClicked(val manager: SportClubManagerEntity) : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object UpdateManagers : UiEvent()
    }

    private companion object {
        /**
         * Matched against OptionsMenuItem.menuId in the sheet's click listener.
         */
        @Deprecated("TODO: Remove shit with menuId instead sealed class")
        const val ID_MENU_ITEM_EDIT = "id:menu_item_edit"

        @Deprecated("TODO: Remove shit with menuId instead sealed class")
        const val ID_MENU_ITEM_REMOVE = "id:menu_item_remove"

        /**
         * The fragment tag used when showing the options sheet through fragmentManager.
         */
        @Deprecated("TODO: Get rid of")
        const val TAG_OPTIONS_MENU = "tag:options_menu"
    }

}
