/*
 * Maps a JSON:API search suggestion to the domain entity, renaming query to text.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

@JsonApi(type = "search_suggestions")
class TextSearchSuggestionData : Resource(), MappingData<TextSearchSuggestionEntity> {

    /**
     * A missing isRecent maps to isPreviousSearch = false.
     */
    var isRecent = false

    /**
     * Required; getEntity throws if the resource carried no query.
     */
    lateinit var query: String

    override fun getEntity(): TextSearchSuggestionEntity {
        return TextSearchSuggestionEntity(
            text = query,
            isPreviousSearch = isRecent
        )
    }

}
