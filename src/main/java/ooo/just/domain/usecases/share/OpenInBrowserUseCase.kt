/*
 * Forwards a URL to FileRepository.openInBrowser and returns the repository's Completable as is.
 */
package ooo.just.domain.usecases.share

import io.reactivex.Completable
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class OpenInBrowserUseCase(private val repo: FileRepository): UseCase  {
    operator fun invoke(url: String): Completable = repo.openInBrowser(url)
}
