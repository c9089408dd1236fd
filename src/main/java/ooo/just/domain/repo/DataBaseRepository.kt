/*
 * Exposes one parameterless Completable operation, clearAllDB.
 */
package ooo.just.domain.repo

import io.reactivex.Completable

interface DataBaseRepository {

    fun clearAllDB(): Completable

}
