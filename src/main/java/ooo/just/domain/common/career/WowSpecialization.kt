/*
 * Enumerates class-and-specialization pairs, each serialized by Moshi as a lowercase string of
 * class, an underscore and specialization, such as "mage_fire" for MageFire. Constants are grouped
 * by class, two to four per class. toString and the deprecated companion restate every string, so
 * code outside Moshi sees the same text. The @Json name, the toString branch and the companion
 * constant are three hand-kept copies that must match.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class WowSpecialization {

    /**
     * Every string here has exactly one underscore, between the class part and the specialization
     * part, so "deathknight_blood" splits into "deathknight" and "blood", and all specializations
     * of one class share a prefix.
     */
    @Json(name = "warrior_arms")
    WarriorArms,

    @Json(name = "warrior_fury")
    WarriorFury,

    @Json(name = "warrior_protection")
    WarriorProtection,

    @Json(name = "paladin_holy")
    PaladinHoly,

    @Json(name = "paladin_protection")
    PaladinProtection,

    @Json(name = "paladin_retribution")
    PaladinRetribution,

    @Json(name = "druid_balance")
    DruidBalance,

    /**
     * Multi-word parts are run together with no second underscore: DruidFeralcombat maps to
     * "druid_feralcombat", and class parts join words the same way, as in "deathknight" and
     * "demonhunter".
     */
    @Json(name = "druid_feralcombat")
    DruidFeralcombat,

    @Json(name = "druid_guardian")
    DruidGuardian,

    @Json(name = "druid_restoration")
    DruidRestoration,

    @Json(name = "deathknight_blood")
    DeathknightBlood,

    @Json(name = "deathknight_frost")
    DeathknightFrost,

    @Json(name = "deathknight_unholy")
    DeathknightUnholy,

    @Json(name = "rogue_assassination")
    RogueAssassination,

    @Json(name = "rogue_combat")
    RogueCombat,

    @Json(name = "rogue_subtlety")
    RogueSubtlety,

    /**
     * Demon hunter is the only class with just two specializations in this list.
     */
    @Json(name = "demonhunter_havoc")
    DemonhunterHavoc,

    @Json(name = "demonhunter_vengeance")
    DemonhunterVengeance,

    @Json(name = "priest_shadow")
    PriestShadow,

    @Json(name = "priest_holy")
    PriestHoly,

    @Json(name = "priest_discipline")
    PriestDiscipline,

    @Json(name = "mage_frost")
    MageFrost,

    @Json(name = "mage_fire")
    MageFire,

    @Json(name = "mage_arcane")
    MageArcane,

    @Json(name = "warlock_destruction")
    WarlockDestruction,

    @Json(name = "warlock_demonology")
    WarlockDemonology,

    @Json(name = "warlock_affliction")
    WarlockAffliction,

    @Json(name = "monk_brewmaster")
    MonkBrewmaster,

    @Json(name = "monk_mistweaver")
    MonkMistweaver,

    @Json(name = "monk_windwalker")
    MonkWindwalker,

    @Json(name = "hunter_survival")
    HunterSurvival,

    @Json(name = "hunter_marksmanship")
    HunterMarksmanship,

    @Json(name = "hunter_beastmastery")
    HunterBeastmastery,

    @Json(name = "shaman_restoration")
    ShamanRestoration,

    @Json(name = "shaman_enhancement")
    ShamanEnhancement,

    /**
     * ShamanElemental closes the list; the semicolon separates the constants from the shared
     * members below.
     */
    @Json(name = "shaman_elemental")
    ShamanElemental;

    override fun toString() = when (this) {
        // There is no else branch, so the when must cover every constant; a constant added above
        // fails to compile until its string is added here.
        WarriorArms -> "warrior_arms"
        WarriorFury -> "warrior_fury"
        WarriorProtection -> "warrior_protection"
        PaladinHoly -> "paladin_holy"
        PaladinProtection -> "paladin_protection"
        PaladinRetribution -> "paladin_retribution"
        DruidBalance -> "druid_balance"
        DruidFeralcombat -> "druid_feralcombat"
        DruidGuardian -> "druid_guardian"
        DruidRestoration -> "druid_restoration"
        DeathknightBlood -> "deathknight_blood"
        DeathknightFrost -> "deathknight_frost"
        DeathknightUnholy -> "deathknight_unholy"
        RogueAssassination -> "rogue_assassination"
        RogueCombat -> "rogue_combat"
        RogueSubtlety -> "rogue_subtlety"
        DemonhunterHavoc -> "demonhunter_havoc"
        DemonhunterVengeance -> "demonhunter_vengeance"
        PriestShadow -> "priest_shadow"
        PriestHoly -> "priest_holy"
        PriestDiscipline -> "priest_discipline"
        MageFrost -> "mage_frost"
        MageFire -> "mage_fire"
        MageArcane -> "mage_arcane"
        WarlockDestruction -> "warlock_destruction"
        WarlockDemonology -> "warlock_demonology"
        WarlockAffliction -> "warlock_affliction"
        MonkBrewmaster -> "monk_brewmaster"
        MonkMistweaver -> "monk_mistweaver"
        MonkWindwalker -> "monk_windwalker"
        HunterSurvival -> "hunter_survival"
        HunterMarksmanship -> "hunter_marksmanship"
        HunterBeastmastery -> "hunter_beastmastery"
        ShamanRestoration -> "shaman_restoration"
        ShamanEnhancement -> "shaman_enhancement"
        ShamanElemental -> "shaman_elemental"
    }

    /**
     * The message points callers to the enum constants instead of the raw strings below.
     */
    @Deprecated(
        message = "Use default enum constructor instead",
    )
    companion object {
        const val WARRIOR_ARMS = "warrior_arms"
        const val WARRIOR_FURY = "warrior_fury"
        const val WARRIOR_PROTECTION = "warrior_protection"
        const val PALADIN_HOLY = "paladin_holy"
        const val PALADIN_PROTECTION = "paladin_protection"
        const val PALADIN_RETRIBUTION = "paladin_retribution"
        const val DRUID_BALANCE = "druid_balance"
        const val DRUID_FERALCOMBAT = "druid_feralcombat"
        const val DRUID_GUARDIAN = "druid_guardian"
        const val DRUID_RESTORATION = "druid_restoration"
        const val DEATHKNIGHT_BLOOD = "deathknight_blood"
        const val DEATHKNIGHT_FROST = "deathknight_frost"
        const val DEATHKNIGHT_UNHOLY = "deathknight_unholy"
        const val ROGUE_ASSASSINATION = "rogue_assassination"
        const val ROGUE_COMBAT = "rogue_combat"
        const val ROGUE_SUBTLETY = "rogue_subtlety"
        const val DEMONHUNTER_HAVOC = "demonhunter_havoc"
        const val DEMONHUNTER_VENGEANCE = "demonhunter_vengeance"
        const val PRIEST_SHADOW = "priest_shadow"
        const val PRIEST_HOLY = "priest_holy"
        const val PRIEST_DISCIPLINE = "priest_discipline"
        const val MAGE_FROST = "mage_frost"
        const val MAGE_FIRE = "mage_fire"
        const val MAGE_ARCANE = "mage_arcane"
        const val WARLOCK_DESTRUCTION = "warlock_destruction"
        const val WARLOCK_DEMONOLOGY = "warlock_demonology"
        const val WARLOCK_AFFLICTION = "warlock_affliction"
        const val MONK_BREWMASTER = "monk_brewmaster"
        const val MONK_MISTWEAVER = "monk_mistweaver"
        const val MONK_WINDWALKER = "monk_windwalker"
        const val HUNTER_SURVIVAL = "hunter_survival"
        const val HUNTER_MARKSMANSHIP = "hunter_marksmanship"
        const val HUNTER_BEASTMASTERY = "hunter_beastmastery"
        const val SHAMAN_RESTORATION = "shaman_restoration"
        const val SHAMAN_ENHANCEMENT = "shaman_enhancement"
        /**
         * A string renamed in the enum but not here would leave code comparing against this
         * constant silently out of step with serialized data.
         */
        const val SHAMAN_ELEMENTAL = "shaman_elemental"
    }
}
