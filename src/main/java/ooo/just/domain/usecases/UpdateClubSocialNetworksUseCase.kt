/*
 * Updates a club's social network links. It passes the club and a list of network-to-link pairs to
 * the clubs repository, which emits the resulting club entity.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.repo.ClubsRepository

class UpdateClubSocialNetworksUseCase(private val repo: ClubsRepository) : UseCase {
    
    operator fun invoke(sportClub: SportClubEntity, links: List<Pair<SocialNetwork, String>>): Single<SportClubEntity> =
        repo.updateClubSocialNetworks(sportClub, links)
    
}
