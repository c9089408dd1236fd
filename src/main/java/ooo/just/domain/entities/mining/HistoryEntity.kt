package ooo.just.domain.entities.mining

import ooo.just.domain.common.mining.TransactionOperation
import ooo.just.domain.common.mining.TransactionStatus
import ooo.just.domain.entities.Entity

// запись истории операций
data class HistoryEntity(
    val created: String,                        // время создания
    val operation: TransactionOperation?,       // тип операции
    val status: TransactionStatus?,   // статус транзакции
    val title: String,                          // заголовок
    val description: String,                    // описание
    val value: Float                            // сколько добавили/отняли

) : Entity
