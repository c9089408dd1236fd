/*
 * Exposes the nft repository's isFirstOpenNftHubScreen Single of Boolean as is, adding no logic of
 * its own.
 */
package ooo.just.domain.usecases.nft

import io.reactivex.Single
import ooo.just.domain.repo.NftRepository
import ooo.just.domain.usecases.UseCase

class IsFirstShowNftHubUseCase(private val repo: NftRepository) : UseCase {

    operator fun invoke(): Single<Boolean> {
        return repo.isFirstOpenNftHubScreen()
    }

}
