/*
 * Binds the club list layout to a stream of ViewModel states and turns toolbar, list and scroll
 * actions into UiEvents pushed to uiEvents. When bindViews assigns each view property, the didSet
 * delegate runs that view's wiring, which subscribes to separate distinctUntilChanged projections
 * of states and adds every subscription to disposeBag. Those projections drive the adapter items,
 * loading shimmer, load-more progress row, empty-state text and snackbars. createView must inflate
 * the binding before bindViews can wire anything. The notification field is shared by the error
 * handler, the connection-loss handler and onPause.
 */
package com.just.features.clublist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.checkLoadingMoreThreshold
import androidx.recyclerview.widget.removeItemDecorations

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.visibility
import com.just.features.clublist.databinding.FragmentClubListBinding

import io.reactivex.functions.BiPredicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.itemPaddingShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.sportClubAdapterDelegate
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.SportClubEntity

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Non-null property delegate that runs [onSet] every time a value is assigned.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Stays null until the first assignment, so reading the property earlier throws.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                    value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // The value is stored before onSet runs, so onSet can already read the property. Every
            // assignment runs onSet again, so assigning the same property twice adds a second set
            // of subscriptions.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

/**
 * The constructor's activity is used only to install the toolbar as the support action bar.
 */
class ClubsListView(activity: AppCompatActivity) : MviCoreViewBinding<ClubsListView.UiEvent, ClubsListView.ViewModel, FragmentClubListBinding>() {

    /**
     * A plain class, not a data class, so two models compare equal only by reference. The stream
     * filters therefore compare individual fields instead.
     */
    class ViewModel(
            val items: List<HeterogeneousAdapter.Item>,
            val isLoading: Boolean,
            val isLoadingMore: Boolean,
            val areAllDataLoaded: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    sealed class UiEvent {
        class SportClubClicked(val sportClubEntity: SportClubEntity) : UiEvent()
        object BackClicked : UiEvent()
        object LoadMoreDataRequested : UiEvent()
    }

    /**
     * Installs the toolbar as the action bar and maps each navigation click to BackClicked.
     */
    private var toolbar: Toolbar by didSet<Toolbar> { value ->
        activity.setSupportActionBar(value)
        value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    private var recyclerSportsmen: RecyclerView by didSet<RecyclerView> { value ->
        value.removeItemDecorations()

        val adapter = HeterogeneousAdapter()
        adapter.addDelegate(progressBarDelegate())
        adapter.addDelegate(itemPaddingShimmerDelegate())
        adapter.addDelegate(sportClubAdapterDelegate { uiEvents.accept(UiEvent.SportClubClicked(it.sportClubEntity)) })

        // The adapter is reset only when the items list differs from the previous state's list.
        // For example, [A, B] followed by [A, B] is skipped, while [A, B] followed by [B, A] fails
        // the == check and triggers a full refresh.
        val itemsDisposable = states.distinctUntilChanged(BiPredicate { oldModel, newModel ->
            oldModel.items.size == newModel.items.size
                    && oldModel.items.containsAll(newModel.items)
                    && oldModel.items == newModel.items
        }).subscribe { model ->
            adapter.items = model.items
            adapter.notifyDataSetChanged()
        }

        itemsDisposable.addTo(disposeBag)

        // Appends a progress item while more data loads and removes it afterwards
        val isLoadingMore = states.map { it.isLoadingMore }
                .distinctUntilChanged()
                .subscribe {
                    // A progress row is appended only if one is not already last. For example,
                    // with 10 items it becomes index 10 and the list scrolls there. In any other
                    // case a trailing ProgressBarItem is dropped. After dropLast the old last
                    // index equals the new size, which is why size is passed to notifyItemRemoved.
                    if (it && adapter.items.lastOrNull() !is ProgressBarItem) {
                        adapter.accept(adapter.items + ProgressBarItem)
                        adapter.notifyItemInserted(adapter.items.size - 1)
                        value.smoothScrollToPosition(adapter.itemCount - 1)
                    } else if (adapter.items.lastOrNull() is ProgressBarItem) {
                        adapter.accept(adapter.items.dropLast(1))
                        adapter.notifyItemRemoved(adapter.items.size)
                    }
                }
        isLoadingMore.addTo(disposeBag)

        // Runs only on a false-to-true change of isLoading. It replaces the list with 13
        // ShimmerItem placeholders until a later items emission overwrites them.
        val disposableShimmer = states.map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    adapter.items = List(13) { ShimmerItem }
                    adapter.notifyDataSetChanged()
                }
        disposableShimmer.addTo(disposeBag)

        // The adapter is attached after the state subscriptions are set up.
        value.adapter = adapter

        // Requests the next page once scrolling stops near the end of the list
        val dataRefreshDisposable = value.scrollStateChanges()
                .withLatestFrom(states)
                .filter { (scrollState, hash) ->
                    !hash.isLoading && !hash.areAllDataLoaded && scrollState == RecyclerView.SCROLL_STATE_IDLE && value.checkLoadingMoreThreshold(hash.items.size)
                }
                .map { UiEvent.LoadMoreDataRequested }
                .subscribe(uiEvents)
        // Because of withLatestFrom, scroll-state changes that arrive before the first state
        // emission produce no LoadMoreDataRequested event.
        dataRefreshDisposable.addTo(disposeBag)

        // The list is visible while loading or when it has items. This is the exact complement of
        // the empty-state condition in textNothingFound, so exactly one of the two views is shown.
        val textNothingFoundDisposable = states.map { (it.isLoading || it.items.isNotEmpty()) }
                .distinctUntilChanged()
                .subscribe(value.visibility())

        textNothingFoundDisposable.addTo(disposeBag)
    }

    private var textNothingFound: View by didSet<View> { value ->
        val textNothingFoundDisposable = states.map { hash -> hash.items.isEmpty() && !hash.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())

        textNothingFoundDisposable.addTo(disposeBag)
    }

    /**
     * Holds the snackbar that is currently shown, if any. It is replaced by the error and
     * connection-loss handlers and cleared in onPause.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates without attaching to the container and stores the result in the inherited binding
     * field.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentClubListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below triggers that view's didSet wiring. The snackbar streams are
     * subscribed after the views are wired.
     */
    override fun bindViews(binding: FragmentClubListBinding) {
        toolbar = binding.toolbarSportsmen
        recyclerSportsmen = binding.recyclerviewSportsmen
        textNothingFound = binding.textviewSportsmenNotFound

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the soft keyboard only when the owner is a Fragment that has a view. Any visible
     * snackbar is then dismissed.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when error changes. If the view is shown and there is an error, an
        // indefinite snackbar shows its message, or "Error" when the message is null. If
        // connection loss is active, the existing snackbar is kept. Otherwise any snackbar is
        // dismissed.
        states.distinctUntilChanged { oldState, newState -> oldState.error == newState.error }
                .subscribe { model ->
                    notification = when {
                        view.isShown && model.error != null -> Snackbar.make(view, model.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                                .apply { show() }
                        model.showInternetConnectionLoss -> notification
                        else -> {
                            notification?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe { showInternetLoss ->
                    notification = when {
                        // Dismisses whatever is showing, such as an error snackbar, before showing
                        // the connection-loss snackbar. The inner null assignment is overwritten
                        // by the result of the when.
                        showInternetLoss -> {
                            notification?.dismiss()
                            notification = null
                            Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                                    .apply { show() }
                        }
                        else -> {
                            // When connectivity returns, the current snackbar is dismissed even if
                            // it is an error snackbar.
                            notification?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

}
