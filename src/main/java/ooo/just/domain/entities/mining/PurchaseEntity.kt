package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

/**
 * Сущность покупки
 */
class PurchaseEntity(
    val id: String,                             // id
    val scheduleType: ScheduleType,                   // тип расписания
    val paymentType: PaymentType,                     // способ оплаты
    val isSapPayment: Boolean                   // оплата через сап или нет
) : Entity
