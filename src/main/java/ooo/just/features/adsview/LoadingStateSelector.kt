/*
 * Picks the loading flag out of the view model unchanged.
 */
package ooo.just.features.adsview

internal object LoadingStateSelector : (AdsViewView.ViewModel) -> Boolean {
    override operator fun invoke(value: AdsViewView.ViewModel) = value.isLoading
}
