/*
 * Lists the character specializations a career record can name and fixes, for each one, the
 * lowercase snake_case string used in JSON. Moshi reads the @Json names when it converts between
 * JSON strings and these constants. toString returns that same string for text built outside
 * Moshi, and the deprecated companion repeats it once more as compile-time constants. The three
 * copies are kept by hand, so a renamed or added specialization must be changed in all of them, or
 * serialized output and string comparisons will drift apart.
 */
package ooo.just.domain.common.career

import com.squareup.moshi.Json

enum class Lineage2Specialization {

    /**
     * Moshi matches the JSON string exactly as written here, so "warrior" decodes to Warrior,
     * while "Warrior" or "WARRIOR" does not match this constant.
     */
    @Json(name = "warrior")
    Warrior,

    @Json(name = "human_knight")
    HumanKnight,

    @Json(name = "rogue")
    Rogue,

    @Json(name = "dark_avenger")
    DarkAvenger,

    @Json(name = "paladin")
    Paladin,

    @Json(name = "warlord")
    Warlord,

    @Json(name = "gladiator")
    Gladiator,

    @Json(name = "treasure_hunter")
    TreasureHunter,

    @Json(name = "hawkeye")
    Hawkeye,

    @Json(name = "human_wizard")
    HumanWizard,

    @Json(name = "cleric")
    Cleric,

    @Json(name = "sorcerer")
    Sorcerer,

    @Json(name = "necromancer")
    Necromancer,

    @Json(name = "warlock")
    Warlock,

    @Json(name = "bishop")
    Bishop,

    @Json(name = "prophet")
    Prophet,

    @Json(name = "elven_knight")
    ElvenKnight,

    @Json(name = "elven_scout")
    ElvenScout,

    @Json(name = "temple_knight")
    TempleKnight,

    @Json(name = "swordsinger")
    Swordsinger,

    @Json(name = "plains_walker")
    PlainsWalker,

    @Json(name = "silver_ranger")
    SilverRanger,

    @Json(name = "elven_wizard")
    ElvenWizard,

    @Json(name = "elven_oracle")
    ElvenOracle,

    @Json(name = "elemental_summoner")
    ElementalSummoner,

    @Json(name = "spellsinger")
    Spellsinger,

    @Json(name = "elder")
    Elder,

    @Json(name = "palus_knight")
    PalusKnight,

    @Json(name = "assassin")
    Assassin,

    @Json(name = "shillien_knight")
    ShillienKnight,

    @Json(name = "blade_dancer")
    BladeDancer,

    @Json(name = "abyss_walker")
    AbyssWalker,

    @Json(name = "phantom_ranger")
    PhantomRanger,

    @Json(name = "dark_wizard")
    DarkWizard,

    @Json(name = "shillien_oracle")
    ShillienOracle,

    @Json(name = "phantom_summoner")
    PhantomSummoner,

    @Json(name = "spell_howler")
    SpellHowler,

    @Json(name = "shillien_elder")
    ShillienElder,

    @Json(name = "orc_raider")
    OrcRaider,

    @Json(name = "monk")
    Monk,

    @Json(name = "destroyer")
    Destroyer,

    @Json(name = "tyrant")
    Tyrant,

    @Json(name = "orc_shaman")
    OrcShaman,

    @Json(name = "overlord")
    Overlord,

    @Json(name = "warcryer")
    Warcryer,

    @Json(name = "scavenger")
    Scavenger,

    @Json(name = "bounty_hunter")
    BountyHunter,

    @Json(name = "artisan")
    Artisan,

    /**
     * The semicolon ends the constant list; everything after it is a member shared by every
     * constant.
     */
    @Json(name = "warsmith")
    Warsmith;

    override fun toString() = when (this) {
        // The when is an expression over the enum with no else branch, so a new constant without
        // its own line here stops the build instead of falling back to a default.
        Warrior -> "warrior"
        HumanKnight -> "human_knight"
        Rogue -> "rogue"
        DarkAvenger -> "dark_avenger"
        Paladin -> "paladin"
        Warlord -> "warlord"
        Gladiator -> "gladiator"
        TreasureHunter -> "treasure_hunter"
        Hawkeye -> "hawkeye"
        HumanWizard -> "human_wizard"
        Cleric -> "cleric"
        Sorcerer -> "sorcerer"
        Necromancer -> "necromancer"
        Warlock -> "warlock"
        Bishop -> "bishop"
        Prophet -> "prophet"
        ElvenKnight -> "elven_knight"
        ElvenScout -> "elven_scout"
        TempleKnight -> "temple_knight"
        Swordsinger -> "swordsinger"
        PlainsWalker -> "plains_walker"
        SilverRanger -> "silver_ranger"
        ElvenWizard -> "elven_wizard"
        ElvenOracle -> "elven_oracle"
        ElementalSummoner -> "elemental_summoner"
        Spellsinger -> "spellsinger"
        Elder -> "elder"
        PalusKnight -> "palus_knight"
        Assassin -> "assassin"
        ShillienKnight -> "shillien_knight"
        BladeDancer -> "blade_dancer"
        AbyssWalker -> "abyss_walker"
        PhantomRanger -> "phantom_ranger"
        DarkWizard -> "dark_wizard"
        ShillienOracle -> "shillien_oracle"
        PhantomSummoner -> "phantom_summoner"
        SpellHowler -> "spell_howler"
        ShillienElder -> "shillien_elder"
        OrcRaider -> "orc_raider"
        Monk -> "monk"
        Destroyer -> "destroyer"
        Tyrant -> "tyrant"
        OrcShaman -> "orc_shaman"
        Overlord -> "overlord"
        Warcryer -> "warcryer"
        Scavenger -> "scavenger"
        BountyHunter -> "bounty_hunter"
        Artisan -> "artisan"
        Warsmith -> "warsmith"
    }

    /**
     * The deprecation message steers callers away from the raw strings below and toward the enum
     * constants themselves.
     */
    @Deprecated(
        message = "Use default enum constructor instead",
    )
    companion object {
        const val WARRIOR = "warrior"
        const val HUMAN_KNIGHT = "human_knight"
        const val ROGUE = "rogue"
        const val DARK_AVENGER = "dark_avenger"
        const val PALADIN = "paladin"
        const val WARLORD = "warlord"
        const val GLADIATOR = "gladiator"
        const val TREASURE_HUNTER = "treasure_hunter"
        const val HAWKEYE = "hawkeye"
        const val HUMAN_WIZARD = "human_wizard"
        const val CLERIC = "cleric"
        const val SORCERER = "sorcerer"
        const val NECROMANCER = "necromancer"
        const val WARLOCK = "warlock"
        const val BISHOP = "bishop"
        const val PROPHET = "prophet"
        const val ELVEN_KNIGHT = "elven_knight"
        const val ELVEN_SCOUT = "elven_scout"
        const val TEMPLE_KNIGHT = "temple_knight"
        const val SWORDSINGER = "swordsinger"
        const val PLAINS_WALKER = "plains_walker"
        const val SILVER_RANGER = "silver_ranger"
        const val ELVEN_WIZARD = "elven_wizard"
        const val ELVEN_ORACLE = "elven_oracle"
        const val ELEMENTAL_SUMMONER = "elemental_summoner"
        const val SPELLSINGER = "spellsinger"
        const val ELDER = "elder"
        const val PALUS_KNIGHT = "palus_knight"
        const val ASSASSIN = "assassin"
        const val SHILLIEN_KNIGHT = "shillien_knight"
        const val BLADE_DANCER = "blade_dancer"
        const val ABYSS_WALKER = "abyss_walker"
        const val PHANTOM_RANGER = "phantom_ranger"
        const val DARK_WIZARD = "dark_wizard"
        const val SHILLIEN_ORACLE = "shillien_oracle"
        const val PHANTOM_SUMMONER = "phantom_summoner"
        const val SPELL_HOWLER = "spell_howler"
        const val SHILLIEN_ELDER = "shillien_elder"
        const val ORC_RAIDER = "orc_raider"
        const val MONK = "monk"
        const val DESTROYER = "destroyer"
        const val TYRANT = "tyrant"
        const val ORC_SHAMAN = "orc_shaman"
        const val OVERLORD = "overlord"
        const val WARCRYER = "warcryer"
        const val SCAVENGER = "scavenger"
        const val BOUNTY_HUNTER = "bounty_hunter"
        const val ARTISAN = "artisan"
        /**
         * The list ends on the same specialization as the enum, one string per constant; a
         * specialization added above needs a matching entry here to keep the two sets equal.
         */
        const val WARSMITH = "warsmith"
    }
}
