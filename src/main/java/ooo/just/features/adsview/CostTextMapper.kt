/*
 * Gives the salary amount as text, or an empty string when absent.
 */
package ooo.just.features.adsview

internal object CostTextMapper : (AdsViewView.ViewModel) -> String {
    override operator fun invoke(value: AdsViewView.ViewModel) = value.vacancyEntity.salaryAmount?.toString().orEmpty()
}
