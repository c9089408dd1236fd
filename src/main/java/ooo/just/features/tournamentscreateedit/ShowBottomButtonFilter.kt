/*
 * Predicate that passes a view model only when its isShowBottomButton flag is true.
 */
package ooo.just.features.tournamentscreateedit

internal object ShowBottomButtonFilter : (CreateEditTournamentsView.ViewModel) -> Boolean {

    override fun invoke(it: CreateEditTournamentsView.ViewModel) = it.isShowBottomButton
}
