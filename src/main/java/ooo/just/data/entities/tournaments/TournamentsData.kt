/*
 * Maps a JSON:API tournaments resource to a TournamentEntity. Plain attributes are fields of the
 * resource, while responded-by-me status and publisher description come from the resource's meta
 * block, decoded lazily through TournamentsMeta's adapter. getEntity fills missing strings with
 * empty text and a missing level with ExperienceLevel.Any, and resolves each HasOne relationship
 * against the containing document, giving null wherever the link or its lookup is null.
 */
package ooo.just.data.entities.tournaments

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.ads.TournamentEntity

@JsonApi(type = "tournaments")
class TournamentsData : Resource(), MappingData<TournamentEntity> {
    lateinit var tariff: AdTariffs
    lateinit var title: String
    var publicationDate: String? = null
    var expirationDate: String? = null
    var ageMin: Int = 0
    var isPublished: Boolean = false
    var isPaid: Boolean = false
    var isDummy: Boolean = false
    lateinit var text: String
    var endDatetime: String? = null
    var startDatetime: String? = null
    var discipline: HasOne<DisciplineData>? = null
    var country: HasOne<CountryData>? = null
    var city: HasOne<CityData>? = null
    var level: ExperienceLevel? = null
    private var publisher: HasOne<UserData>? = null
    var isForDisabledPeople: Boolean = false
    var teamPlayersCount: Int = 0
    var prize: String? = null
    var isOnline: Boolean = false

    /**
     * Without meta these fall back to false and an empty description.
     */
    private val isRespondedByMe get() = tournamentsMeta?.isRespondedByMe ?: false
    private val publisherDescription get() = tournamentsMeta?.publisherDescription ?: ""

    /**
     * The transient delegate keeps the lazy holder out of serialization; the meta is parsed at
     * most once per instance, on first access, and a null result is kept too.
     */
    @delegate:Transient
    private val tournamentsMeta: TournamentsMeta? by lazy {
        meta?.get(TournamentsMeta.Adapter())
    }

    /**
     * tariff, text and title are lateinit, so calling this before they are set throws
     * UninitializedPropertyAccessException.
     */
    override fun getEntity(): TournamentEntity {
        return TournamentEntity(
                id,
                ageMin,
                expirationDate ?: "",
                isForDisabledPeople,
                isDummy,
                isOnline,
                isPaid,
                isPublished,
                prize ?: "",
                publicationDate ?: "",
                level ?: ExperienceLevel.Any,
                tariff,
                teamPlayersCount,
                startDatetime,
                endDatetime,
                text,
                title,
                isRespondedByMe,
                publisherDescription,
                country?.get(document)?.entity,
                city?.get(document)?.entity,
                discipline?.get(document)?.entity,
                publisher?.get(document)?.entity
        )
    }
}
