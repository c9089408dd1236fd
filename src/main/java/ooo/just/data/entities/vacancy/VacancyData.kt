/*
 * Maps an ad resource received as JSON:API into the domain VacancyEntity. Plain attributes are
 * copied, with defaults for missing ages and dates. The responded flag is parsed lazily from the
 * resource meta through AdsMeta.Adapter. Country, city and publishing club are resolved as related
 * resources of the same document.
 */
package ooo.just.data.entities.vacancy

import kotlin.jvm.Transient

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.SportClubData
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.entities.ads.VacancyEntity

@JsonApi(type = "ads")
class VacancyData : Resource(), MappingData<VacancyEntity> {
    companion object {
        /**
         * Used by getEntity when ageMin or ageMax is missing, so an ad with no age limits maps to
         * the range 3 to 65.
         */
        const val MIN_AGE = 3
        const val MAX_AGE = 65
    }

    lateinit var adType: AdType
    var ageMax: Int? = null
    var ageMin: Int? = null
    var city: HasOne<CityData>? = null
    var country: HasOne<CountryData>? = null
    var expirationDate: String? = null
    var gender: Gender = Gender.NotSpecified
    var isDummy: Boolean = false
    var isForDisabledPeople: Boolean = false
    var isPaid: Boolean = false
    var isPublished: Boolean = false
    var level: ExperienceLevel? = null
    var publicationDate: String? = null
    var publisherSportClub: HasOne<SportClubData>? = null
    var salaryAmount: Int? = null
    lateinit var tariff: AdTariffs
    lateinit var text: String
    lateinit var title: String

    /**
     * Stays false when there is no meta, or when the meta lacks the flag.
     */
    private val isRespondedByMe
        get() = adsMeta?.isRespondedByMe ?: false

    /**
     * The Transient annotation on the delegate keeps the lazy holder out of reflective
     * serialization. The meta is parsed once, on first access.
     */
    @delegate:Transient
    private val adsMeta by lazy { meta?.get<AdsMeta>(AdsMeta.Adapter()) }

    /**
     * Throws if adType, tariff, text or title was never set. Each relation is looked up in the
     * owning document and mapped with its own getEntity, and a null relation gives a null field.
     */
    override fun getEntity() = VacancyEntity(
        id = id,
        adType = adType,
        ageMax = ageMax ?: MAX_AGE,
        ageMin = ageMin ?: MIN_AGE,
        expirationDate = expirationDate ?: "",
        gender = gender,
        isForDisabledPeople = isForDisabledPeople,
        isDummy = isDummy,
        isPaid = isPaid,
        isPublished = isPublished,
        level = level,
        publicationDate = publicationDate ?: "",
        salaryAmount = salaryAmount,
        tariff = tariff,
        text = text,
        title = title,
        isRespondedByMe = isRespondedByMe,
        country = country?.get(document)?.entity,
        city = city?.get(document)?.entity,
        publisherSportClub = publisherSportClub?.get(document)?.entity
    )
}
