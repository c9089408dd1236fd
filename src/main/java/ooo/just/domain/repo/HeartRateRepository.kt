/*
 * Splits heart rate work into two start and stop pairs, one for listening and one for per-uuid
 * collection. Beside them sit a support check, a per-uuid clear and an Observable of the latest
 * stored reading.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.entities.mining.HeartRateEntity

interface HeartRateRepository {

    fun clearHeartRateDb(uuid: String): Completable

    fun getLastHeartRateDbData(uuid: String): Observable<HeartRateEntity>

    fun isSupportHeartRate(): Single<Boolean>

    fun startCollectHeartRate(uuid: String): Completable

    fun startHeartRateListening(): Completable

    fun stopCollectHeartRate(): Completable

    fun stopHeartRateListening(): Completable
}
