package ooo.just.features.basketballcareeredit

/**
 * Новое состояние информирует об окончании создания спорт-профиля.
 */
internal object IsCareerCreated : (EditBasketballCareerView.ViewModel) -> Boolean {
    /**
     * Judges a single state and is true whenever its isCareerCreated flag is set.
     */
    override fun invoke(it: EditBasketballCareerView.ViewModel): Boolean = it.isCareerCreated
}
