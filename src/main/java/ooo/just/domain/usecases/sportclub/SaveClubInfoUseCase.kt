/*
 * Saves a club's editable info and returns the updated SportClubEntity emitted by
 * ClubsRepository.saveClubInfo. Like SaveClubSettingsUseCase, this class does not implement
 * UseCase.
 */
package ooo.just.domain.usecases.sportclub

import io.reactivex.Single
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.ClubsRepository

class SaveClubInfoUseCase(
    private val clubsRepository: ClubsRepository
) {
    /**
     * Every parameter after name defaults to null and is forwarded as null when omitted. The
     * repository decides what null means for each field.
     */
    operator fun invoke(
        alias: String,
        name: String,
        description: String? = null,
        country: CountryEntity? = null,
        city: CityEntity? = null,
        league: LeagueEntity? = null,
        cover: MediaPhotoEntity? = null,
        logo: MediaPhotoEntity? = null
    ): Single<SportClubEntity> = clubsRepository.saveClubInfo(
        alias, name, description, country, city, league, cover, logo
    )
}
