package ooo.just.features.searchtournaments

/**
 * Отбор события нажатия «поиск» на IME
 */
object SearchImeActionFilter : (Int) -> Boolean {
    /**
     * Passes only the IME search action; every other action is dropped.
     */
    override fun invoke(actionId: Int): Boolean {
        // IME_ACTION_SEARCH = 3
        return actionId == 3
    }
}
