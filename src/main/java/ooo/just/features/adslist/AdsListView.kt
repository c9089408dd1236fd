/*
 * Renders the ads list screen from a stream of ViewModel states and turns toolbar, list, button
 * and scroll input into UiEvent values. Each view is held in a didSet property, so assigning it in
 * bindViews wires up its state subscriptions and event sources at once. All of these subscriptions
 * are added to disposeBag. Two Snackbar fields hold the current error and message notices, so that
 * later states and onPause can dismiss them. The error field is shared by the connection-loss and
 * error handlers.
 */
package ooo.just.features.adslist

import android.graphics.Typeface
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
import androidx.recyclerview.widget.showHideViewWhenScroll
import com.google.android.material.floatingactionbutton.FloatingActionButton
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
import ooo.just.common.platform.recyclerview.adapterdelegates.adsShimmerDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.titleAdapterDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.vacancyDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.features.adslist.databinding.FragmentAdsListBinding

/**
 * Property delegate that must be assigned before it is read and runs [onSet]
 * on every newly assigned value.
 */
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Stays null until the first assignment, which is how getValue detects a read before
            // setup.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                    value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Runs onSet on every assignment, even a repeat of the same object, so each call to
            // bindViews adds another set of subscriptions.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                value.onSet()
            }
        }

/**
 * Binds the FragmentAdsListBinding views to the states stream and feeds user actions into
 * uiEvents.
 */
class AdsListView(
        activity: AppCompatActivity
) : MviCoreViewBinding<AdsListView.UiEvent, AdsListView.ViewModel, FragmentAdsListBinding>() {

    sealed class UiEvent {
        object BackClicked : UiEvent()
        object NewAdClicked : UiEvent()
        class AdClicked(val vacancyEntity: VacancyEntity) : UiEvent()
        class AdRespond(val vacancyEntity: VacancyEntity) : UiEvent()
        object LoadMoreDataRequested : UiEvent()
    }

    /**
     * One full screen snapshot; the list, loading flags, error, notice and connection flag are all
     * read from the latest instance.
     */
    class ViewModel(
            val items: List<HeterogeneousAdapter.Item>,
            val isSelf: Boolean,
            val isLoading: Boolean,
            val isLoadingMore: Boolean,
            val areAllDataLoaded: Boolean,
            val error: Throwable?,
            val adsNotification: AdsNotification?,
            val showInternetConnectionLoss: Boolean
    )

    /**
     * Makes the toolbar the activity's action bar and maps its navigation clicks to BackClicked.
     */
    private var toolbar: Toolbar by didSet<Toolbar> {
        activity.setSupportActionBar(this)

        navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    /**
     * Padding decorations are removed first so that re-assigning the RecyclerView does not stack
     * them.
     */
    private var recyclerAds: RecyclerView by didSet<RecyclerView> {
        removeItemDecorations()
        addItemDecoration(PaddingItemDecoration(8, 0, 8, 9))

        val adapter = HeterogeneousAdapter().apply {
            addDelegate(vacancyDelegate { uiEvents.accept(UiEvent.AdClicked(it)) })
            addDelegate(progressBarDelegate())
            addDelegate(adsShimmerDelegate())
            addDelegate(titleAdapterDelegate(Typeface.DEFAULT_BOLD))
        }

        // A state is skipped only when its list equals the previous one; the size and containsAll
        // checks run before the full equality check.
        states.distinctUntilChanged { old, new ->
                    old.items.size == new.items.size
                            && old.items.containsAll(new.items)
                            && old.items == new.items
                }
                .subscribe {
                    adapter.items = it.items
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        // Appends a progress item while more data is loading and removes it afterwards
        states.map { it.isLoadingMore }
                .distinctUntilChanged()
                .subscribe {
                    when {
                        // The first branch needs loading-more on and no trailing progress item;
                        // the second runs whenever the first does not and the list ends with a
                        // progress item.
                        it && adapter.items.lastOrNull() !is ProgressBarItem -> {
                            adapter.accept(adapter.items + ProgressBarItem)
                            // After the append the size already counts the progress item, so 10
                            // items become 11 and the insert is reported at index 10.
                            adapter.notifyItemInserted(adapter.items.size - 1)
                            smoothScrollToPosition(adapter.itemCount - 1)
                        }
                        adapter.items.lastOrNull() is ProgressBarItem -> {
                            adapter.accept(adapter.items.dropLast(1))
                            // After dropLast the size equals the removed item's old index, so 11
                            // items become 10 and the removal is reported at index 10.
                            adapter.notifyItemRemoved(adapter.items.size)
                        }
                    }
                }
                .addTo(disposeBag)

        states.map { it.isLoading }
                .distinctUntilChanged()
                .filter { it }
                .subscribe {
                    // Shows seven shimmer placeholders (indices 0 through 6) each time isLoading
                    // turns true.
                    adapter.items = (0..6).map { ShimmerItem }
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

        // Assigned after all subscriptions on states have been set up.
        this.adapter = adapter

        // Each scroll signal is paired with the latest state, and the FAB reacts only on the
        // user's own list (isSelf).
        showHideViewWhenScroll()
                .withLatestFrom(states)
                .distinctUntilChanged()
                .subscribe { (show, state) ->
                    if (state.isSelf) when (show) {
                        // show and hide are called only when the FAB is not already in that state.
                        // buttonAddNewAd is read here on each signal, so it must be assigned
                        // before the first one arrives.
                        true -> if (!buttonAddNewAd.isShown) buttonAddNewAd.show()
                        false -> if (buttonAddNewAd.isShown) buttonAddNewAd.hide()
                    }
                }
                .addTo(disposeBag)

        // Requests the next page only when scrolling stops, nothing is loading, more data remains
        // and checkLoadingMoreThreshold accepts the current item count.
        scrollStateChanges()
                .withLatestFrom(states)
                .filter { (scrollState, state) ->
                    !state.isLoading
                            && !state.areAllDataLoaded
                            && scrollState == RecyclerView.SCROLL_STATE_IDLE
                            && checkLoadingMoreThreshold(state.items.size)
                }
                .map { UiEvent.LoadMoreDataRequested }
                .subscribe(uiEvents)
                .addTo(disposeBag)

        // The list is visible while loading or while it has items; RxBinding's visibility() hides
        // the view with GONE when the value is false.
        states.map { it.isLoading || it.items.isNotEmpty() }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
    }

    /**
     * The add button is visible only on the user's own ads, and its clicks become NewAdClicked.
     */
    private var buttonAddNewAd: FloatingActionButton by didSet<FloatingActionButton> {
        states.map { it.isSelf }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)

        clicks()
                .map { UiEvent.NewAdClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
    }

    private var textNothingFound: View by didSet<View> {
        // The exact opposite of the list's visibility, so either the list or this text is shown,
        // never both.
        states.map { it.items.isEmpty() && !it.isLoading }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
    }

    /**
     * Holds the error or no-connection Snackbar so that a later state or onPause can dismiss it.
     */
    private var errorNotifications: Snackbar? = null
    private var messageNotifications: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false, so the container is left to add the root view itself.
        binding = FragmentAdsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentAdsListBinding) {
        // Each assignment triggers that property's didSet block and its subscriptions.
        toolbar = binding.toolbarAds
        recyclerAds = binding.recyclerviewAds
        textNothingFound = binding.textviewAdsNotFound
        buttonAddNewAd = binding.fabAddNewAd

        // The error and connection-loss handlers both write errorNotifications, so each may
        // dismiss a Snackbar the other created.
        configureErrorNotifications(binding.root)
        configureMessageNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard when the owner is a Fragment with a view, then dismisses and forgets both
     * Snackbars.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.let {
            it.view?.let { view ->
                view.hideSoftKeyboard()
            }
        }

        errorNotifications?.dismiss()
        // Clearing the field lets the handlers' isShown != true checks pass, so a new notice can
        // be created.
        errorNotifications = null

        messageNotifications?.dismiss()
        messageNotifications = null
    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe { show ->
                    if (show) {
                        // Any current error Snackbar is replaced by an indefinite no-connection
                        // notice.
                        errorNotifications?.dismiss()
                        errorNotifications = null
                        errorNotifications = Snackbar.make(
                                view,
                                R.string.no_internet_connection,
                                Snackbar.LENGTH_INDEFINITE)
                        errorNotifications?.show()
                    } else {
                        // When the connection returns, whatever Snackbar is in errorNotifications
                        // is dismissed, even if it shows an error.
                        errorNotifications?.dismiss()
                        errorNotifications = null
                    }
                }
                .addTo(disposeBag)
    }

    private fun configureErrorNotifications(view: View) {
        // Runs only when the error value changes. A new Snackbar is made only if the error is
        // non-null, the root view is shown and no error Snackbar is visible.
        states.distinctUntilChanged { old, new -> old.error == new.error }
                .subscribe { state ->
                    errorNotifications = when {
                        state.error != null && view.isShown && errorNotifications?.isShown != true -> {
                            // Assigns the field inside the branch and then returns it, so the
                            // outer assignment stores the same Snackbar.
                            errorNotifications = Snackbar.make(
                                    view,
                                    state.error.message ?: view.context.getText(R.string.unknown_error),
                                    Snackbar.LENGTH_INDEFINITE)
                            errorNotifications?.show()
                            errorNotifications
                        }
                        else -> if (state.showInternetConnectionLoss) {
                            errorNotifications
                        } else {
                            errorNotifications?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

    private fun configureMessageNotifications(view: View) {
        states.distinctUntilChanged { old, new ->
                    old.adsNotification == new.adsNotification
                }
                .subscribe { state ->
                    messageNotifications = when {
                        // Same rule as for errors: the notice must be non-null, the view must be
                        // shown and no message Snackbar may be visible.
                        state.adsNotification != null && view.isShown && messageNotifications?.isShown != true -> {
                            // This when is an expression with no else, so every AdsNotification
                            // case needs a string resource here.
                            val message = when (state.adsNotification) {
                                AdsNotification.Created -> R.string.vacancy_created
                                AdsNotification.Updated -> R.string.vacancy_updated
                                AdsNotification.Published -> R.string.vacancy_published
                                AdsNotification.Deleted -> R.string.vacancy_removed
                                AdsNotification.RemovedFromPublication -> R.string.vacancy_removed_from_publication
                            }
                            messageNotifications = Snackbar.make(
                                    view,
                                    message,
                                    Snackbar.LENGTH_INDEFINITE)
                            messageNotifications?.show()
                            messageNotifications
                        }
                        else -> if (state.showInternetConnectionLoss) {
                            messageNotifications
                        } else {
                            messageNotifications?.dismiss()
                            null
                        }
                    }
                }
                .addTo(disposeBag)
    }

}
