/*
 * Gives a one-shot delay stream: `Observable.timer` emits a single value after `delayTime.mills`
 * milliseconds, then completes. Observers receive it on the Android main thread.
 */
package ooo.just.data.repo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ooo.just.domain.common.DelayTime
import ooo.just.domain.repo.DelayRepository

class LocalDelayRepository : DelayRepository {
	
	override fun getMinutesDelayEvent(delayTime: DelayTime): Observable<Long> =
			Observable.timer(
			delayTime.mills,
			TimeUnit.MILLISECONDS
	).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
}
