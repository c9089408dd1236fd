/*
 * Reads the billing connection status once as a Single. ConnectToBillingServerUseCase, by
 * contrast, starts the connection and streams status changes.
 */
package ooo.just.domain.usecases.billing

import io.reactivex.Single

import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class GetConnectionToBillingStatusUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(
    ): Single<ConnectionStatus> = repo.getConnectionStatus()

}
