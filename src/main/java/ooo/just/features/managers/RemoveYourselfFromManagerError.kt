package ooo.just.features.managers

/**
 * Не удалось убрать администратора, т.к. это сам пользователь.
 */
class RemoveYourselfFromManagerError : Throwable()
