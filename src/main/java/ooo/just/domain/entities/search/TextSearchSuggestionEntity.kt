package ooo.just.domain.entities.search

import ooo.just.domain.entities.Entity

/**
 * @param text Текст который является подсказкой
 * @param isPreviousSearch флаг указывающий на то, что текст является ранее выполненным поисковым запросом
 */

data class TextSearchSuggestionEntity(
    val text: String,
    val isPreviousSearch: Boolean = false,
    val entity: Entity? = null
) : Entity
