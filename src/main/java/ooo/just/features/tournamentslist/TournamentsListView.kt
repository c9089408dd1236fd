/*
 * Binds the tournaments list screen to an MVI model stream and turns user actions into UiEvent
 * values. createView inflates the layout, and bindViews then hands each view to a delegated
 * property whose setter subscribes it to the inherited states stream and feeds clicks and scrolls
 * into uiEvents. Every subscription is added to disposeBag. Two snackbar fields are shared by the
 * error, message and internet-loss handlers and the pause/resume hooks, so each of them dismisses
 * or keeps whatever another one left there.
 */
package ooo.just.features.tournamentslist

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
import ooo.just.common.platform.recyclerview.adapterdelegates.tournamentDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.ProgressBarItem
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.ads.AdsNotification
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.features.tournamentslist.databinding.FragmentTournamentsListBinding

internal class TournamentsListView(activity: AppCompatActivity) :
    MviCoreViewBinding<TournamentsListView.UiEvent, TournamentsListView.ViewModel, FragmentTournamentsListBinding>() {

    // Each delegate keeps the assigned view and wires it up every time a new view is set
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Holds the toolbar once bindViews has assigned it; reading the property before that
        // throws IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // The toolbar becomes the activity's action bar, and each of its navigation clicks is
            // sent on as BackClicked.
            activity.setSupportActionBar(value)
            value
                .navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * The setter builds the whole list: item decoration, adapter, model subscriptions, the FAB
     * show/hide on scroll, paging, and visibility.
     */
    private var recyclerAds: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.apply {
                // Existing decorations are cleared first so that assigning a view again does not
                // stack another padding.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(left = 8, right = 8, bottom = 9))
                HeterogeneousAdapter()
                    .apply {
                        // A tap on a tournament row sends TournamentClicked carrying the tapped
                        // entity.
                        addDelegate(
                            tournamentDelegate(
                                itemClickListener = {
                                    uiEvents.accept(UiEvent.TournamentClicked(it))
                                }
                            )
                        )
                        addDelegate(
                            delegate = progressBarDelegate()
                        )
                        addDelegate(
                            delegate = adsShimmerDelegate()
                        )
                        addDelegate(
                            delegate = titleAdapterDelegate(
                                typeface = Typeface.DEFAULT_BOLD
                            )
                        )
                        // A new list is applied only when the items differ by element equality
                        // from the previous state's, so a state that only changes flags does not
                        // trigger a full rebind.
                        states
                            .distinctUntilChanged { old, new ->
                                old.items.size == new.items.size
                                        && old.items.containsAll(new.items)
                                        && old.items == new.items
                            }
                            .subscribe {model ->
                                setItems(model.items)
                                notifyDataSetChanged()
                            }
                            .addTo(disposeBag)

                        // Appends or removes a trailing spinner row each time isLoadingMore
                        // changes, without rebuilding the list.
                        states
                            .map { it.isLoadingMore }
                            .distinctUntilChanged()
                            .subscribe { isLoadingMore ->
                                if (isLoadingMore && items.lastOrNull() !is ProgressBarItem) {
                                    // With 10 items this sets 11, reports an insertion at index 10
                                    // and scrolls to that new last row.
                                    accept(items + ProgressBarItem)
                                    notifyItemInserted(items.size - 1)
                                    smoothScrollToPosition(itemCount - 1)
                                } else if (items.lastOrNull() is ProgressBarItem) {
                                    // With 11 items ending in the spinner this sets 10 and reports
                                    // a removal at index 10, the spinner's old position.
                                    accept(items.dropLast(1))
                                    notifyItemRemoved(items.size)
                                }
                            }
                            .addTo(disposeBag)

                        // Only the transition into loading passes through, and it replaces the
                        // content with seven shimmer placeholders; repeated loading states do not
                        // reset the list.
                        states
                            .map { it.isLoading }
                            .distinctUntilChanged()
                            .filter { it }
                            .subscribe { isLoading ->
                                val shimmers = List(7) { ShimmerItem }
                                setItems(shimmers)
                                notifyDataSetChanged()
                            }
                            .addTo(disposeBag)
                    }.also { adapter = it }

                // Scroll direction is paired with the latest model, and the FAB is toggled only on
                // the user's own list (isSelf).
                this
                    .showHideViewWhenScroll()
                    .withLatestFrom(states)
                    .distinctUntilChanged()
                    .subscribe {  (isShownFabAddAds, model) ->
                        if (model.isSelf) {
                            // show or hide is called only when the FAB's current state differs, so
                            // repeated scroll emissions do not restart its animation.
                            when (isShownFabAddAds) {
                                true  -> if (!buttonAddNewTournaments.isShown) buttonAddNewTournaments.show()
                                false -> if (buttonAddNewTournaments.isShown) buttonAddNewTournaments.hide()
                            }
                        }
                    }
                    .addTo(disposeBag)

                // Requests the next page once scrolling stops near the end of the list
                this
                    .scrollStateChanges()
                    .withLatestFrom(states)
                    .filter { (state, model) ->
                        !model.isLoading
                            && !model.areAllDataLoaded
                            && state == RecyclerView.SCROLL_STATE_IDLE
                            && this.checkLoadingMoreThreshold(model.items.size)
                    }
                    .map { UiEvent.LoadMoreDataRequested }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)

                // The list is shown while loading or when it has items. groupNothingFound uses the
                // exact opposite condition, so exactly one of the two is visible.
                states
                    .map { it.isLoading || it.items.isNotEmpty() }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)
            }
        }
    }

    /**
     * The FAB is visible only while isSelf is true, and each of its clicks sends NewAdClicked.
     */
    internal var buttonAddNewTournaments: FloatingActionButton by object : ReadWriteProperty<Any?, FloatingActionButton> {
        private var value: FloatingActionButton? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FloatingActionButton =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FloatingActionButton) {
            this.value = value
            value.apply {
                states
                    .map { it.isSelf }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)

                clicks()
                    .map { UiEvent.NewAdClicked }
                    .subscribe(uiEvents)
                    .addTo(disposeBag)
            }
        }
    }
        /**
         * Only this class can assign the button, which bindViews does; other code in the module
         * can only read it.
         */
        private set

    /**
     * The empty-state group is shown only when there are no items and nothing is loading.
     */
    private var groupNothingFound: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            value.apply {
                states
                    .map { it.items.isEmpty() && !it.isLoading }
                    .distinctUntilChanged()
                    .subscribe(visibility())
                    .addTo(disposeBag)
            }
        }
    }

    /**
     * One slot serves both error snackbars and the no-internet snackbar, so showing either one
     * replaces the other.
     */
    private var errorNotifications: Snackbar? = null
    private var messageNotifications: Snackbar? = null

    /**
     * The binding is kept in the inherited field so that bindViews can later receive it.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentTournamentsListBinding
            .inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * Each assignment below triggers that property's setter, which creates its subscriptions. The
     * three configure calls then attach the snackbar handlers to the layout root.
     */
    override fun bindViews(binding: FragmentTournamentsListBinding) = with(binding) {
        toolbar = toolbarTournaments
        recyclerAds = recyclerviewAds
        groupNothingFound = groupTournamentsNoData
        buttonAddNewTournaments = fabAddNewTournaments

        configureErrorNotifications(root)
        configureMessageNotifications(root)
        configureInternetLoss(root)

    }

    /**
     * Hides the keyboard and dismisses both snackbars. Nulling the fields tells onResume and later
     * states that nothing is on screen.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        errorNotifications?.dismiss(); errorNotifications = null
        messageNotifications?.dismiss(); messageNotifications = null
    }

    // The no-internet snackbar dropped at pause comes back while still offline, since the flag
    // itself has not changed.
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Without the fragment's view there is nothing to anchor a snackbar to.
        val view = (owner as? Fragment)?.view ?: return
        // Reads one state and recreates the no-internet snackbar only when the device is still
        // offline and no error snackbar has been set since the pause.
        states.take(1)
            .filter { it.showInternetConnectionLoss && errorNotifications == null }
            .subscribe {
                errorNotifications = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also(Snackbar::show)
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only to changes of the offline flag.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { isShown ->
                if (isShown) {
                    // Going offline replaces any error snackbar with an indefinite no-internet
                    // one. Going back online dismisses whatever is in the shared slot, error
                    // snackbars included.
                    errorNotifications?.dismiss()
                    errorNotifications = null

                    errorNotifications = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also(Snackbar::show)
                } else {
                    errorNotifications?.dismiss()
                    errorNotifications = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Runs when the error changes; comparison uses equals, which for a Throwable is identity.
     */
    private fun configureErrorNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { model ->
                errorNotifications = if (model.error != null && view.isShown && (errorNotifications?.isShown != true || !model.showInternetConnectionLoss)) {
                    errorNotifications?.dismiss()
                    Snackbar.make(
                        view,
                        model.error.message ?: view.context.getText(R.string.unknown_error),
                        Snackbar.LENGTH_INDEFINITE
                    ).also(Snackbar::show)
                } else {
                    // While offline the current snackbar is kept; otherwise it is dismissed and
                    // the slot cleared.
                    if (model.showInternetConnectionLoss) {
                        errorNotifications
                    } else {
                        errorNotifications?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Runs only when the notification value changes between states.
     */
    private fun configureMessageNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.notification == new.notification }
            .subscribe { model ->
                messageNotifications = if (model.notification != null && view.isShown && (messageNotifications?.isShown != true || !model.showInternetConnectionLoss)) {
                    messageNotifications?.dismiss()
                    // Used as an expression, this when must cover every AdsNotification case, so a
                    // new case needs a string here.
                    val message = when (model.notification) {
                        AdsNotification.Created                  -> R.string.tournament_created
                        AdsNotification.Updated                  -> R.string.tournament_updated
                        AdsNotification.Published                -> R.string.tournament_published
                        AdsNotification.Deleted                  -> R.string.tournament_removed
                        AdsNotification.RemovedFromPublication   -> R.string.tournament_removed_from_publication
                    }
                    Snackbar
                        .make(view, message, Snackbar.LENGTH_INDEFINITE)
                        .also(Snackbar::show)
                } else {
                    // While offline the current message stays on screen; otherwise it is dismissed
                    // and cleared.
                    if (model.showInternetConnectionLoss) {
                        messageNotifications
                    } else {
                        messageNotifications?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Actions this view sends upstream through uiEvents.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class TournamentClicked(val tournamentEntity: TournamentEntity) : UiEvent()
        object NewAdClicked : UiEvent()
        object LoadMoreDataRequested : UiEvent()
        class AdRespond(val tournamentEntity: TournamentEntity) : UiEvent()
    }

    /**
     * A plain class with identity equality, which is why the comparators above compare chosen
     * fields instead of whole models.
     */
    class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isSelf: Boolean,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val areAllDataLoaded: Boolean,
        val error: Throwable?,
        val notification: AdsNotification?,
        val showInternetConnectionLoss: Boolean
    )

}
