package ooo.just.common.utilits

/**
 * Buckets a date against the start of the current local day.
 */
enum class DateCompareResult {
    TODAY, // Сегодня
    YESTERDAY, // Менее 2 дней назад
    WEEK, // Менее недели
    EARLIER // Давно
}
