package ooo.just.features.tournamentscreateedit

/** Минимальный возраст, указываемый при создании турнира */
const val MIN_AGE = 3

/** Максимальный возраст, указываемый при создании турнира */
const val MAX_AGE = 65

/** Минимальное количество игроков в команде */
const val MIN_COUNT_IN_TEAM = 1
