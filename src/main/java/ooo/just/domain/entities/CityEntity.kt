package ooo.just.domain.entities

/**
 * A dictionary entry: the server's id and the shown name.
 */
data class CityEntity(
    val id: String,
    val name: String,
) : Entity
