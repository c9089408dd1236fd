/*
 * Fetches the list of sport clubs matching a SearchClubAndAgencyFilterEntity from ClubsRepository;
 * the Single emits the whole list at once or an error.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.search.SearchClubAndAgencyFilterEntity
import ooo.just.domain.repo.ClubsRepository
import ooo.just.domain.usecases.UseCase

class GetClubsAndAgencyUseCase(
	private val clubsRepository: ClubsRepository,
) : UseCase {

	operator fun invoke(filter: SearchClubAndAgencyFilterEntity): Single<List<SportClubEntity>> {
		return clubsRepository.getClubs(filter)
	}
}
