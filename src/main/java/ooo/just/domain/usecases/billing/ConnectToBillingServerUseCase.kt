/*
 * Starts the billing connection through the repository for the given activity and returns an
 * Observable of ConnectionStatus that may report several status changes. The activity is passed on
 * and not kept here.
 */
package ooo.just.domain.usecases.billing

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.Observable

import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.BillingRepository
import ooo.just.domain.usecases.UseCase

class ConnectToBillingServerUseCase(
    private val repo: BillingRepository
) : UseCase {

    operator fun invoke(
        activity: AppCompatActivity
    ): Observable<ConnectionStatus> = repo.connectToServer(activity)

}
