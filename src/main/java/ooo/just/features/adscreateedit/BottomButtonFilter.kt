/*
 * Passes only those view models whose isShowBottomButton flag is true.
 */
package ooo.just.features.adscreateedit

internal object BottomButtonFilter : (CreateEditAdsView.ViewModel) -> Boolean {
    override fun invoke(it: CreateEditAdsView.ViewModel) = it.isShowBottomButton
}
