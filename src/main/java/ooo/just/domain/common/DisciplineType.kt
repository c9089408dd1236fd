/*
 * Five plain discipline kinds, with no @Json names or string conversion.
 */
package ooo.just.domain.common

enum class DisciplineType {
    ClassicSport,
    Esports,
    Paralympic,
    Solo,
    Mmo
}
