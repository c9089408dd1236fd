package ooo.just.domain.entities

/**
 * A dictionary entry: the server's id and the shown name.
 */
data class RankEntity(
    val id: String,
    val name: String,
) : Entity
