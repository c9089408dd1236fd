/*
 * Forwards an alias string to FileRepository.shareAlias and returns that Completable unchanged,
 * with no validation.
 */
package ooo.just.domain.usecases.share

import io.reactivex.Completable
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class ShareAliasUseCase(private val repo: FileRepository):UseCase {
    operator fun invoke(alias: String): Completable = repo.shareAlias(alias)
}
