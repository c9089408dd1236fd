package ooo.just.domain.usecases.internet

import io.reactivex.Observable
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.repo.InternetStateRepository
import ooo.just.domain.usecases.UseCase

class GetInternetConnectionStatusUseCase(private val repo: InternetStateRepository) : UseCase {

    /**
     * Calls repo.getConnectionStatus() on every call; this class keeps no copy of it.
     */
    operator fun invoke(): Observable<ConnectionStatus> {
        return repo.getConnectionStatus()
    }
}
