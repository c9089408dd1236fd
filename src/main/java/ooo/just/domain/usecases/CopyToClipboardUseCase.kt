/*
 * Passes the given text to FileRepository.copyTextToClipboard and returns that call's result.
 */
package ooo.just.domain.usecases

import ooo.just.domain.repo.FileRepository

class CopyToClipboardUseCase(private val repo: FileRepository) : UseCase {
    operator fun invoke(text: String) = repo.copyTextToClipboard(text)
}
