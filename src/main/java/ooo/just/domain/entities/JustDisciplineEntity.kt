/*
 * Holds a discipline's identity and category flags; slug drives icon lookup, and isSupported,
 * isEsports and isMmo choose the fallback icon.
 */
package ooo.just.domain.entities

data class JustDisciplineEntity(
    val id: String,
    val name: String,
    val slug: String,
    val isClassic: Boolean,
    val isEsports: Boolean,
    val isSupported: Boolean,
    val isParalympic: Boolean,
    val isTabletop: Boolean,
    val isMmo: Boolean,
) : Entity
