package ooo.just.domain.entities.mining

import ooo.just.domain.common.mining.UserLevel
import ooo.just.domain.entities.Entity

/**
 * Сущность дневной активности юзера
 */
class UserDailyActivitiesEntity(
    // коэффициенты
    val cyclingTrainingCoefficient: Float,
    val runningTrainingCoefficient: Float,
    val walkingTrainingCoefficient: Float,
    val drivingTrainingCoefficient: Float,

    // подписка
    val subscription: String,
    val subscriptionLevel: UserLevel,
    val subscriptionSublevel: String,

    // время
    // общее время тренировок за сутки
    val summaryExerciseTimeSeconds: Float,

    // присуждено средств
    val summaryFundsAwarded: Float,

    // время бесплатной тренировки остаток
    val trainingDayExtraTimeRemainingSeconds: Float,

    // оставшееся время тренировок за день в секундах
    val trainingDayTimeRemainingSeconds: Float,

    // сколько времени прошло в целом за текущую дату
    var trainingDayTimeSeconds: Float

) : Entity
