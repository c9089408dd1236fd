/*
 * Hands a user and a list of social network and link pairs to UserRepository.updateSocialNetworks,
 * returning the repository's Single with the resulting UserEntity.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class UpdateSocialNetworksUseCase(
    private val userRepository: UserRepository
) : UseCase {

    operator fun invoke(
        user: UserEntity,
        links:List<Pair<SocialNetwork, String>>
    ): Single<UserEntity> {
        return userRepository.updateSocialNetworks(user, links)
    }
}
