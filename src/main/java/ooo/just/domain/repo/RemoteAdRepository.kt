/*
 * Loads, shows and destroys a full-screen ad, with load as an Observable of Boolean and show as a
 * Single of Boolean. addMinutes takes an idempotency key and emits a UserDailyActivitiesEntity.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ooo.just.domain.entities.mining.UserDailyActivitiesEntity

interface RemoteAdRepository {

    fun addMinutes(idempotencyKey: String): Single<UserDailyActivitiesEntity>

    fun destroyFullScreenAd(): Completable

    fun loadRewardedAd(): Observable<Boolean>

    fun showFullScreenAd(): Single<Boolean>
}
