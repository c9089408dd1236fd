package ooo.just.features.basketballcareeredit

/**
 * Нажатие кнопки «назад» маппится в событие [EditBasketballCareerView.UiEvent.BackClicked].
 */
internal object BackClickedMapper : (Unit) -> EditBasketballCareerView.UiEvent.BackClicked {
    /**
     * Ignores the Unit input and returns the same BackClicked instance on every call.
     */
    override fun invoke(it: Unit): EditBasketballCareerView.UiEvent.BackClicked =
            EditBasketballCareerView.UiEvent.BackClicked
}
