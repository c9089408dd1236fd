/*
 * Drives the contacts screen: it inflates the layout, and assigning each widget through a didSet
 * delegate sets up reactive subscriptions on that widget. Toolbar clicks, search typing and filter
 * dialog callbacks become UiEvent values pushed into uiEvents, and each ViewModel emitted by
 * states sets the title, the search field, the menu item visibility and the filter dialog.
 * createView must run before bindViews, which assigns tabLayout before viewPager. Widget
 * subscriptions go into disposeBag, while menu subscriptions go into menuDisposables, which is
 * cleared each time the menu is rebuilt and on destroy.
 */
package ooo.just.features.justcontacts

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.view.showSoftKeyboard
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH
import ooo.just.common.entities.ContactFilter
import ooo.just.common.platform.ui.PeopleFilterDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.justcontacts.databinding.FragmentJustContactsBinding

class JustContactsView(
  private val activity: AppCompatActivity,
  private val fragmentManager: FragmentManager,
  private val viewPagerAdapterProvider: () -> JustContactsTabsPagerAdapter,
) : MviCoreViewBinding<JustContactsView.UiEvent, JustContactsView.ViewModel, FragmentJustContactsBinding>(),
  MenuProvider {

  /**
   * On assignment, the toolbar becomes the support action bar and its item clicks are mapped to
   * events. An unknown item id throws, and retry resubscribes so that one bad click does not end
   * the click stream. Whenever isSearchVisible changes to false, including the first state if it
   * is false, the title goes back to the contacts string.
   */
  private var toolbar by didSet<Toolbar> { toolbar ->
    activity.setSupportActionBar(toolbar)
    toolbar.itemClicks()
      .map { menuItem ->
        when (menuItem.itemId) {
          R.id.menuitem_search -> UiEvent.ShowSearchClicked
          R.id.menuitem_clear_search -> UiEvent.HideSearchClicked
          R.id.menuitem_sort -> UiEvent.ShowFilterClicked
          else -> throw IllegalArgumentException()
        }
      }
      .retry()
      .subscribe(uiEvents)
      .addTo(disposeBag)
    states
      .map { it.isSearchVisible }
      .distinctUntilChanged()
      .filter { !it }
      .subscribe { _ ->
        toolbar.setTitle(R.string.contacts)
      }
      .addTo(disposeBag)
  }

  /**
   * When search turns visible, focus and the keyboard are posted so they run after the
   * subscription below has made the field visible in the same emission.
   */
  private var editContactsSearch by didSet<EditText> { editText ->
    states
      .map { it.isSearchVisible }
      .distinctUntilChanged()
      .filter { it }
      .subscribe {
        editText.post {
          editText.requestFocus()
          editText.showSoftKeyboard()
        }
      }
      .addTo(disposeBag)
    states
      .map { it.isSearchVisible }
      .distinctUntilChanged()
      .filter { !it }
      .subscribe {
        // Hiding search also hides the keyboard and clears any typed query.
        editText.hideSoftKeyboard()
        editText.text.clear()
      }
      .addTo(disposeBag)
    states
      .map { it.isSearchVisible }
      .distinctUntilChanged()
      .subscribe(editText.visibility())
      .addTo(disposeBag)
    // A query is sent only after typing pauses for the debounce timeout and only if it is at least
    // SEARCH_QUERY_MIN_LENGTH long. It is paired with the latest state and dropped if it equals
    // the current filter query: typing "ann" while the filter query is already "ann" emits
    // nothing.
    editText.textChanges()
      .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
      .filter { it.length >= SEARCH_QUERY_MIN_LENGTH }
      .map { it.toString() }
      .withLatestFrom(states)
      .filter { (query, viewModel) -> query != viewModel.filter.query }
      .map { (query, _) -> UiEvent.SearchContactsClicked(query) }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  /**
   * Menu items can be inflated more than once, so their subscriptions are kept apart from
   * disposeBag and can be dropped on their own.
   */
  private val menuDisposables = CompositeDisposable()

  /**
   * The search and sort items show only while search is hidden. The clear item below does the
   * reverse, so exactly one of search or clear is visible at a time.
   */
  private var menuItemSearch by didSet<MenuItem> { item ->
    states
      .map { !it.isSearchVisible }
      .distinctUntilChanged()
      .subscribe { visible ->
        item.setVisible(visible)
      }
      .addTo(menuDisposables)
  }

  private var menuItemClearSearch by didSet<MenuItem> { item ->
    states
      .map { it.isSearchVisible }
      .distinctUntilChanged()
      .subscribe { visible ->
        item.setVisible(visible)
      }
      .addTo(menuDisposables)
  }

  private var menuItemSort by didSet<MenuItem> { item ->
    states
      .map { !it.isSearchVisible }
      .distinctUntilChanged()
      .subscribe { isVisible ->
        item.setVisible(isVisible)
      }
      .addTo(menuDisposables)
  }

  /**
   * The adapter is created and given the three tab titles only if the pager has none yet. The
   * mediator reads tabLayout, whose getter throws until it has been assigned, so tabLayout must be
   * set first.
   */
  private var viewPager by didSet<ViewPager2> { viewPager ->
    if (viewPager.adapter == null) {
      viewPagerAdapterProvider()
        .apply {
          val titles: List<JustContactsTabItem> = listOf(
            JustContactsTabItem.MyContacts(activity.getString(ooo.just.common.R.string.my_contacts)),
            JustContactsTabItem.Requests(activity.getString(ooo.just.common.R.string.requests)),
            JustContactsTabItem.Favorites(activity.getString(ooo.just.common.R.string.favorites)),
          )
          this.titles = titles
          notifyDataSetChanged()
        }
        .also {
          viewPager.adapter = it
          TabLayoutMediator(tabLayout, viewPager, true) { tab, position ->
            val adapter = viewPager.adapter as JustContactsTabsPagerAdapter
            // Tab text comes from the adapter's titles list, so a position must be below
            // titles.size.
            tab.text = adapter.titles[position].title
          }.attach()
        }
    }
  }

  /**
   * No side effect is needed here; the value is only stored for the tab mediator to read.
   */
  private var tabLayout by didSet<TabLayout> { }

  override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
    // The view is inflated without being attached; the caller attaches the returned root.
    binding = FragmentJustContactsBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(binding: FragmentJustContactsBinding) = with(binding) {
    toolbar = toolbarJustcontacts
    editContactsSearch = edittextJustcontactsSearch
    tabLayout = tablayoutJustcontacts
    viewPager = viewpagerJustcontacts
    configureFiltersDialog()
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    // Old subscriptions still point at the previous menu's items, so they are dropped before new
    // items are bound.
    menuDisposables.clear()
    menuInflater.inflate(R.menu.search_sort, menu)
    menuItemSearch = menu.findItem(R.id.menuitem_search)
    menuItemClearSearch = menu.findItem(R.id.menuitem_clear_search)
    menuItemSort = menu.findItem(R.id.menuitem_sort)
  }

  /**
   * Every selection is reported as handled; the events themselves come from the toolbar itemClicks
   * subscription.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean = true

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    (owner as? androidx.fragment.app.Fragment)?.view?.hideSoftKeyboard()
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
    menuDisposables.clear()
  }

  /**
   * Only changes to isFilterVisible reach the dialog, so changes to the filter while the dialog is
   * open do not update it. The isVisible checks stop a second show of a dialog that is already
   * open and a dismiss of one that is not showing.
   */
  private fun configureFiltersDialog() {
    val dialog = PeopleFilterDialogFragment()
    dialog.applyListener = { peopleFilter -> uiEvents.accept(UiEvent.ApplyFilterClicked(peopleFilter)) }
    dialog.cancelListener = { uiEvents.accept(UiEvent.HideFilterClicked) }
    states
      .distinctUntilChanged { a, b -> a.isFilterVisible == b.isFilterVisible }
      .subscribe {
        when {
          it.isFilterVisible && !dialog.isVisible -> {
            dialog.filter = it.filter
            dialog.show(fragmentManager, TAG_CONTACTS_FILTERS)
          }
          !it.isFilterVisible && dialog.isVisible -> {
            dialog.dismiss()
          }
        }
      }
      .addTo(disposeBag)
  }

  /**
   * Screen state read by every subscription in this view.
   */
  data class ViewModel(
    val isSearchVisible: Boolean,
    val isFilterVisible: Boolean,
    val filter: ContactFilter,
  )

  /**
   * Events this view sends to uiEvents.
   */
  sealed class UiEvent {

    class ApplyFilterClicked(val filter: ContactFilter) : UiEvent()

    object HideFilterClicked : UiEvent()

    object HideSearchClicked : UiEvent()

    class SearchContactsClicked(val query: String) : UiEvent()

    object ShowFilterClicked : UiEvent()

    object ShowSearchClicked : UiEvent()

  }

  private companion object {
    const val TAG_CONTACTS_FILTERS = "tag:contacts_filters"
  }
}

/**
 * Property that must be set before it is read and runs [onSet] with each value assigned to it.
 */
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Stays null until the first assignment, so a read before that throws.
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
      // Runs on every assignment, even of the same object, so assigning a widget again adds
      // another set of subscriptions.
      onSet(value)
    }
  }
