package ooo.just.domain.repo

import io.reactivex.Observable

interface DelayRepository {

    /**
     * delayTime is passed as a Long; events arrive as an Observable stream.
     */
    fun getMinutesDelayEvent_1_zmEmA(
        delayTime: Long
    ): Observable<Long>
}
