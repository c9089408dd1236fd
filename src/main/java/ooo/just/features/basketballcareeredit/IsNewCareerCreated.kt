package ooo.just.features.basketballcareeredit

/**
 * Состояние информирует об окончании создания спорт-профиля.
 */
internal object IsNewCareerCreated : (EditBasketballCareerView.ViewModel) -> Boolean {
    /**
     * Same check as IsCareerCreated; only the parameter name differs.
     */
    override fun invoke(newState: EditBasketballCareerView.ViewModel): Boolean = newState.isCareerCreated
}
