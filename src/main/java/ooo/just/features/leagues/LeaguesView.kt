/*
 * Renders a searchable, paged list of leagues from a stream of ViewModel snapshots and turns
 * toolbar, menu, text, click and scroll input into UiEvent values. Each view reference is held
 * through the didSet delegate, so assigning it in bindViews or onCreateMenu is what subscribes
 * that view to states and adds the subscription to disposeBag. createView must set binding before
 * bindViews runs. The menu items are only wired once the activity inflates the menu, which follows
 * the toolbar becoming the support action bar. The error and connection-loss handlers share one
 * Snackbar reference, notification.
 */
package ooo.just.features.leagues

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.progressBarDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.stringsShimmerDelegate
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.entities.LeagueEntity
import ooo.just.features.leagues.databinding.FragmentSportsmanleaguesBinding

/**
 * Делегат, который хранит значение и вызывает [onSet] при каждой его установке.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, so reading the property earlier throws; every
        // later assignment runs onSet again and adds a second set of subscriptions.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onSet runs, so the callback can already read the
            // property.
            this.value = value
            onSet(value)
        }
    }

class LeaguesView(
    private val activity: AppCompatActivity
) : MviCoreViewBinding<
        LeaguesView.UiEvent,
        LeaguesView.ViewModel,
        FragmentSportsmanleaguesBinding
        >(),
    MenuProvider {


    // One immutable snapshot of the screen; most subscriptions map out one field and apply
    // distinctUntilChanged, so only a changed field touches its view.
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val isSearchVisible: Boolean,
        val searchQuery: String,
        val nothingFound: Boolean,
        val areAllDataLoaded: Boolean,
        val isLoading: Boolean,
        val isLoadingMore: Boolean,
        val isLoadingError: Boolean,
        val isLoadingMoreError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )


    // UiEvent - события, генерируемые View.
    sealed class UiEvent {

        object LeaguesBecomeVisible : UiEvent()

        object SearchClicked : UiEvent()

        object ClearSearchClicked : UiEvent()

        class SearchQueryChanges(val query: String) : UiEvent()

        object RetryLoadingLeaguesClicked : UiEvent()

        /**
         * Sent by the scroll-end pipeline when the previous page did not fail.
         */
        object LoadMoreLeaguesRequested : UiEvent()

        /**
         * Sent both by the retry row inside the list and by the scroll-end pipeline when
         * isLoadingMoreError is set.
         */
        object RetryLoadingMoreLeaguesClicked : UiEvent()

        class LeagueSelected(val league: LeagueEntity) : UiEvent()

        object BackClicked : UiEvent()

    }


    private companion object {

        /**
         * Milliseconds to wait after requestFocus before asking the input method to show the
         * keyboard.
         */
        const val SHOW_KEYBOARD_DELAY = 100L

    }


    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentSportsmanleaguesBinding.inflate(inflater, container, false)

        return binding?.root
    }


    // Each assignment below triggers that property's didSet callback, which creates its
    // subscriptions.
    override fun bindViews(binding: FragmentSportsmanleaguesBinding) {
        toolbar = binding.toolbarSportsmanleagues
        editTextSearch = binding.edittextSportsmanleaguesSearch
        listLeagues = binding.recyclerviewSportsmanleagues
        textNotFound = binding.textviewSportsmanleaguesNotFound
        buttonRetryLoading = binding.buttonSportsmanleaguesRetry
        groupError = binding.groupSportsmanleaguesError

        // Сообщения об ошибках.
        setupNotifications(binding.root)
        // В случае потери интернет соединения показываем соответствующее сообщение.
        configureInternetLoss(binding.root)
    }


    private var notification: Snackbar? = null


    // Removing the provider before adding it keeps a single registration when the toolbar is
    // assigned again.
    private var toolbar: Toolbar by didSet { toolbar ->
        activity.setSupportActionBar(toolbar)
        activity.removeMenuProvider(this)
        activity.addMenuProvider(this)

        toolbar.setNavigationOnClickListener { uiEvents.accept(UiEvent.BackClicked) }
    }


    // The search icon is shown only while the search field is hidden; menuItemClearSearch below
    // uses the opposite value of the same flag.
    private var menuItemSearch: MenuItem by didSet { menuItem ->
        /**
         * Показываем / скрываем меню в зависимости от состояния View.
         */
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { menuItem.isVisible = !it }
            .addTo(disposeBag)
    }
    private var menuItemClearSearch: MenuItem by didSet { menuItem ->
        /**
         * Показываем / скрываем меню в зависимости от состояния View.
         */
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe { menuItem.isVisible = it }
            .addTo(disposeBag)
    }


    // The field and the state feed each other, so both directions are guarded: the state's query
    // is written into the field only when it differs from the current text. Typed text becomes
    // SearchQueryChanges only when it is not blank, has been stable for the debounce timeout, and
    // differs from the state's query. For example, typing "ab" and then "abc" within the timeout
    // sends one event with "abc". A cleared or whitespace-only field sends nothing.
    private var editTextSearch: EditText by didSet { editText ->
        /**
         * EditText показываем / скрываем и управляем фокусом.
         */
        states
            .map { it.isSearchVisible }
            .distinctUntilChanged()
            .subscribe {

                // Управляем видимостью и фокусом View.
                editText.apply {
                    // Focusability follows visibility, so a hidden field cannot hold focus.
                    isVisible = it
                    isFocusable = it
                    isFocusableInTouchMode = it

                    if (it) {
                        // The delayed hasFocus check skips the keyboard if focus moved away during
                        // the delay.
                        requestFocus()
                        // Клавиатуру показываем с небольшой задержкой.
                        postDelayed({
                            // Показываем клавиатуру, если поле в фокусе.
                            if (hasFocus()) {
                                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                    ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }, SHOW_KEYBOARD_DELAY)
                    } else {
                        // Скрываем клавиатуру, когда поле поиска скрыто.
                        hideSoftKeyboard()
                    }
                }
            }
            .addTo(disposeBag)


        /**
         * Изменение строки поиска лиги.
         */
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .filter { it != editText.text.toString() }
            .subscribe { editText.setText(it) }
            .addTo(disposeBag)


        /**
         * Изменение строки поиска лиги.
         */
        editText
            .textChanges()
            .filter { it.isNotBlank() }
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .withLatestFrom(states)
            .filter { (query, state) -> query != state.searchQuery }
            .map { (query, _) -> UiEvent.SearchQueryChanges(query) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }


    // Old decorations are removed first so that assigning the list again does not stack the
    // padding decoration.
    private var listLeagues: RecyclerView by didSet { recyclerView ->
        recyclerView.removeItemDecorations()
        recyclerView.addItemDecoration(TopBottomListPaddingDecoration)

        val adapter = HeterogeneousAdapter().apply {
            // A tap on a league row emits LeagueSelected with that entity.
            addDelegate(leaguesAdapterDelegate { uiEvents.accept(UiEvent.LeagueSelected(league = it)) })
            addDelegate(progressBarDelegate())
            addDelegate(stringsShimmerDelegate())
            // The error row's retry emits the load-more retry, not the full reload sent by
            // buttonRetryLoading.
            addDelegate(errorLeagueLoadDelegate { uiEvents.accept(UiEvent.RetryLoadingMoreLeaguesClicked) })
        }


        /**
         * Заполняем [adapter] эл-ми контента.
         */
        states
            .distinctUntilChanged { old, new -> old.items == new.items }
            .subscribe(ItemsRenderer(adapter))
            .addTo(disposeBag)


        /**
         * Если ничего не найдено - очищаем список.
         */
        states
            .map { it.nothingFound }
            .distinctUntilChanged()
            .filter { it }
            .subscribe {
                // Runs only when nothingFound turns true, clearing the rows and redrawing the
                // whole list.
                adapter.accept(emptyList())
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)


        /**
         * При смене строки поиска возвращаемся в начало списка.
         */
        states
            .map { it.searchQuery }
            .distinctUntilChanged()
            .subscribe {
                // The jump to the top is skipped when the adapter is empty.
                if (adapter.itemCount > 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
            .addTo(disposeBag)


        /**
         * При смене режима поиска останавливаем прокрутку и возвращаемся в начало списка.
         */
        states
            .distinctUntilChanged { old, new -> old.isSearchVisible == new.isSearchVisible }
            .distinctUntilChanged()
            .subscribe {
                // Stopping the scroll first keeps a running fling from carrying on after the jump
                // to position 0.
                recyclerView.stopScroll()
                if (adapter.itemCount > 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
            .addTo(disposeBag)


        // The scroll pipeline below fires only when the list is idle at its bottom, nothing is
        // loading and more data remains. It sends a retry if the last page failed; for example,
        // isLoadingMoreError true with isLoading, isLoadingMore and areAllDataLoaded all false
        // gives RetryLoadingMoreLeaguesClicked.
        recyclerView.adapter = adapter


        /**
         * Когда список остановился в самом конце, запрашиваем следующую порцию данных
         * или повторяем её загрузку после ошибки.
         */
        recyclerView
            .scrollStateChanges()
            .withLatestFrom(states)
            .filter { (scrollState, state) ->
                scrollState == RecyclerView.SCROLL_STATE_IDLE &&
                    !recyclerView.canScrollVertically(1) &&
                    !state.isLoading &&
                    !state.isLoadingMore &&
                    !state.areAllDataLoaded
            }
            .map { (_, state) ->
                if (state.isLoadingMoreError) UiEvent.RetryLoadingMoreLeaguesClicked
                else UiEvent.LoadMoreLeaguesRequested
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)


        /**
         * Управляем видимостью [RecyclerView].
         */
        states
            .map { !it.isLoadingError }
            .distinctUntilChanged()
            .subscribe(recyclerView.visibility())
            .addTo(disposeBag)
    }


    // The not-found message follows nothingFound directly, independent of the list's visibility.
    private var textNotFound: View by didSet { view ->
        /**
         * В случае если результатов поиска нет - показываем сообщение.
         */
        states
            .map { it.nothingFound }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }


    // Every click on the full-screen retry button emits RetryLoadingLeaguesClicked.
    private var buttonRetryLoading: Button by didSet { button ->
        button
            .clicks()
            .map { UiEvent.RetryLoadingLeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }


    // The error group and the list are toggled by opposite values of isLoadingError, so a loading
    // error hides the list.
    private var groupError: Group by didSet { group ->
        // В случае ошибки загрузки отображаем ошибку.
        states
            .map { it.isLoadingError }
            .distinctUntilChanged()
            .subscribe(group.visibility())
            .addTo(disposeBag)
    }


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search, menu)

        // Assigning these properties runs their delegates, which bind the icons' visibility to
        // isSearchVisible.
        menuItemSearch = menu.findItem(R.id.menuitem_search)
        menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    }

    // Reports every selected item as handled without emitting an event.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Sent on every resume, not only the first.
        uiEvents.accept(UiEvent.LeaguesBecomeVisible)
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (owner is Fragment) {
            // Only a Fragment owner exposes a view whose keyboard can be hidden here.
            owner.view?.hideSoftKeyboard()
        }

        // Убираем индикатор
        notification?.dismiss()
        // Clearing the reference keeps later state changes from acting on a dismissed Snackbar.
        notification = null
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Pairs with the addMenuProvider call made when the toolbar is assigned.
        activity.removeMenuProvider(this)
    }


    // Reacts only when the error changes by equals. A non-null error on a shown view gets a new
    // indefinite Snackbar. Otherwise, while showInternetConnectionLoss is true, the current
    // Snackbar is kept, so clearing the error leaves the no-internet message in place. In every
    // other case the current Snackbar is dismissed.
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { state ->

                notification =
                    /**
                     * В случае ошибки показываем индикатор.
                     */
                    if (view.isShown && state.error != null) {

                        // Falls back to "Error" when the throwable has no message.
                        Snackbar.make(
                            view,
                            state.error.message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        )
                            .also {
                                it.show()
                            }
                    }
                    /**
                     * Сообщение о потере интернет соединения не трогаем.
                     */
                    else if (state.showInternetConnectionLoss) {

                        notification
                    }
                    /**
                     * Иначе убираем индикатор.
                     */
                    else {
                        notification?.dismiss()
                        null
                    }
            }
            .addTo(disposeBag)
    }

    // The no-internet message replaces whatever Snackbar is current, including an error one. When
    // the flag turns false, the current Snackbar is dismissed, whichever message it shows.
    private fun configureInternetLoss(view: View) {
        /**
         * В случае если нет интернет соединения показываем сообщение.
         */
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {

                // Если нет интернет соединения - показываем сообщение об этом.
                if (it) {
                    notification?.dismiss()
                    notification = null

                    // Indefinite, so it stays until the flag turns false, onPause runs, or another
                    // handler replaces it.
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

}
