/*
 * Passes the vacancy's text field through as the description string.
 */
package ooo.just.features.adsview

internal object DescriptionTextMapper : (AdsViewView.ViewModel) -> String {
    override operator fun invoke(value: AdsViewView.ViewModel) = value.vacancyEntity.text
}
