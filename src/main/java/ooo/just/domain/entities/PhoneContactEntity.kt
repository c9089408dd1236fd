/*
 * Holds a contact's name with lists of phones and emails, both defaulting to empty.
 */
package ooo.just.domain.entities

data class PhoneContactEntity(
    val name: String,
    val phones: List<String> = listOf(),
    val email: List<String> = listOf()
) : Entity
