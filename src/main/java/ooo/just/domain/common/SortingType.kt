/*
 * Lists the orderings a list query can ask for. toString maps each one to a fixed key instead of
 * the constant's Kotlin name, so any code that turns the value into text gets that key.
 */
package ooo.just.domain.common

enum class SortingType {
    DateAsc, DateDesc, AlphabetAsc, AlphabetDesc, AgeAsc, AgeDesc, IsTop, OnlineFirst, PriorityDesc, QualityProfilesFirst;

    private companion object {
        private const val DATE_ASC = "dateAsc"
        private const val DATE_DESC = "dateDesc"
        private const val ALPH_ASC = "alphAsc"
        private const val ALPH_DESC = "alphDesc"
        private const val AGE_ASC = "ageAsc"
        private const val AGE_DESC = "ageDesc"
        private const val IS_TOP = "isTop"
        private const val PRIORITY_DESC = "priorityDesc"
        private const val ONLINE_FIRST = "onlineFirst"
        private const val QUALITY_PROFILES_FIRST = "qualityProfilesFirst"
    }

    /**
     * The when has no else branch, so a new constant without a key here fails to compile. For
     * example, AlphabetAsc becomes alphAsc.
     */
    override fun toString(): String = when (this) {
        DateAsc -> DATE_ASC
        DateDesc -> DATE_DESC
        AlphabetAsc -> ALPH_ASC
        AlphabetDesc -> ALPH_DESC
        AgeAsc -> AGE_ASC
        AgeDesc -> AGE_DESC
        IsTop -> IS_TOP
        PriorityDesc -> PRIORITY_DESC
        OnlineFirst -> ONLINE_FIRST
        QualityProfilesFirst -> QUALITY_PROFILES_FIRST
    }
}
