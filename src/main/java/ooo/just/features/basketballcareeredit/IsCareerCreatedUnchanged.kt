/*
 * Treats two view-model states as the same when their isCareerCreated flags are equal, ignoring
 * every other field; true means the flag did not change.
 */
package ooo.just.features.basketballcareeredit

/**
 * Состяние спорт-профиля не изменилось.
 */
internal object IsCareerCreatedUnchanged :
        (EditBasketballCareerView.ViewModel, EditBasketballCareerView.ViewModel) -> Boolean {
    override fun invoke(state: EditBasketballCareerView.ViewModel, newState: EditBasketballCareerView.ViewModel) =
            state.isCareerCreated == newState.isCareerCreated
}
