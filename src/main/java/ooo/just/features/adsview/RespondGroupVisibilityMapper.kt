package ooo.just.features.adsview

// Hidden only for the owner's own published vacancy
internal object RespondGroupVisibilityMapper : (AdsViewView.ViewModel) -> Boolean {
    /**
     * `or` is not short-circuiting, so both operands are always evaluated.
     */
    override fun invoke(model: AdsViewView.ViewModel) = !model.isSelf or !model.vacancyEntity.isPublished
}
