/*
 * Passes the vacancy's title through unchanged as the heading text.
 */
package ooo.just.features.adsview

internal object TitleTextMapper : (AdsViewView.ViewModel) -> String {
    override operator fun invoke(value: AdsViewView.ViewModel) = value.vacancyEntity.title
}
