/*
 * Exposes the messaging repository's subscription auto-approval stream as an invocable use case,
 * passing each emitted String through unchanged.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Observable
import ooo.just.domain.repo.MessagingRepository
import ooo.just.domain.usecases.UseCase

class AutoApproveSubscriptionsUseCase(private val repo: MessagingRepository) : UseCase {

    operator fun invoke(): Observable<String> {
        return repo.autoApproveSubscriptions()
    }
}
