/*
 * Renders a paged list of candidates from vacancies and turns user actions into UiEvent values for
 * an MVI binding. The view reads ViewModel snapshots from the inherited states stream, sends
 * UiEvent values through uiEvents, and adds every subscription to disposeBag. bindViews does the
 * wiring: assigning recyclerCandidates and textNothingFound runs their delegates' setters, which
 * subscribe the adapter, paging, shimmer placeholders and visibility to states. Error and
 * connection-loss snackbars share one notification field, so each handler dismisses the current
 * snackbar before replacing or clearing it, and onPause dismisses it too. The options dialog is
 * shown, hidden and filled from state, and each of its buttons maps to a UiEvent.
 */
package ooo.just.features.candidates.fromvacancies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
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
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.features.candidates.CandidateOptionMenuDialog
import ooo.just.features.candidates.databinding.FragmentFromBinding

class FromVacanciesCandidatesView constructor(
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<FromVacanciesCandidatesView.UiEvent, FromVacanciesCandidatesView.ViewModel, FragmentFromBinding>() {

    /**
     * An immutable snapshot of the screen state. It is a plain class, so two snapshots are equal
     * only if they are the same instance, which is what the distinctUntilChanged call in
     * configureOptionsMenu compares.
     */
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val areAllDataLoaded: Boolean,
        val nothingFound: Boolean,
        val error: Throwable?,
        val selectedCandidate: SportClubSportsmanRequestEntity?,
        val optionsMenuVisible: Boolean,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Events pushed into uiEvents come from list rows, scrolling and dialog buttons. Dialog
     * actions carry no candidate, since the candidate concerned is the selectedCandidate already
     * in state.
     */
    sealed class UiEvent {
        object LoadMoreDataRequested : UiEvent()

        object BackClicked : UiEvent()

        object AddToMemberClicked : UiEvent()
        object BlockMemberClicked : UiEvent()
        object RemoveFromMembersClicked : UiEvent()
        class OptionsMenuClicked(val candidate: SportClubSportsmanRequestEntity) : UiEvent()
        object OptionsMenuCanceled : UiEvent()

        class UserProfileClicked(val alias: String) : UiEvent()
        class UserMessageClicked(val candidate: SportClubSportsmanRequestEntity) : UiEvent()
    }

    /**
     * Keeps the inflated binding on the base class. It passes false for attaching, so the
     * container does the attaching.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FragmentFromBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    /**
     * Assigning the two properties runs their delegate setters, which create the list and
     * empty-text subscriptions. setupNotifications and configureInternetLoss both write the
     * notification field.
     */
    override fun bindViews(binding: FragmentFromBinding) {
        recyclerCandidates = binding.recyclerviewCandidates
        textNothingFound = binding.textviewCandidatesNotFound

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)

        configureOptionsMenu()
    }

    /**
     * Hides the keyboard and dismisses any snackbar. Clearing the field means the next error or
     * connection-loss state starts with no notification.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    // Setting the view wires it to the state stream.
    private var recyclerCandidates: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        // Reading the property before bindViews has assigned it throws IllegalStateException
        // naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val rv = value

            // Clearing decorations before adding the padding one keeps a reassignment from
            // stacking padding.
            rv.removeItemDecorations()
            rv.addItemDecoration(CommonListPaddingDecoration(16, 20))

            val delegatesManager = HeterogeneousAdapter()
            delegatesManager.addDelegate(progressBarDelegate())
            delegatesManager.addDelegate(itemShimmerDelegate())
            // Row callbacks forward clicks straight into uiEvents: menu and message clicks carry
            // the candidate, and profile clicks carry its alias.
            delegatesManager.addDelegate(vacanciesCandidateDelegate(
                optionMenuClick = { uiEvents.accept(UiEvent.OptionsMenuClicked(it)) },
                userProfileClick = { uiEvents.accept(UiEvent.UserProfileClicked(it)) },
                messageClick = { uiEvents.accept(UiEvent.UserMessageClicked(it)) },
            ))

            // Skips a full rebind when the item list is unchanged. The size and containsAll checks
            // are covered by the final list equality, so the test comes to old.items == new.items.
            // For example, [a,b] followed by [a,b] does not rebind, but [a,b] followed by [b,a]
            // does.
            states.distinctUntilChanged { old, new ->
                (old.items.size == new.items.size) &&
                        old.items.containsAll(new.items) &&
                        old.items == new.items
            }.subscribe { model ->
                delegatesManager.items = model.items
                delegatesManager.notifyDataSetChanged()
            }.addTo(disposeBag)

            // When loading more starts and no footer is present, this appends a ProgressBarItem,
            // notifies the insert and scrolls to it. In every other case a trailing
            // ProgressBarItem is removed. With 10 rows the footer lands at index 10, and after
            // dropLast the removed index, items.size, is again 10.
            states.map { it.isLoadingMore }
                .distinctUntilChanged()
                .subscribe { loadingMore ->
                    if (loadingMore && delegatesManager.items.lastOrNull() !is ProgressBarItem) {
                        delegatesManager.accept(delegatesManager.items + ProgressBarItem)
                        delegatesManager.notifyItemInserted(delegatesManager.items.size - 1)
                        rv.smoothScrollToPosition(delegatesManager.itemCount - 1)
                    } else if (delegatesManager.items.lastOrNull() is ProgressBarItem) {
                        delegatesManager.accept(delegatesManager.items.dropLast(1))
                        delegatesManager.notifyItemRemoved(delegatesManager.items.size)
                    }
                }.addTo(disposeBag)

            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    // Each switch into loading replaces the list with 13 shimmer placeholders,
                    // since 0..12 is inclusive. The next differing items list replaces them.
                    delegatesManager.items = (0..12).map { ShimmerItem }
                    delegatesManager.notifyDataSetChanged()
                }.addTo(disposeBag)

            rv.adapter = delegatesManager

            // Requests the next page only when scrolling stops, no full load is running, more data
            // remains and the threshold check on the current item count passes. withLatestFrom
            // pairs each scroll state with the latest ViewModel.
            rv.scrollStateChanges()
                .withLatestFrom(states)
                .filter { (newState, model) ->
                    !model.isLoading
                            && !model.areAllDataLoaded
                            && (newState == RecyclerView.SCROLL_STATE_IDLE)
                            && rv.checkLoadingMoreThreshold(model.items.size)
                }.map { UiEvent.LoadMoreDataRequested }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // The list shows while loading or when results exist. This is the exact complement of
            // the empty-text rule below, so exactly one of the two views is visible.
            states.map { !it.nothingFound || it.isLoading }
                .distinctUntilChanged()
                .subscribe(rv.visibility())
                .addTo(disposeBag)
        }
    }

    private var textNothingFound: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            val tv = value

            // Visible only when nothing was found and no load is running.
            states.map { it.nothingFound && !it.isLoading }
                .distinctUntilChanged()
                .subscribe(tv.visibility())
                .addTo(disposeBag)
        }
    }

    private var notification: Snackbar? = null
    private fun setupNotifications(view: View) {
        // Reacts only when the error changes. A new error on a shown view gets an indefinite
        // snackbar with its message, or "Error" when the message is null. With no error, an active
        // connection-loss snackbar is kept; otherwise the current snackbar is dismissed.
        states.distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                notification = if (view.isShown && (it.error != null)) {
                    Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    if (it.showInternetConnectionLoss) {
                        notification
                    } else {
                        notification?.dismiss()
                        null
                    }
                }
            }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // On connection loss, any current snackbar, including an error one, is replaced by an
        // indefinite offline notice. When the flag clears, the current snackbar is dismissed,
        // whichever kind it is.
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null
                    val snackbar = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }

                    notification = snackbar
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    private fun configureOptionsMenu() {
        // One dialog instance per bind, reused for every show and dismiss.
        val optionsMenu = CandidateOptionMenuDialog()

        // Pushes the selected candidate into the dialog. States with no selection are filtered
        // out, so the dialog keeps the last candidate it received.
        states
            .filter { it.selectedCandidate != null }
            .distinctUntilChanged()
            .subscribe { optionsMenu.candidate = it.selectedCandidate }
            .addTo(disposeBag)

        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                // Checking isVisible avoids showing a dialog that is already visible or dismissing
                // one that is not shown.
                if (it && !optionsMenu.isVisible) {
                    optionsMenu.show(fragmentManager, TAG_OPTIONS_MENU)
                } else if (!it && optionsMenu.isVisible) {
                    optionsMenu.dismiss()
                }
            }
            .addTo(disposeBag)

        // Each dialog callback emits exactly one UiEvent, and none of them carries the candidate.
        optionsMenu.cancelListener = { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
        optionsMenu.applyListener = { uiEvents.accept(UiEvent.AddToMemberClicked) }
        optionsMenu.blockListener = { uiEvents.accept(UiEvent.BlockMemberClicked) }
        optionsMenu.removeListener = { uiEvents.accept(UiEvent.RemoveFromMembersClicked) }
    }

    private companion object {
        @Deprecated("optionsMenu must have different tag from something")
        const val TAG_OPTIONS_MENU: String = "tag:options_menu"
    }
}
