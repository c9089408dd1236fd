/*
 * Forwards text to FileRepository.shareText and returns the resulting Completable; empty text is
 * passed through as is.
 */
package ooo.just.domain.usecases.share

import io.reactivex.Completable
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class ShareTextUseCase(private val repo: FileRepository):UseCase {
    operator fun invoke(text: String): Completable = repo.shareText(text)
}
