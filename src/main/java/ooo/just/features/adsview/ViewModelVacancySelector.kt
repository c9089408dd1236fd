/*
 * Pulls the vacancy entity out of the view model without changing it.
 */
package ooo.just.features.adsview

import ooo.just.domain.entities.ads.VacancyEntity

internal object ViewModelVacancySelector : (AdsViewView.ViewModel) -> VacancyEntity {
    override operator fun invoke(value: AdsViewView.ViewModel): VacancyEntity = value.vacancyEntity
}
