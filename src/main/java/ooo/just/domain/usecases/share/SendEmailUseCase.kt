/*
 * Passes the email and header unchanged to FileRepository.sendEmail, returning its Completable
 * without further processing.
 */
package ooo.just.domain.usecases.share

import io.reactivex.Completable
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class SendEmailUseCase(private val repo: FileRepository): UseCase {
    operator fun invoke(email: String, header: String): Completable = repo.sendEmail(email, header)
}
