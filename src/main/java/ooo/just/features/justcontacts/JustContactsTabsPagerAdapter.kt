package ooo.just.features.justcontacts

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Адаптер для вкладок.
 *
 * @param myContactsFragmentProvider Провайдер фрагмента вкладки "Мои контакты".
 * @param requestsFragmentProvider Провайдер фрагмента вкладки "Запросы".
 * @param favoritesFragment Провайдер фрагмента вкладки "Избранное".
 */
class JustContactsTabsPagerAdapter(
    fragment: Fragment,
    private val myContactsFragmentProvider: () -> Fragment,
    private val requestsFragmentProvider: () -> Fragment,
    private val favoritesFragment: () -> Fragment
) :
    FragmentStateAdapter(fragment) {
    /**
     * Titles control both the tab count and the tab order. An empty list gives zero pages.
     */
    var titles: List<JustContactsTabItem> = emptyList()

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        // A new fragment is built on every call. Its type comes from the tab item at that
        // position, not from the index.
        return when (titles[position]) {
            is JustContactsTabItem.MyContacts -> myContactsFragmentProvider.invoke()
            is JustContactsTabItem.Requests -> requestsFragmentProvider.invoke()
            is JustContactsTabItem.Favorites -> favoritesFragment.invoke()
        }
    }
}
