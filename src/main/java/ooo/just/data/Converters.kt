/*
 * Converts values that Room cannot store directly into column-friendly forms and back, using
 * matched pairs of @TypeConverter methods. Dates become epoch milliseconds. Several enums become
 * their constant names, and connection and message statuses also have integer codes. Location,
 * media, settings, profile and career entities become JSON text through one shared Moshi instance.
 * Each writer has a reader partner, so a change to one side must be mirrored in the other, or
 * values already stored will no longer read back.
 */
package ooo.just.data

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import ooo.just.common.vendor.moshi.PairAdapterFactory
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Gender
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportClubSettingsEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.Career
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity

/**
 * The methods keep no state besides the Moshi instance below. Most of them take and return
 * nullable values, so SQL NULL passes through as null in both directions and never reaches valueOf
 * or the JSON parser.
 */
class Converters {

    /**
     * Built once and shared by every JSON converter in this class. KotlinJsonAdapterFactory lets
     * Moshi build adapters for Kotlin classes by reflection, honouring their nullability and
     * default values. The polymorphic factory only applies when Moshi is asked for the Career type
     * itself, for example a property declared as Career inside another serialized entity. In that
     * case it writes a career_type field carrying the subtype's label, and on reading it picks the
     * subclass from that field. A label not registered here makes reading throw.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(PairAdapterFactory())
        .add(
            PolymorphicJsonAdapterFactory.of(Career::class.java, "career_type")
                .withSubtype(BasketballCareerEntity::class.java, "career_basketball")
                .withSubtype(FitnessCareerEntity::class.java, "career_fitness")
                .withSubtype(FootballCareerEntity::class.java, "career_football")
                .withSubtype(IceHockeyCareerEntity::class.java, "career_ice_hockey")
                .withSubtype(RugbyCareerEntity::class.java, "career_rugby")
                .withSubtype(SoccerCareerEntity::class.java, "career_soccer")
                .withSubtype(VolleyballCareerEntity::class.java, "career_volleyball")

                .withSubtype(BladeAndSoulCareerEntity::class.java, "career_blade_and_soul")
                .withSubtype(CsgoCareerEntity::class.java, "career_csgo")
                .withSubtype(Dota2CareerEntity::class.java, "career_dota2")
                .withSubtype(LeagueOfLegendsCareerEntity::class.java, "career_lol")
                .withSubtype(Lineage2CareerEntity::class.java, "career_lineage2")
                .withSubtype(OverwatchCareerEntity::class.java, "career_overwatch")
                .withSubtype(ValorantCareerEntity::class.java, "career_valorant")
                .withSubtype(RevelationCareerEntity::class.java, "career_revelation")
                .withSubtype(WowCareerEntity::class.java, "career_wow")

                .withSubtype(UnsupportedDisciplineCareerEntity::class.java, "career_unsupported_discipline")
        )
        .build()

    /**
     * Stored as milliseconds since the epoch, so Date(0) is written as 0 and 0 reads back as the
     * same instant. A NULL column yields a null Date.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    /**
     * Reads the constant's name back. valueOf is case-sensitive and throws
     * IllegalArgumentException for any text that is not an exact constant name, so renaming a
     * MessageStatus constant breaks rows written under the old name.
     */
    @TypeConverter
    fun messageStatusFromString(value: String?): MessageStatus?
            = value?.let { MessageStatus.valueOf(it) }

    @TypeConverter
    fun messageStatusToString(value: MessageStatus?): String? = value?.name

    /**
     * Same name-based scheme as MessageStatus. For example, a stored name that no longer matches a
     * WageCurrency constant throws instead of returning null.
     */
    @TypeConverter
    fun wageCurrencyFromString(value: String?): WageCurrency?
            = value?.let { WageCurrency.valueOf(it) }

    @TypeConverter
    fun wageCurrencyToString(value: WageCurrency?): String? = value?.name

    /**
     * Name-based like the converters above, so the stored text and the UserSocialVisibility
     * constant names must stay identical.
     */
    @TypeConverter
    fun userSocialVisibilityFromString(value: String?): UserSocialVisibility?
            = value?.let { UserSocialVisibility.valueOf(it) }

    @TypeConverter
    fun userSocialVisibilityToString(value: UserSocialVisibility?): String? = value?.name

    /**
     * Writes the constant's name, which genderFromString below turns back into the constant with
     * valueOf.
     */
    @TypeConverter
    fun genderToString(value: Gender?): String? = value?.name

    @TypeConverter
    fun genderFromString(value: String?): Gender? =  value?.let { Gender.valueOf(it) }

    /**
     * Codes are fixed per case rather than taken from declaration order: Connecting is 2 even
     * though it is listed after Disconnected at 0. The when has no else, so a new ConnectionStatus
     * case will not compile until it is given a code here.
     */
    @TypeConverter
    fun connectionToInt(value: ConnectionStatus): Int = when (value) {
            ConnectionStatus.Connected -> 1
            ConnectionStatus.Disconnected -> 0
            ConnectionStatus.Connecting -> 2
            ConnectionStatus.Error -> 3
        }

    /**
     * The reverse of connectionToInt. Only 1, 2 and 3 pick Connected, Connecting or Error. A value
     * of 0, null or any other code such as 7 falls to Disconnected, so unknown values never throw,
     * but a newly added code silently reads back as Disconnected until it gets a branch here.
     */
    @TypeConverter
    fun intToConnection(value: Int?): ConnectionStatus = when (value) {
            1 -> ConnectionStatus.Connected
            2 -> ConnectionStatus.Connecting
            3 -> ConnectionStatus.Error
            else -> ConnectionStatus.Disconnected
        }

    /**
     * Integer form of MessageStatus, separate from the name-based pair above. None through Read
     * map to 0 through 3, and these codes must match intToMessageStatus.
     */
    @TypeConverter
    fun messageStatusToInt(value: MessageStatus): Int = when (value) {
        MessageStatus.None -> 0
        MessageStatus.Sent -> 1
        MessageStatus.Delivered -> 2
        MessageStatus.Read -> 3
    }

    /**
     * Null, 0 and any unrecognised value such as 9 all read as None. Only 1 to 3 select Sent,
     * Delivered or Read.
     */
    @TypeConverter
    fun intToMessageStatus(value: Int?): MessageStatus = when (value) {
        1 -> MessageStatus.Sent
        2 -> MessageStatus.Delivered
        3 -> MessageStatus.Read
        else -> MessageStatus.None
    }

    /**
     * Serializes the whole CityEntity into one JSON object string, using an adapter obtained from
     * the shared Moshi instance. The column holds only that text, so renaming a CityEntity
     * property changes which stored keys old rows decode from.
     */
    @TypeConverter
    fun cityToString(value: CityEntity?): String? = value?.let { moshi.adapter(CityEntity::class.java).toJson(it) }

    /**
     * fromJson throws on malformed text, or when a non-null property is missing from the JSON. It
     * returns null when the stored text is the JSON literal null, so this can yield null even for
     * a non-null column.
     */
    @TypeConverter
    fun cityFromString(value: String?): CityEntity? = value?.let { moshi.adapter(CityEntity::class.java).fromJson(it) }

    @TypeConverter
    fun countryToString(value: CountryEntity?): String? = value?.let { moshi.adapter(CountryEntity::class.java).toJson(it) }

    @TypeConverter
    fun countryFromString(value: String?): CountryEntity? = value?.let { moshi.adapter(CountryEntity::class.java).fromJson(it) }

    /**
     * Same JSON round-trip as the city pair, applied to MediaPhotoEntity.
     */
    @TypeConverter
    fun photoToString(value: MediaPhotoEntity?): String? = value?.let { moshi.adapter(MediaPhotoEntity::class.java).toJson(it) }

    @TypeConverter
    fun photoFromString(value: String?): MediaPhotoEntity? = value?.let { moshi.adapter(MediaPhotoEntity::class.java).fromJson(it) }

    /**
     * The whole UserSettingsEntity is kept as a single JSON string, so a query cannot filter on
     * one setting without parsing the text.
     */
    @TypeConverter
    fun settingsToString(value: UserSettingsEntity?): String? = value?.let { moshi.adapter(UserSettingsEntity::class.java).toJson(it) }

    @TypeConverter
    fun settingsFromString(value: String?): UserSettingsEntity? = value?.let { moshi.adapter(UserSettingsEntity::class.java).fromJson(it) }

    /**
     * Club settings use the same JSON scheme, and the same Moshi configuration applies to any
     * nested properties.
     */
    @TypeConverter
    fun clubSettingsToString(value: SportClubSettingsEntity?): String?
            = value?.let { moshi.adapter(SportClubSettingsEntity::class.java).toJson(it) }

    @TypeConverter
    fun clubSettingsFromString(value: String?): SportClubSettingsEntity?
            = value?.let { moshi.adapter(SportClubSettingsEntity::class.java).fromJson(it) }

    @TypeConverter
    fun leagueToString(value: LeagueEntity?): String?
            = value?.let { moshi.adapter(LeagueEntity::class.java).toJson(it) }

    @TypeConverter
    fun leagueFromString(value: String?): LeagueEntity?
            = value?.let { moshi.adapter(LeagueEntity::class.java).fromJson(it) }

    @TypeConverter
    fun disciplineToString(value: JustDisciplineEntity?): String?
            = value?.let { moshi.adapter(JustDisciplineEntity::class.java).toJson(it) }

    @TypeConverter
    fun disciplineFromString(value: String?): JustDisciplineEntity?
            = value?.let { moshi.adapter(JustDisciplineEntity::class.java).fromJson(it) }

    /**
     * The full SportsmanProfileEntity, including anything nested inside it, is serialized as one
     * JSON string. Any Career-typed property inside it would go through the polymorphic adapter
     * and carry career_type.
     */
    @TypeConverter
    fun sportsmanProfileToString(value: SportsmanProfileEntity?): String?
            = value?.let { moshi.adapter(SportsmanProfileEntity::class.java).toJson(it) }

    @TypeConverter
    fun sportsmanProfileFromString(value: String?): SportsmanProfileEntity?
            = value?.let { moshi.adapter(SportsmanProfileEntity::class.java).fromJson(it) }

    @TypeConverter
    fun managerProfileToString(value: SportClubManagerEntity?): String?
            = value?.let { moshi.adapter(SportClubManagerEntity::class.java).toJson(it) }

    @TypeConverter
    fun managerProfileFromString(value: String?): SportClubManagerEntity?
            = value?.let { moshi.adapter(SportClubManagerEntity::class.java).fromJson(it) }

    /**
     * The career converters ask Moshi for the concrete subclass rather than Career, so the
     * polymorphic factory is not used and the JSON has no career_type field. Reading such text
     * through a Career adapter would fail for lack of that label.
     */
    @TypeConverter
    fun dota2CareerToString(value: Dota2CareerEntity?): String?
            = value?.let { moshi.adapter(Dota2CareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun dota2CareerFromString(value: String?): Dota2CareerEntity?
            = value?.let { moshi.adapter(Dota2CareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun csgoCareerToString(value: CsgoCareerEntity?): String?
            = value?.let { moshi.adapter(CsgoCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun csgoCareerFromString(value: String?): CsgoCareerEntity?
            = value?.let { moshi.adapter(CsgoCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun lolCareerToString(value: LeagueOfLegendsCareerEntity?): String?
            = value?.let { moshi.adapter(LeagueOfLegendsCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun lolCareerFromString(value: String?): LeagueOfLegendsCareerEntity?
            = value?.let { moshi.adapter(LeagueOfLegendsCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun overwatchCareerToString(value: OverwatchCareerEntity?): String?
            = value?.let { moshi.adapter(OverwatchCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun overwatchCareerFromString(value: String?): OverwatchCareerEntity?
            = value?.let { moshi.adapter(OverwatchCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun valorantCareerToString(value: ValorantCareerEntity?): String?
            = value?.let { moshi.adapter(ValorantCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun valorantCareerFromString(value: String?): ValorantCareerEntity?
            = value?.let { moshi.adapter(ValorantCareerEntity::class.java).fromJson(it) }

    /**
     * The sports careers follow the same concrete-subclass pattern as the esports ones above. Each
     * pair must name the same class on both sides.
     */
    @TypeConverter
    fun basketballCareerToString(value: BasketballCareerEntity?): String?
            = value?.let { moshi.adapter(BasketballCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun basketballCareerFromString(value: String?): BasketballCareerEntity?
            = value?.let { moshi.adapter(BasketballCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun fitnessCareerToString(value: FitnessCareerEntity?): String?
            = value?.let { moshi.adapter(FitnessCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun fitnessCareerFromString(value: String?): FitnessCareerEntity?
            = value?.let { moshi.adapter(FitnessCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun footballCareerToString(value: FootballCareerEntity?): String?
            = value?.let { moshi.adapter(FootballCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun footballCareerFromString(value: String?): FootballCareerEntity?
            = value?.let { moshi.adapter(FootballCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun iceHockeyCareerToString(value: IceHockeyCareerEntity?): String?
            = value?.let { moshi.adapter(IceHockeyCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun iceHockeyCareerFromString(value: String?): IceHockeyCareerEntity?
            = value?.let { moshi.adapter(IceHockeyCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun rugbyCareerToString(value: RugbyCareerEntity?): String?
            = value?.let { moshi.adapter(RugbyCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun rugbyCareerFromString(value: String?): RugbyCareerEntity?
            = value?.let { moshi.adapter(RugbyCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun soccerCareerToString(value: SoccerCareerEntity?): String?
            = value?.let { moshi.adapter(SoccerCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun soccerCareerFromString(value: String?): SoccerCareerEntity?
            = value?.let { moshi.adapter(SoccerCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun volleyballCareerToString(value: VolleyballCareerEntity?): String?
            = value?.let { moshi.adapter(VolleyballCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun volleyballCareerFromString(value: String?): VolleyballCareerEntity?
            = value?.let { moshi.adapter(VolleyballCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun wowCareerToString(value: WowCareerEntity?): String?
            = value?.let { moshi.adapter(WowCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun wowCareerFromString(value: String?): WowCareerEntity?
            = value?.let { moshi.adapter(WowCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun lineage2CareerToString(value: Lineage2CareerEntity?): String?
            = value?.let { moshi.adapter(Lineage2CareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun lineage2CareerFromString(value: String?): Lineage2CareerEntity?
            = value?.let { moshi.adapter(Lineage2CareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun bladeAndSoulCareerToString(value: BladeAndSoulCareerEntity?): String?
            = value?.let { moshi.adapter(BladeAndSoulCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun bladeAndSoulCareerFromString(value: String?): BladeAndSoulCareerEntity?
            = value?.let { moshi.adapter(BladeAndSoulCareerEntity::class.java).fromJson(it) }

    @TypeConverter
    fun revelationOnlineCareerToString(value: RevelationCareerEntity?): String?
            = value?.let { moshi.adapter(RevelationCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun revelationOnlineCareerFromString(value: String?): RevelationCareerEntity?
            = value?.let { moshi.adapter(RevelationCareerEntity::class.java).fromJson(it) }

    /**
     * The fallback subtype, also registered in the polymorphic factory under its own label, is
     * stored here as its concrete class like every other career.
     */
    @TypeConverter
    fun unsupportedDisciplineCareerToString(value: UnsupportedDisciplineCareerEntity?): String?
            = value?.let { moshi.adapter(UnsupportedDisciplineCareerEntity::class.java).toJson(it) }

    @TypeConverter
    fun unsupportedDisciplineCareerFromString(value: String?): UnsupportedDisciplineCareerEntity?
            = value?.let { moshi.adapter(UnsupportedDisciplineCareerEntity::class.java).fromJson(it) }

}
