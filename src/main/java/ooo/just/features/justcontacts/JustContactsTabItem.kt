package ooo.just.features.justcontacts

/**
 * Элемент вкладок.
 */
sealed class JustContactsTabItem(
    /**
     * Заголовок.
     */
    val title: String
) {
    /**
     * Вкладка "Мои контакты"
     */
    class MyContacts(title: String) : JustContactsTabItem(title)

    /**
     * Вкладка "Запросы"
     */

    class Requests(title: String) : JustContactsTabItem(title)

    /**
     * Вкладка "Избранное"
     */
    class Favorites(title: String) : JustContactsTabItem(title)

}
