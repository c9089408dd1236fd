/*
 * Lists twelve specializations, each tied to one snake_case name that both Moshi's @Json
 * annotation and toString use, so serialized JSON and string output match. Because the when in
 * toString is exhaustive, adding a constant without its branch fails to compile.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class BladeAndSoulSpecialization {
    @Json(name = BladeAndSoulSpecialization.ASSASSIN)
    Assassin,

    @Json(name = BladeAndSoulSpecialization.BLADE_DANCER)
    BladeDancer,

    @Json(name = BladeAndSoulSpecialization.BLADE_MASTER)
    BladeMaster,

    @Json(name = BladeAndSoulSpecialization.DESTROYER)
    Destroyer,

    @Json(name = BladeAndSoulSpecialization.FORCE_MASTER)
    ForceMaster,

    @Json(name = BladeAndSoulSpecialization.GUNSLINGER)
    Gunslinger,

    @Json(name = BladeAndSoulSpecialization.KUNG_FU_MASTER)
    KungFuMaster,

    @Json(name = BladeAndSoulSpecialization.SOUL_FIGHTER)
    SoulFighter,

    @Json(name = BladeAndSoulSpecialization.SUMMONER)
    Summoner,

    @Json(name = BladeAndSoulSpecialization.WARDEN)
    Warden,

    @Json(name = BladeAndSoulSpecialization.WARLOCK)
    Warlock,

    @Json(name = BladeAndSoulSpecialization.ZEN_ARCHER)
    ZenArcher;

    /**
     * Returns the same text Moshi writes for the constant, e.g. KungFuMaster yields
     * kung_fu_master.
     */
    override fun toString(): String = when (this) {
        Assassin -> ASSASSIN
        BladeDancer -> BLADE_DANCER
        BladeMaster -> BLADE_MASTER
        Destroyer -> DESTROYER
        ForceMaster -> FORCE_MASTER
        Gunslinger -> GUNSLINGER
        KungFuMaster -> KUNG_FU_MASTER
        SoulFighter -> SOUL_FIGHTER
        Summoner -> SUMMONER
        Warden -> WARDEN
        Warlock -> WARLOCK
        ZenArcher -> ZEN_ARCHER
    }

    /**
     * These must be const vals because annotation arguments have to be compile-time constants;
     * private limits their use to this enum.
     */
    private companion object {
        const val ASSASSIN = "assassin"
        const val BLADE_DANCER = "blade_dancer"
        const val BLADE_MASTER = "blade_master"
        const val DESTROYER = "destroyer"
        const val FORCE_MASTER = "force_master"
        const val GUNSLINGER = "gunslinger"
        const val KUNG_FU_MASTER = "kung_fu_master"
        const val SOUL_FIGHTER = "soul_fighter"
        const val SUMMONER = "summoner"
        const val WARDEN = "warden"
        const val WARLOCK = "warlock"
        const val ZEN_ARCHER = "zen_archer"
    }
}
