/*
 * Streams connection status as an Observable, and has separate Completable calls to register and
 * to unregister the status observer.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import ooo.just.domain.common.ConnectionStatus

interface InternetStateRepository {

    fun getConnectionStatus(): Observable<ConnectionStatus>

    fun registerObserverInternetConnectionStatus(): Completable

    fun unregisterObserverInternetConnectionStatus(): Completable
}
