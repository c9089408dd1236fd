/*
 * Turns a Duration into a delay value and asks the delay repository for the matching minutes
 * event.
 */
package ooo.just.domain.usecases.app

import kotlin.time.Duration
import ooo.just.domain.common.DelayTime
import ooo.just.domain.repo.DelayRepository

class DelayMinutesEventUseCase(private val repo: DelayRepository) {

  /**
   * The Duration is truncated to whole milliseconds before DelayTime.setInMills, so 1.5 seconds
   * becomes 1500 and any sub-millisecond part is dropped.
   */
  operator fun invoke(delayTime: Duration) = repo.getMinutesDelayEvent(DelayTime.setInMills(delayTime.inWholeMilliseconds))
}
