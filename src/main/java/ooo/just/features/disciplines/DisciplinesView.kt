/*
 * Draws a screen for picking a discipline from a stream of ViewModel states, and turns user input
 * into UiEvent values pushed into uiEvents. Each view field is a didSet property. Assigning it in
 * bindViews runs its block, which subscribes that view to `states` and stores the subscription in
 * disposeBag. Menu items are bound in onCreateMenu instead, and their subscriptions go into a
 * separate menuDisposables that is replaced each time. One `notification` Snackbar field is shared
 * by the error stream, the connection-loss stream and the pause/resume callbacks.
 */
package ooo.just.features.disciplines

import android.content.Context
import android.content.dip
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlinx.equalTo
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.databinding.ItemDisciplinesSimpleTextBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.tiledShimmerDelegate
import ooo.just.common.platform.recyclerview.items.ShimmerItem
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.disciplines.databinding.FragmentSupporteddisciplinesBinding

// The project's didSet, with the set value as the receiver of [onSet].
private fun <T : Any> didSet(onSet: T.() -> Unit): ReadWriteProperty<Any?, T> = ooo.just.common.didSet { it.onSet() }

/**
 * disciplineType and activity are not stored as properties; they are only captured by the toolbar
 * and list didSet blocks, which read them when bindViews assigns those views.
 */
class DisciplinesView(
    disciplineType: DisciplineType,
    activity: AppCompatActivity,
) : MviCoreViewBinding<DisciplinesView.UiEvent, DisciplinesView.ViewModel, FragmentSupporteddisciplinesBinding>(), MenuProvider {

    /**
     * The single Snackbar this view tracks, or null. Whichever path creates a new one overwrites
     * the reference.
     */
    private var notification: Snackbar? = null

    /**
     * Mirrors the latest showInternetConnectionLoss value so onResume can bring the connection
     * Snackbar back after onPause dismissed it.
     */
    private var connectionLost = false

    /**
     * Runs with the toolbar as receiver: it becomes the activity's support action bar, and its
     * title depends only on whether the type is Mmo.
     */
    private var toolbar: Toolbar by didSet {
        activity.setSupportActionBar(this)
        title = context.getString(
            when (disciplineType) {
                DisciplineType.Mmo -> R.string.gaming_experience
                else -> R.string.choose_your_discipline
            }
        )

        // Any menu item other than search or clear search throws inside map. retry() then
        // resubscribes, so that click is dropped and later clicks still reach uiEvents.
        itemClicks()
            .map { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuitem_search -> UiEvent.SearchClicked
                    R.id.menuitem_clear_search -> UiEvent.ClearSearchClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)

        navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Field visibility and the keyboard follow isSearching, and the field text follows
     * searchQuery. Typed text flows back as SearchQueryChanged.
     */
    private var editTextSearch: EditText by didSet {
        states
            .map { it.isSearching }
            .distinctUntilChanged()
            .subscribe { isSearching ->
                if (isSearching) {
                    visibility = View.VISIBLE
                    // Focus and the keyboard are requested 100 ms after the field is made visible,
                    // not in the same call.
                    postDelayed({
                        requestFocus()
                        showSoftKeyboard()
                    }, 100)
                } else {
                    visibility = View.GONE
                    hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)

        // Text is written only when the state query differs from what is already in the field, so
        // a state that echoes the user's own typing does not reset the text or cursor.
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .filter { it != text.toString() }
            .subscribe { query -> setText(query) }
            .addTo(disposeBag)

        // Typed text must stay still for 600 ms and reach SEARCH_QUERY_MIN_LENGTH characters. Text
        // shorter than that, including an empty field, never emits an event.
        textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
            .map { it.toString() }
            .withLatestFrom(states)
            .filter {
                // Drops text equal to the current state query. If state sets "abc" through
                // setText, textChanges sees "abc", but it matches searchQuery and is not sent back
                // as a new event.
                val (enteredQuery, state) = it
                enteredQuery != state.searchQuery
            }
            .map {
                val (enteredQuery, _) = it
                UiEvent.SearchQueryChanged(enteredQuery)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var disciplinesList: RecyclerView by didSet {
        // Existing decorations are cleared first so that assigning a list again does not stack
        // offsets.
        removeItemDecorations()
        addItemDecoration(ItemDecoration(context))

        // The list is shown only when it has items and the state is not an error.
        states
            .map { it.items.isNotEmpty() && !it.isError }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)

        val adapter = HeterogeneousAdapter()
            .apply {
                addDelegate(hintDisciplineDelegate(disciplineType))
                addDelegate(tiledShimmerDelegate())
                addDelegate(iconedDisciplineDelegate { uiEvents.accept(UiEvent.DisciplineItemClicked(it)) })
                addDelegate(
                    adapterDelegateViewBinding<DisciplineItem, HeterogeneousAdapter.Item, ItemDisciplinesSimpleTextBinding>(
                        { inflater, root -> ItemDisciplinesSimpleTextBinding.inflate(inflater, root, false) },
                        { item, _, _ -> item is DisciplineItem },
                        { LayoutInflater.from(it.context) },
                        {
                            // The listener is set when the view holder is created, but it reads
                            // `item` when clicked, so it always reports the currently bound
                            // discipline.
                            binding.root.setOnClickListener { uiEvents.accept(UiEvent.DisciplineItemClicked(item.discipline)) }

                            bind {
                                binding.textviewItemsimpletext.let { view ->
                                    view.text = item.discipline.name

                                    // The background depends on neighbours. For items [Hint, D,
                                    // D], position 1 is first and position 2 is last. For [Hint,
                                    // D], position 1 is single because its predecessor is not a
                                    // DisciplineItem and it is the final index.
                                    val isSingle = items.getOrNull(bindingAdapterPosition - 1) !is DisciplineItem &&
                                            bindingAdapterPosition == items.size - 1

                                    val isFirst = items.getOrNull(bindingAdapterPosition - 1) !is DisciplineItem

                                    val isLast = bindingAdapterPosition == items.size - 1

                                    view.background = ContextCompat.getDrawable(
                                        view.context,
                                        when {
                                            isSingle -> R.drawable.disciplineitem_single_bordered
                                            isFirst -> R.drawable.disciplineitem_first_bordered
                                            isLast -> R.drawable.disciplineitem_last_bordered
                                            else -> R.drawable.disciplineitem_bordered
                                        }
                                    )
                                }
                            }
                        },
                    )
                )
            }

        // Error states never reach the adapter, so the previous items stay in place during an
        // error. A new list is applied only when equalTo reports the items changed.
        states
            .filter { !it.isError }
            .distinctUntilChanged { old, new -> old.items.equalTo(new.items) }
            .subscribe { viewModel ->
                adapter.items = viewModel.items
                // The whole list is rebound, not just the changed rows, so each row recomputes its
                // first/last/single background against its new neighbours.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        this.adapter = adapter
    }

    /**
     * The error group stays hidden while a retry is loading, even if isError is still true.
     */
    private var viewError: View by didSet {
        states
            .map { it.isError && !it.isLoading }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    private var buttonRetry: View by didSet {
        clicks()
            .map { UiEvent.RetryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Kept apart from the view subscriptions so that recreating the menu can drop only the old
     * menu-item subscriptions.
     */
    private var menuDisposables = CompositeDisposable()

    /**
     * The search item and the clear-search item are driven by opposite values of isSearching, so
     * exactly one of them is visible.
     */
    private var menuItemSearch: MenuItem by didSet {
        states.map { !it.isSearching }
            .distinctUntilChanged()
            .subscribe { isVisible -> this.isVisible = isVisible }
            .addTo(menuDisposables)
    }

    private var menuItemClearSearch: MenuItem by didSet {
        states.map { it.isSearching }
            .distinctUntilChanged()
            .subscribe { isVisible -> this.isVisible = isVisible }
            .addTo(menuDisposables)
    }

    /**
     * The "not found" text appears only once loading has finished without error and produced no
     * items.
     */
    private var notFoundView: View by didSet {
        states
            .map { !it.isLoading && !it.isError && it.items.isEmpty() }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // The stored binding is what onResume later reads its root from.
        binding = FragmentSupporteddisciplinesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentSupporteddisciplinesBinding) {
        // Each assignment runs that property's didSet block and subscribes it to states right
        // away.
        toolbar = binding.toolbarSupporteddisciplines
        editTextSearch = binding.edittextSupporteddisciplinesSearch
        disciplinesList = binding.recyclerviewSupporteddisciplines
        viewError = binding.groupSupporteddisciplinesError
        buttonRetry = binding.buttonSupporteddisciplinesRetry
        notFoundView = binding.textviewSupporteddisciplinesNotFound

        // Both helpers write the shared notification field from their own subscriptions to states.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only the Snackbar is cleared. connectionLost is kept so onResume can decide whether to
        // show it again.
        notification?.dismiss()
        notification = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val root = binding?.root
        // Only the connection-loss Snackbar is restored on resume. An error Snackbar dismissed in
        // onPause is not recreated.
        if (connectionLost && notification == null && root != null) {
            notification = Snackbar.make(
                root,
                R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE
            ).apply { show() }
        }
    }

    private fun setupNotifications(view: View) {
        // Runs only when the error value changes. If the view is on screen and there is an error,
        // a new Snackbar is shown. During connection loss the current Snackbar is kept. Otherwise
        // the Snackbar is dismissed, and `let { null }` makes the result null.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                notification = when {
                    view.isShown && it.error != null -> Snackbar.make(
                        view,
                        it.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                    it.showInternetConnectionLoss -> notification
                    else -> notification?.dismiss().let { null }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                connectionLost = show
                // Any existing Snackbar, such as an error message, is dismissed before the
                // connection Snackbar replaces it.
                if (show) {
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)
        // The old CompositeDisposable is removed from disposeBag and disposed, and a new one is
        // registered before the items are assigned. This way each menu creation leaves exactly one
        // live pair of subscriptions.
        disposeBag.remove(menuDisposables)
        menuDisposables.dispose()
        menuDisposables = CompositeDisposable().also { disposeBag.add(it) }
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Every selection is consumed here. The mapping of clicks to UiEvent values happens in the
        // toolbar's itemClicks stream.
        return true
    }

    /**
     * User actions sent through uiEvents. Only the query change and the item click carry data.
     */
    sealed class UiEvent {

        object RetryClicked : UiEvent()

        object SearchClicked : UiEvent()

        object ClearSearchClicked : UiEvent()

        class SearchQueryChanged(val newText: String) : UiEvent()

        class DisciplineItemClicked(val discipline: JustDisciplineEntity) : UiEvent()

        object BackClicked : UiEvent()
    }

    /**
     * One render state. isError switches the list, error and not-found views, while `error`
     * supplies the Snackbar message and triggers it when it changes.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isLoading: Boolean,
        val isError: Boolean,
        val isSearching: Boolean,
        val searchQuery: String,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * Gives every row a 16 dp inset on the left and right. The vertical spacing depends on the
     * item type.
     */
    class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val leftPadding = context.dip(16)
        private val rightPadding = context.dip(16)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.apply {
                left = leftPadding
                right = rightPadding
            }

            // When getChildAdapterPosition returns NO_POSITION (-1), getOrNull yields null and no
            // vertical offset is added. DisciplineItem rows also get no top or bottom offset.
            when (parent.getItem(parent.getChildAdapterPosition(view))) {
                is HintItem -> outRect.apply {
                    top = view.dip(26)
                    bottom = view.dip(26)
                }
                is IconedDisciplineItem -> outRect.bottom = view.dip(10)
                is ShimmerItem -> outRect.bottom = view.dip(10)
            }
        }

        /**
         * Casts the adapter unchecked. This relies on the disciplinesList setter having installed
         * a HeterogeneousAdapter.
         */
        private fun RecyclerView.getItem(position: Int) =
            (adapter as HeterogeneousAdapter).items.getOrNull(position)
    }
}
