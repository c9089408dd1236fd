package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.common.entities.career.Discipline
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.SportClubEntity

/**
 * Спортивный клуб
 *
 * @property id Идентификатор клуба
 * @property name Название клуба
 * @property organizationType Тип организации
 * @property isWorkingWithDisabledPeople Работает с людьми с инвалидностью
 * @property coverUrl URL фонового медиа файла
 * @property avatarUrl URL аватарки
 * @property vkUrl URL клуба вконтакте
 * @property youtubeUrl URL канала на youtube
 * @property facebookUrl URL клуба на facebook
 * @property twitterUrl URL клуба в twitter
 * @property twitchUrl URL канала twitch
 * @property instagramUrl URL страницы клуба в instagram
 * @property discordUrl URL канала в discord
 * @property webUrl URL сайта клуба
 * @property alias Псевдоним
 * @property description Описание клуба
 *
 * @property sportsmenNumber Количество спортсменов
 * @property subscribersNumber Количество подписчиков
 *
 * @property country Страна клуба
 * @property city Город клуба
 *
 * @property isCandidate Запросил отслеживание
 * @property isMember В отслеживаемых
 * @property isProfessional В профессиональных
 *
 * @property candidatesCount Количество кандидатов
 * @property candidateRequestId Идентификатор запроса отслеживания
 *
 * @property cover Основная картинка для детальной
 * @property logo Логотип
 * @property settings Настройки спортивного клуба
 * @property league Доступная для подтверждения лига
 * @property discipline Доступная для подтверждения дисциплина
 * @property isVerified Подтверждение
 * @property adsCount Количество рекламных записей
 * @property adsFreeSlotsCount Количество свободных слотов рекламных записей
 *
 * @property productId Информация о подписке
 */
data class SportClub(
    val id: String,
    val name: String,
    val organizationType: OrganizationType,
    val isWorkingWithDisabledPeople: Boolean,
    val coverUrl: String?,
    val avatarUrl: String?,
    val vkUrl: String?,
    val youtubeUrl: String?,
    val facebookUrl: String?,
    val twitterUrl: String?,
    val twitchUrl: String?,
    val instagramUrl: String?,
    val discordUrl: String?,
    val webUrl: String?,
    val alias: String,
    val description: String?,

    val sportsmenNumber: Int,
    val subscribersNumber: Int,

    val country: Country? = null,
    val city: City? = null,

    val isCandidate: Boolean,
    val isMember: Boolean,
    val isProfessional: Boolean,

    val candidatesCount: Int,
    val candidateRequestId: String? = null,

    val cover: MediaPhoto? = null,
    val logo: MediaPhoto? = null,
    val settings: SportClubSettings? = null,
    val league: League? = null,
    val discipline: Discipline? = null,
    val isVerified: Boolean,
    val adsCount: Int,
    val adsFreeSlotsCount: Int,

    val productId: String? = null,
) : Parcelable, Mapping<SportClubEntity> {

    // Nullable nested objects are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        OrganizationType.valueOf(parcel.readString() as String),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() as String,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Country.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MediaPhoto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MediaPhoto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SportClubSettings.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else League.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Discipline.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
    )

    /**
     * Nested entities are wrapped through their own constructors. A null nested entity stays null
     * rather than producing an empty object.
     */
    constructor(entity: SportClubEntity) : this(
        entity.id,
        entity.name,
        entity.organizationType,
        entity.isWorkingWithDisabledPeople,
        entity.coverUrl,
        entity.avatarUrl,
        entity.vkUrl,
        entity.youtubeUrl,
        entity.facebookUrl,
        entity.twitterUrl,
        entity.twitchUrl,
        entity.instagramUrl,
        entity.discordUrl,
        entity.webUrl,
        entity.alias,
        entity.description,
        entity.sportsmenNumber,
        entity.subscribersNumber,
        entity.country?.let(::Country),
        entity.city?.let(::City),
        entity.isCandidate,
        entity.isMember,
        entity.isProfessional,
        entity.candidatesCount,
        entity.candidateRequestId,
        entity.cover?.let(::MediaPhoto),
        entity.logo?.let(::MediaPhoto),
        entity.settings?.let(::SportClubSettings),
        entity.league?.let(::League),
        entity.discipline?.let(::Discipline),
        entity.isVerified,
        entity.adsCount,
        entity.adsFreeSlotsCount,
        entity.productId,
    )

    /**
     * Arguments are positional and follow SportClubEntity's parameter order, which differs from
     * this class. coverUrl and avatarUrl come before organizationType, and country and city come
     * before sportsmenNumber. A new entity is built on every read of this property.
     */
    override fun getEntity(): SportClubEntity =
        SportClubEntity(
            id,
            name,
            coverUrl,
            avatarUrl,
            organizationType,
            isWorkingWithDisabledPeople,
            vkUrl,
            youtubeUrl,
            facebookUrl,
            twitterUrl,
            twitchUrl,
            instagramUrl,
            discordUrl,
            webUrl,
            alias,
            description,
            country?.entity,
            city?.entity,
            sportsmenNumber,
            subscribersNumber,
            isCandidate,
            isMember,
            isProfessional,
            candidatesCount,
            candidateRequestId,
            cover?.entity,
            logo?.entity,
            settings?.entity,
            league?.entity,
            discipline?.entity,
            isVerified,
            adsCount,
            adsFreeSlotsCount,
            productId
        )

    override fun describeContents(): Int =
        0

    /**
     * Field order here is the wire format. The Parcel constructor reads the same fields in exactly
     * this sequence, so any field added, removed or moved must change both places together, or
     * every later value is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id, name and alias are non-null and are read back with a cast to String. The nullable
        // URL, description and request id fields may be written as null.
        dest.writeString(id)
        dest.writeString(name)
        // Stored by constant name and restored with OrganizationType.valueOf, so renaming or
        // removing a constant makes reading an older parcel throw IllegalArgumentException.
        dest.writeString(organizationType.name)
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isWorkingWithDisabledPeople) 1 else 0)
        dest.writeString(coverUrl)
        dest.writeString(avatarUrl)
        dest.writeString(vkUrl)
        dest.writeString(youtubeUrl)
        dest.writeString(facebookUrl)
        dest.writeString(twitterUrl)
        dest.writeString(twitchUrl)
        dest.writeString(instagramUrl)
        dest.writeString(discordUrl)
        dest.writeString(webUrl)
        dest.writeString(alias)
        dest.writeString(description)
        dest.writeInt(sportsmenNumber)
        dest.writeInt(subscribersNumber)
        // Each nullable nested object gets a presence int first (0 absent, 1 present) and only
        // then its own fields, matching the conditional reads in the Parcel constructor.
        val country = country
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country.writeToParcel(dest, flags)
        }
        val city = city
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            city.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isCandidate) 1 else 0)
        dest.writeInt(if (isMember) 1 else 0)
        dest.writeInt(if (isProfessional) 1 else 0)
        dest.writeInt(candidatesCount)
        dest.writeString(candidateRequestId)
        val cover = cover
        if (cover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cover.writeToParcel(dest, flags)
        }
        val logo = logo
        if (logo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logo.writeToParcel(dest, flags)
        }
        val settings = settings
        if (settings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            settings.writeToParcel(dest, flags)
        }
        val league = league
        if (league == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            league.writeToParcel(dest, flags)
        }
        val discipline = discipline
        if (discipline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            discipline.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isVerified) 1 else 0)
        dest.writeInt(adsCount)
        dest.writeInt(adsFreeSlotsCount)
        // productId is the last value in both writer and reader, so a new field appended after it
        // must also be read after it.
        dest.writeString(productId)
    }

    /**
     * Android finds the creator through a static CREATOR field. Naming the companion object
     * CREATOR makes Kotlin expose it under that name.
     */
    companion object CREATOR : Parcelable.Creator<SportClub> {
        override fun createFromParcel(parcel: Parcel): SportClub =
            SportClub(parcel)

        /**
         * Returns an array filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<SportClub?> =
            arrayOfNulls(size)
    }
}
