package ooo.just.domain.repo

import io.reactivex.Observable
import ooo.just.domain.common.DelayTime

interface DelayRepository {

    /**
     * delayTime is a DelayTime (milliseconds underneath); events arrive as an Observable stream.
     */
    fun getMinutesDelayEvent(
        delayTime: DelayTime
    ): Observable<Long>
}
