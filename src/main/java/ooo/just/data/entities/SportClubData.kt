/*
 * Maps a "sport_clubs" JSON:API resource to a SportClubEntity. Attributes are copied as they are,
 * and to-one relationships are looked up in the parsed document. Social links and counters are
 * read from the resource's links and meta objects, each decoded lazily once. Absent meta gives
 * zero counts and false flags.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity

@JsonApi(type = "sport_clubs")
class SportClubData : Resource(), MappingData<SportClubEntity> {

    lateinit var alias: String
    lateinit var name: String

    lateinit var basedOn: String
    var organizationType: OrganizationType? = null

    var isWorkingWithDisabledPeople: Boolean = false
    var isProfessional: Boolean = false

    var desc: String? = null

    var city: HasOne<CityData>? = null
    var country: HasOne<CountryData>? = null
    var settings: HasOne<SportClubSettingsData>? = null
    var league: HasOne<LeagueData>? = null
    var discipline: HasOne<DisciplineData>? = null

    var logo: HasOne<MediaPhotoData>? = null
    var cover: HasOne<MediaPhotoData>? = null

    /**
     * Set only inside this class; getEntity treats null as false.
     */
    var isAuthorized: Boolean? = null
        private set
    /**
     * A transient delegate field keeps the lazy cache out of JSON serialization. Links are decoded
     * on first access and become null when absent or not a SportClubLinks.
     */
    @delegate:Transient
    private val clubLinks: SportClubLinks? by lazy {
        val links = links?.get(SportClubLinks.Adapter()) ?: return@lazy null
        if (links is SportClubLinks) {
            return@lazy links
        }
        return@lazy null
    }

    /**
     * Decodes meta once in the same way, feeding the counters and flags below.
     */
    @delegate:Transient
    private val sportClubMeta: SportClubMeta? by lazy {
        val meta = meta?.get(SportClubMeta.Adapter()) ?: return@lazy null
        if (meta is SportClubMeta) {
            return@lazy meta
        }
        return@lazy null
    }

    fun getAdsCount() = sportClubMeta?.adsCount ?: 0
    fun getAdsFreeSlotsCount() = sportClubMeta?.adsFreeSlotsCount ?: 0
    fun getCandidatesCount() = sportClubMeta?.candidatesCount ?: 0
    fun getCandidateRequestId() = sportClubMeta?.candidateRequestId

    fun isCandidate() = sportClubMeta?.isCandidate ?: false
    fun isMember() = sportClubMeta?.isMember ?: false

    fun getProductId() = sportClubMeta?.productId

    /**
     * Relations resolve through document, so a missing include gives null. Cover is looked up
     * twice, once for its url and once as an entity, and the two literal zeros are passed as they
     * are.
     */
    override fun getEntity() = SportClubEntity(
        id, name, cover?.get(document)?.url, clubLinks?.logo, organizationType ?: OrganizationType.Club,
        isWorkingWithDisabledPeople, clubLinks?.vk, clubLinks?.facebook, clubLinks?.twitter,
        clubLinks?.youtube, clubLinks?.twitch, clubLinks?.instagram, clubLinks?.discord,
        clubLinks?.web, alias, desc, country?.get(document)?.entity, city?.get(document)?.entity, 0, 0, isCandidate(),
        isMember(), isProfessional, getCandidatesCount(), getCandidateRequestId(),
        cover?.get(document)?.entity, logo?.get(document)?.entity, settings?.get(document)?.entity,
        league?.get(document)?.entity, discipline?.get(document)?.entity,
        isAuthorized ?: false, getAdsCount(), getAdsFreeSlotsCount(), getProductId()
    )

}
