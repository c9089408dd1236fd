/*
 * Turns domain values into text for the user by looking them up in the app's string resources
 * through a Context. It also converts density-independent sizes to pixels and builds a date
 * formatter for the resources' locale. Each mapper is a Context extension whose when expression
 * picks a resource id for the value and passes it to getString, so the text follows the
 * configuration the context carries at the moment of the call. getRole builds on getTeamRoleString
 * and drops the empty text that NoTeamRole.None yields. For several mappers, a plain top-level
 * function that takes the Context as its first argument delegates to the extension under a
 * separate JVM name; none of the functions keep state, so call order does not matter.
 */
package android.content

import java.text.SimpleDateFormat
import ooo.just.common.R
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.AmateurClubBase
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.Disability
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.DisabilitySupport
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.FootballTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.domain.common.SkateboardTeamRole
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.SportsmanAndManagersVisibility
import ooo.just.domain.common.StrongArm
import ooo.just.domain.common.StrongLeg
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.career.Career

/**
 * Density-independent pixels to pixels, truncated.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * Uses the same density product as the Int overload, but the input's fraction survives until the
 * final toInt, which truncates toward zero. For example, 1.5f at density 2.0 gives 3, 0.3f at
 * density 1.5 gives 0.45 and so 0, and -0.7f at density 2.0 gives -1.4 and so -1. Any input
 * smaller than one pixel after scaling comes out as 0.
 */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/**
 * "5 March, 14:30", in the language the resources are shown in.
 */
fun Context.monthDayTimeDateFormat(): SimpleDateFormat =
    SimpleDateFormat("d MMMM, HH:mm", resources.configuration.locales[0])

/**
 * The team roles of a career, joined by commas; empty when it has none.
 */
fun Context.getRole(career: Career?): String =
    career?.teamRoles.orEmpty()
        .map { getTeamRoleString(it) }
        .filter { it.isNotEmpty() }
        .joinToString()

/**
 * The name of a team role, whichever discipline's it is; the empty string for NoTeamRole.
 */
fun Context.getTeamRoleString(teamRole: TeamRole): String = when (teamRole) {
    // NoTeamRole.None is the only branch that yields no text, and getRole filters out empty
    // strings. So a career with roles [None, VolleyballTeamRole.Setter] joins to the setter text
    // alone, with no leading comma.
    NoTeamRole.None -> ""
    // The when is an expression with no else branch, so the compiler accepts it only while every
    // TeamRole value has a branch. Adding a role to any discipline fails compilation here until a
    // resource is chosen for it.
    BasketballTeamRole.PointsGuard -> getString(R.string.team_role_points_guard)
    BasketballTeamRole.ShootingGuard -> getString(R.string.team_role_shooting_guard)
    BasketballTeamRole.SmallForward -> getString(R.string.team_role_small_forward)
    BasketballTeamRole.PowerForward -> getString(R.string.team_role_power_forward)
    // team_role_center is also used by FootballTeamRole.Center, so both disciplines show identical
    // text, and editing that resource changes both.
    BasketballTeamRole.Center -> getString(R.string.team_role_center)
    CsgoTeamRole.InGameLeader -> getString(R.string.team_role_in_game_leader)
    CsgoTeamRole.Entry -> getString(R.string.team_role_entry)
    CsgoTeamRole.Sniper -> getString(R.string.team_role_sniper)
    CsgoTeamRole.Lurk -> getString(R.string.team_role_lurk)
    // team_role_support is shared with LeagueOfLegendsTeamRole.Support, so both roles show the
    // same text.
    CsgoTeamRole.Support -> getString(R.string.team_role_support)
    Dota2TeamRole.Core -> getString(R.string.team_role_core)
    Dota2TeamRole.Midliner -> getString(R.string.team_role_midliner)
    Dota2TeamRole.Hardliner -> getString(R.string.team_role_hardliner)
    // Dota2 supports are split by position into two resources of their own,
    // team_role_support_4th_position and team_role_support_5th_position. Neither uses the shared
    // team_role_support.
    Dota2TeamRole.Support4thPosition -> getString(R.string.team_role_support_4th_position)
    Dota2TeamRole.Support5thPosition -> getString(R.string.team_role_support_5th_position)
    // Every fitness value gets a resource that no other branch of this when uses. Changing one of
    // these strings therefore affects only the fitness role it belongs to.
    FitnessTeamRole.Aerobics -> getString(R.string.team_role_aerobics)
    FitnessTeamRole.BodySculpt -> getString(R.string.team_role_body_sculpt)
    FitnessTeamRole.BodyFlex -> getString(R.string.team_role_body_flex)
    FitnessTeamRole.BodyPump -> getString(R.string.team_role_body_pump)
    FitnessTeamRole.Callanetics -> getString(R.string.team_role_callanetics)
    FitnessTeamRole.Cardio -> getString(R.string.team_role_cardio)
    FitnessTeamRole.CardioStrip -> getString(R.string.team_role_cardio_strip)
    FitnessTeamRole.Crossfit -> getString(R.string.team_role_crossfit)
    FitnessTeamRole.DanceAerobics -> getString(R.string.team_role_dance_aerobics)
    FitnessTeamRole.Fitball -> getString(R.string.team_role_fitball)
    FitnessTeamRole.MartialArts -> getString(R.string.team_role_martial_arts)
    FitnessTeamRole.Pilates -> getString(R.string.team_role_pilates)
    FitnessTeamRole.PoleDance -> getString(R.string.team_role_pole_dance)
    FitnessTeamRole.Shaping -> getString(R.string.team_role_shaping)
    FitnessTeamRole.StepAerobics -> getString(R.string.team_role_step_aerobics)
    FitnessTeamRole.StrengthTraining -> getString(R.string.team_role_strength_training)
    FitnessTeamRole.StripPlastic -> getString(R.string.team_role_strip_plastic)
    FitnessTeamRole.Yoga -> getString(R.string.team_role_yoga)
    FootballTeamRole.Quarterback -> getString(R.string.team_role_quarterback)
    FootballTeamRole.TightEnd -> getString(R.string.team_role_tight_end)
    FootballTeamRole.WideReceiver -> getString(R.string.team_role_wide_receiver)
    // team_role_fullback is shared with RugbyTeamRole.Fullback, so football and rugby fullbacks
    // read the same.
    FootballTeamRole.Fullback -> getString(R.string.team_role_fullback)
    FootballTeamRole.Runningback -> getString(R.string.team_role_runningback)
    FootballTeamRole.OffensiveTackle -> getString(R.string.team_role_offensive_tackle)
    FootballTeamRole.OffensiveGuard -> getString(R.string.team_role_offensive_guard)
    // Reuses team_role_center from the basketball branch rather than a football-only resource.
    FootballTeamRole.Center -> getString(R.string.team_role_center)
    FootballTeamRole.DefensiveEnd -> getString(R.string.team_role_defensive_end)
    FootballTeamRole.DefensiveTackle -> getString(R.string.team_role_defensive_tackle)
    FootballTeamRole.Cornerback -> getString(R.string.team_role_cornerback)
    FootballTeamRole.Linebacker -> getString(R.string.team_role_linebacker)
    FootballTeamRole.FreeSafety -> getString(R.string.team_role_free_safety)
    FootballTeamRole.StrongSafety -> getString(R.string.team_role_strong_safety)
    // team_role_left_wing and team_role_right_wing are shared with the rugby wings, so these roles
    // read the same in both sports.
    IceHockeyTeamRole.LeftWing -> getString(R.string.team_role_left_wing)
    IceHockeyTeamRole.RightWing -> getString(R.string.team_role_right_wing)
    // IceHockeyTeamRole.Centre uses team_role_centre, a resource distinct from the
    // team_role_center used by basketball and football. So the spelling shown comes from each
    // resource, not from the role's name.
    IceHockeyTeamRole.Centre -> getString(R.string.team_role_centre)
    IceHockeyTeamRole.Rover -> getString(R.string.team_role_rover)
    IceHockeyTeamRole.Point -> getString(R.string.team_role_point)
    IceHockeyTeamRole.CoverPoint -> getString(R.string.team_role_cover_point)
    IceHockeyTeamRole.GoalTender -> getString(R.string.team_role_goal_tender)
    LeagueOfLegendsTeamRole.Mid -> getString(R.string.team_role_mid)
    LeagueOfLegendsTeamRole.Jungler -> getString(R.string.team_role_jungler)
    LeagueOfLegendsTeamRole.Top -> getString(R.string.team_role_top)
    LeagueOfLegendsTeamRole.AttackDamageCarry -> getString(R.string.team_role_attack_damage_carry)
    // Shares team_role_support with CsgoTeamRole.Support.
    LeagueOfLegendsTeamRole.Support -> getString(R.string.team_role_support)
    OverwatchTeamRole.MainTank -> getString(R.string.team_role_main_tank)
    OverwatchTeamRole.Offtank -> getString(R.string.team_role_offtank)
    OverwatchTeamRole.MainHealer -> getString(R.string.team_role_main_healer)
    // SecondarySupport has its own resource, team_role_secondary_support, not the shared
    // team_role_support.
    OverwatchTeamRole.SecondarySupport -> getString(R.string.team_role_secondary_support)
    OverwatchTeamRole.DamageDealer -> getString(R.string.team_role_damage_dealer)
    OverwatchTeamRole.Flex -> getString(R.string.team_role_flex)
    RugbyTeamRole.LooseheadProp -> getString(R.string.team_role_loosehead_prop)
    RugbyTeamRole.Hooker -> getString(R.string.team_role_hooker)
    RugbyTeamRole.TightheadProp -> getString(R.string.team_role_tighthead_prop)
    RugbyTeamRole.Number4Lock -> getString(R.string.team_role_number_4_lock)
    RugbyTeamRole.Number5Lock -> getString(R.string.team_role_number_5_lock)
    RugbyTeamRole.BlindsideFlanker -> getString(R.string.team_role_blindside_flanker)
    RugbyTeamRole.OpensideFlanker -> getString(R.string.team_role_openside_flanker)
    RugbyTeamRole.Number8 -> getString(R.string.team_role_number_8)
    RugbyTeamRole.ScrumHalf -> getString(R.string.team_role_scrum_half)
    RugbyTeamRole.FlyHalf -> getString(R.string.team_role_fly_half)
    // Shares team_role_left_wing with IceHockeyTeamRole.LeftWing.
    RugbyTeamRole.LeftWing -> getString(R.string.team_role_left_wing)
    // Inside and outside centre each have their own resource and do not reuse team_role_centre or
    // team_role_center.
    RugbyTeamRole.InsideCentre -> getString(R.string.team_role_inside_centre)
    RugbyTeamRole.OutsideCentre -> getString(R.string.team_role_outside_centre)
    // Shares team_role_right_wing with IceHockeyTeamRole.RightWing.
    RugbyTeamRole.RightWing -> getString(R.string.team_role_right_wing)
    // Shares team_role_fullback with FootballTeamRole.Fullback.
    RugbyTeamRole.Fullback -> getString(R.string.team_role_fullback)
    SkateboardTeamRole.Longboard -> getString(R.string.team_role_longboard)
    SkateboardTeamRole.Freestyle -> getString(R.string.team_role_freestyle)
    SkateboardTeamRole.VertOrRamp -> getString(R.string.team_role_vert_or_ramp)
    SkateboardTeamRole.Pool -> getString(R.string.team_role_pool)
    SkateboardTeamRole.OldSchool -> getString(R.string.team_role_old_school)
    SkateboardTeamRole.Miniramp -> getString(R.string.team_role_miniramp)
    SkateboardTeamRole.Street -> getString(R.string.team_role_street)
    SkateboardTeamRole.Park -> getString(R.string.team_role_park)
    SkateboardTeamRole.Cruising -> getString(R.string.team_role_cruising)
    SkateboardTeamRole.Downhill -> getString(R.string.team_role_downhill)
    SoccerTeamRole.Goalkeeper -> getString(R.string.team_role_goalkeeper)
    SoccerTeamRole.Defender -> getString(R.string.team_role_defender)
    SoccerTeamRole.DefensiveMidfield -> getString(R.string.team_role_defensive_midfield)
    SoccerTeamRole.AttackingMidfield -> getString(R.string.team_role_attacking_midfield)
    SoccerTeamRole.WideMidfield -> getString(R.string.team_role_wide_midfield)
    SoccerTeamRole.CentreForward -> getString(R.string.team_role_centre_forward)
    SoccerTeamRole.SecondStriker -> getString(R.string.team_role_second_striker)
    SoccerTeamRole.Winger -> getString(R.string.team_role_winger)
    SoccerTeamRole.CentreBack -> getString(R.string.team_role_centre_back)
    // ValorantTeamRole values are separate from the ValorantCharacter values handled by
    // getValorantCharacterString, and the two sets use different resource prefixes.
    ValorantTeamRole.Initiator -> getString(R.string.team_role_initiator)
    ValorantTeamRole.Controller -> getString(R.string.team_role_controller)
    ValorantTeamRole.Sentinel -> getString(R.string.team_role_sentinel)
    ValorantTeamRole.Duelist -> getString(R.string.team_role_duelist)
    VolleyballTeamRole.Setter -> getString(R.string.team_role_setter)
    VolleyballTeamRole.Libero -> getString(R.string.team_role_libero)
    VolleyballTeamRole.MiddleBlocker -> getString(R.string.team_role_middle_blocker)
    VolleyballTeamRole.OutsideHitter -> getString(R.string.team_role_outside_hitter)
    VolleyballTeamRole.OppositeHitter -> getString(R.string.team_role_opposite_hitter)
    // This is the last branch. Because the when has no fallback, a TeamRole value missing above is
    // a compile error rather than an empty string at run time.
    VolleyballTeamRole.DefensiveSpecialist -> getString(R.string.team_role_defensive_specialist)
}

/**
 * The extension Context.getTeamRoleString(TeamRole) already compiles to a static method
 * getTeamRoleString(Context, TeamRole) in the file class. This plain function has the same
 * parameters, so it would clash on the JVM; JvmName renames it to getTeamRoleStringOf. Kotlin
 * callers may use either form, and both return the same text because this one only delegates.
 */
@JvmName("getTeamRoleStringOf")
fun getTeamRoleString(context: Context, teamRole: TeamRole): String = context.getTeamRoleString(teamRole)

/**
 * The when yields a string resource id, not text, so the single getString call around it resolves
 * whichever branch was taken. Every JobStatus value needs a branch because there is no else.
 */
fun Context.getJobStatusString(jobStatus: JobStatus): String = getString(
    when (jobStatus) {
        JobStatus.Contract -> R.string.job_status_contract
        JobStatus.Free -> R.string.job_status_free
        JobStatus.Hiring -> R.string.job_status_hiring
        // Adding a JobStatus value without a branch here stops compilation instead of falling
        // through to some default text.
        JobStatus.ExpiringContract -> R.string.job_status_expiring_contract
    }
)

/**
 * Follows the same JvmName pattern as getTeamRoleStringOf: the rename avoids a clash with the
 * static form of the extension above, and the body only delegates.
 */
@JvmName("getJobStatusStringOf")
fun getJobStatusString(context: Context, jobStatus: JobStatus): String = context.getJobStatusString(jobStatus)

/**
 * Gender.NotSpecified has its own resource, gender_not_specified, rather than the empty string
 * that NoTeamRole.None gets in getTeamRoleString. This mapper has no Of wrapper, so Java calls the
 * extension itself as a static method of the file class, passing the Context first.
 */
fun Context.getGenderString(gender: Gender): String = getString(
    when (gender) {
        Gender.Male -> R.string.gender_male
        Gender.Female -> R.string.gender_female
        Gender.Other -> R.string.gender_other
        Gender.NotSpecified -> R.string.gender_not_specified
    }
)

/**
 * TournamentExperience has two values with tournament_experience resources. TournamentStatus below
 * has its own tournament_status_online, so the two online texts come from separate resources and
 * can be worded differently.
 */
fun Context.getTournamentExperienceString(tournamentExperience: TournamentExperience): String = getString(
    when (tournamentExperience) {
        TournamentExperience.Lan -> R.string.tournament_experience_lan
        TournamentExperience.Online -> R.string.tournament_experience_online
    }
)

/**
 * This Java-facing wrapper is renamed to getTournamentExperienceStringOf so that it does not share
 * a JVM signature with the extension above.
 */
@JvmName("getTournamentExperienceStringOf")
fun getTournamentExperienceString(context: Context, tournamentExperience: TournamentExperience): String = context.getTournamentExperienceString(tournamentExperience)

/**
 * Each Achievement value maps one to one to achievement_local, achievement_regional or
 * achievement_world. The result depends only on the value and the context's current resources.
 */
fun Context.getAchievementString(achievement: Achievement): String = getString(
    when (achievement) {
        Achievement.Local -> R.string.achievement_local
        Achievement.Regional -> R.string.achievement_regional
        Achievement.World -> R.string.achievement_world
    }
)

/**
 * The wrapper passes both arguments to the extension unchanged, so the two forms cannot disagree.
 */
@JvmName("getAchievementStringOf")
fun getAchievementString(context: Context, achievement: Achievement): String = context.getAchievementString(achievement)

/**
 * DisabilitySearch, unlike Disability below, has All as a value of its own, resolved to
 * disability_search_all like any other value.
 */
fun Context.getDisabilitySearchString(disabilitySearch: DisabilitySearch): String = getString(
    when (disabilitySearch) {
        DisabilitySearch.All -> R.string.disability_search_all
        DisabilitySearch.WithDisability -> R.string.disability_search_with_disability
        DisabilitySearch.WithoutDisability -> R.string.disability_search_without_disability
    }
)

/**
 * The wrapper is named getDisabilitySearchStringOf for the same JVM clash reason as the other Of
 * wrappers.
 */
@JvmName("getDisabilitySearchStringOf")
fun getDisabilitySearchString(context: Context, disabilitySearch: DisabilitySearch): String = context.getDisabilitySearchString(disabilitySearch)

/**
 * Disability.None maps to a real resource, disability_none, not the empty string, so it is
 * displayed like the other values. Like Gender, Disability has no Of wrapper.
 */
fun Context.getDisabilityString(disability: Disability): String = getString(
    when (disability) {
        Disability.None -> R.string.disability_none
        Disability.PhysicalImpairment -> R.string.disability_physical_impairment
        Disability.ImpairedMusclePower -> R.string.disability_impaired_muscle_power
        Disability.ImpairedPassiveRangeOfMovement -> R.string.disability_impaired_passive_range_of_movement
        Disability.LossOfLimbOrLimbDeficiency -> R.string.disability_loss_of_limb_or_limb_deficiency
        Disability.LegLengthDifference -> R.string.disability_leg_length_difference
        Disability.ShortStature -> R.string.disability_short_stature
        Disability.VisualImpairment -> R.string.disability_visual_impairment
        Disability.IntellectualDisability -> R.string.disability_intellectual_disability
    }
)

/**
 * DisabilitySupport has exactly two values, so this when has two branches; a third value would
 * need a third branch before the code compiles.
 */
fun Context.getDisabilitySupportString(disabilitySupport: DisabilitySupport): String = getString(
    when (disabilitySupport) {
        DisabilitySupport.Yes -> R.string.disability_support_yes
        DisabilitySupport.No -> R.string.disability_support_no
    }
)

/**
 * StrongArm.Both has its own resource rather than combining the left and right texts.
 */
fun Context.getStrongArmString(strongArm: StrongArm): String = getString(
    when (strongArm) {
        StrongArm.Right -> R.string.strong_arm_right
        StrongArm.Left -> R.string.strong_arm_left
        StrongArm.Both -> R.string.strong_arm_both
    }
)

/**
 * This Java-facing wrapper only delegates to getStrongArmString.
 */
@JvmName("getStrongArmStringOf")
fun getStrongArmString(context: Context, strongArm: StrongArm): String = context.getStrongArmString(strongArm)

/**
 * Mirrors getStrongArmString value for value but resolves to the strong_leg resources and has no
 * Of wrapper.
 */
fun Context.getStrongLegString(strongLeg: StrongLeg): String = getString(
    when (strongLeg) {
        StrongLeg.Right -> R.string.strong_leg_right
        StrongLeg.Left -> R.string.strong_leg_left
        StrongLeg.Both -> R.string.strong_leg_both
    }
)

/**
 * The function is named for a sportsmen level while the parameter is an ExperienceLevel, and its
 * resource keys follow the function name. Any is mapped like the other values, to
 * sportsmen_level_any.
 */
fun Context.getSportsmenLevelString(experienceLevel: ExperienceLevel): String = getString(
    when (experienceLevel) {
        ExperienceLevel.Professional -> R.string.sportsmen_level_professional
        ExperienceLevel.Amateur -> R.string.sportsmen_level_amateur
        ExperienceLevel.Any -> R.string.sportsmen_level_any
    }
)

/**
 * Each Platform value resolves to its own platform_ resource, so platform names shown to the user
 * come from the string resources rather than the enum names.
 */
fun Context.getPlatformString(platform: Platform): String = getString(
    when (platform) {
        Platform.Playstation -> R.string.platform_playstation
        Platform.Pc -> R.string.platform_pc
        Platform.Xbox -> R.string.platform_xbox
        Platform.Switch -> R.string.platform_switch
    }
)

/**
 * TournamentStatus.Any is mapped like Online and Offline, to tournament_status_any, rather than to
 * the empty string.
 */
fun Context.getTournamentStatusString(tournamentStatus: TournamentStatus): String = getString(
    when (tournamentStatus) {
        TournamentStatus.Any -> R.string.tournament_status_any
        TournamentStatus.Online -> R.string.tournament_status_online
        TournamentStatus.Offline -> R.string.tournament_status_offline
    }
)

/**
 * Each ReportCause resolves to its own report_cause_ resource. Adding a cause requires both a
 * branch here and a matching resource.
 */
fun Context.getReportCauseString(reportCause: ReportCause): String = getString(
    when (reportCause) {
        ReportCause.ChatAbuse -> R.string.report_cause_chat_abuse
        ReportCause.FalseInformation -> R.string.report_cause_false_information
        ReportCause.Misleading -> R.string.report_cause_misleading
        ReportCause.BadContent -> R.string.report_cause_bad_content
    }
)

/**
 * The parameter type is AmateurClubBase, while the function and its resources use the
 * club_based_on prefix. Other resolves to club_based_on_other like any named base.
 */
fun Context.getClubBasedOnString(amateurClubBase: AmateurClubBase): String = getString(
    when (amateurClubBase) {
        AmateurClubBase.School -> R.string.club_based_on_school
        AmateurClubBase.University -> R.string.club_based_on_university
        AmateurClubBase.College -> R.string.club_based_on_college
        AmateurClubBase.WorkPlace -> R.string.club_based_on_work_place
        AmateurClubBase.Other -> R.string.club_based_on_other
    }
)

/**
 * UserSocialVisibility has five values, each with its own user_social_visibility_ resource,
 * including Nobody.
 */
fun Context.getUserSocialVisibilityString(userSocialVisibility: UserSocialVisibility): String = getString(
    when (userSocialVisibility) {
        UserSocialVisibility.All -> R.string.user_social_visibility_all
        UserSocialVisibility.Contacts -> R.string.user_social_visibility_contacts
        UserSocialVisibility.Me -> R.string.user_social_visibility_me
        UserSocialVisibility.Managers -> R.string.user_social_visibility_managers
        UserSocialVisibility.Nobody -> R.string.user_social_visibility_nobody
    }
)

/**
 * SportsmanAndManagersVisibility has only All and Me. Its resources are separate from the
 * UserSocialVisibility ones even though those value names overlap, so the texts can differ.
 */
fun Context.getSportsmanAndManagersVisibilityString(sportsmanAndManagersVisibility: SportsmanAndManagersVisibility): String = getString(
    when (sportsmanAndManagersVisibility) {
        SportsmanAndManagersVisibility.All -> R.string.sportsman_and_managers_visibility_all
        SportsmanAndManagersVisibility.Me -> R.string.sportsman_and_managers_visibility_me
    }
)

/**
 * DisciplineType has five values, each resolved to a discipline_type_ resource.
 */
fun Context.getDisciplineTypeString(disciplineType: DisciplineType): String = getString(
    when (disciplineType) {
        DisciplineType.ClassicSport -> R.string.discipline_type_classic_sport
        DisciplineType.Esports -> R.string.discipline_type_esports
        DisciplineType.Paralympic -> R.string.discipline_type_paralympic
        DisciplineType.Solo -> R.string.discipline_type_solo
        DisciplineType.Mmo -> R.string.discipline_type_mmo
    }
)

/**
 * Each WowSpecialization value names a class and a specialization, and its resource key follows
 * wow_specialization_ plus both in snake case; for example, WarriorArms becomes
 * wow_specialization_warrior_arms. Branches are grouped by class, and their order has no effect on
 * the result.
 */
fun Context.getWowSpecializationString(wowSpecialization: WowSpecialization): String = getString(
    when (wowSpecialization) {
        WowSpecialization.WarriorArms -> R.string.wow_specialization_warrior_arms
        WowSpecialization.WarriorFury -> R.string.wow_specialization_warrior_fury
        WowSpecialization.WarriorProtection -> R.string.wow_specialization_warrior_protection
        WowSpecialization.PaladinHoly -> R.string.wow_specialization_paladin_holy
        WowSpecialization.PaladinProtection -> R.string.wow_specialization_paladin_protection
        WowSpecialization.PaladinRetribution -> R.string.wow_specialization_paladin_retribution
        WowSpecialization.DruidBalance -> R.string.wow_specialization_druid_balance
        WowSpecialization.DruidFeralcombat -> R.string.wow_specialization_druid_feralcombat
        WowSpecialization.DruidGuardian -> R.string.wow_specialization_druid_guardian
        WowSpecialization.DruidRestoration -> R.string.wow_specialization_druid_restoration
        WowSpecialization.DeathknightBlood -> R.string.wow_specialization_deathknight_blood
        WowSpecialization.DeathknightFrost -> R.string.wow_specialization_deathknight_frost
        WowSpecialization.DeathknightUnholy -> R.string.wow_specialization_deathknight_unholy
        WowSpecialization.RogueAssassination -> R.string.wow_specialization_rogue_assassination
        WowSpecialization.RogueCombat -> R.string.wow_specialization_rogue_combat
        WowSpecialization.RogueSubtlety -> R.string.wow_specialization_rogue_subtlety
        WowSpecialization.DemonhunterHavoc -> R.string.wow_specialization_demonhunter_havoc
        WowSpecialization.DemonhunterVengeance -> R.string.wow_specialization_demonhunter_vengeance
        WowSpecialization.PriestShadow -> R.string.wow_specialization_priest_shadow
        WowSpecialization.PriestHoly -> R.string.wow_specialization_priest_holy
        WowSpecialization.PriestDiscipline -> R.string.wow_specialization_priest_discipline
        WowSpecialization.MageFrost -> R.string.wow_specialization_mage_frost
        WowSpecialization.MageFire -> R.string.wow_specialization_mage_fire
        WowSpecialization.MageArcane -> R.string.wow_specialization_mage_arcane
        WowSpecialization.WarlockDestruction -> R.string.wow_specialization_warlock_destruction
        WowSpecialization.WarlockDemonology -> R.string.wow_specialization_warlock_demonology
        WowSpecialization.WarlockAffliction -> R.string.wow_specialization_warlock_affliction
        WowSpecialization.MonkBrewmaster -> R.string.wow_specialization_monk_brewmaster
        WowSpecialization.MonkMistweaver -> R.string.wow_specialization_monk_mistweaver
        WowSpecialization.MonkWindwalker -> R.string.wow_specialization_monk_windwalker
        WowSpecialization.HunterSurvival -> R.string.wow_specialization_hunter_survival
        WowSpecialization.HunterMarksmanship -> R.string.wow_specialization_hunter_marksmanship
        WowSpecialization.HunterBeastmastery -> R.string.wow_specialization_hunter_beastmastery
        WowSpecialization.ShamanRestoration -> R.string.wow_specialization_shaman_restoration
        WowSpecialization.ShamanEnhancement -> R.string.wow_specialization_shaman_enhancement
        WowSpecialization.ShamanElemental -> R.string.wow_specialization_shaman_elemental
    }
)

/**
 * WowFaction has two values; a third would need a branch here before the code compiles.
 */
fun Context.getWowFactionString(wowFaction: WowFaction): String = getString(
    when (wowFaction) {
        WowFaction.Alliance -> R.string.wow_faction_alliance
        WowFaction.Horde -> R.string.wow_faction_horde
    }
)

/**
 * ValorantCharacter has ten values, each with a valorant_character_ resource. These are separate
 * from ValorantTeamRole in getTeamRoleString.
 */
fun Context.getValorantCharacterString(valorantCharacter: ValorantCharacter): String = getString(
    when (valorantCharacter) {
        ValorantCharacter.Breach -> R.string.valorant_character_breach
        ValorantCharacter.Brimstone -> R.string.valorant_character_brimstone
        ValorantCharacter.Cypher -> R.string.valorant_character_cypher
        ValorantCharacter.Jett -> R.string.valorant_character_jett
        ValorantCharacter.Omen -> R.string.valorant_character_omen
        ValorantCharacter.Phoenix -> R.string.valorant_character_phoenix
        ValorantCharacter.Raze -> R.string.valorant_character_raze
        ValorantCharacter.Sage -> R.string.valorant_character_sage
        ValorantCharacter.Sova -> R.string.valorant_character_sova
        ValorantCharacter.Viper -> R.string.valorant_character_viper
    }
)

/**
 * This Java-facing wrapper is renamed to getValorantCharacterStringOf so that it does not clash
 * with the static form of the extension.
 */
@JvmName("getValorantCharacterStringOf")
fun getValorantCharacterString(context: Context, valorantCharacter: ValorantCharacter): String = context.getValorantCharacterString(valorantCharacter)

/**
 * Each RevelationSpecialization value resolves to a revelation_specialization_ resource.
 * Revelation and Blade and Soul both have a Gunslinger, but the two come from separate resources.
 */
fun Context.getRevelationSpecializationString(revelationSpecialization: RevelationSpecialization): String = getString(
    when (revelationSpecialization) {
        RevelationSpecialization.Vanguard -> R.string.revelation_specialization_vanguard
        RevelationSpecialization.Swordmage -> R.string.revelation_specialization_swordmage
        RevelationSpecialization.Gunslinger -> R.string.revelation_specialization_gunslinger
        RevelationSpecialization.Blademaster -> R.string.revelation_specialization_blademaster
        RevelationSpecialization.Spiritshaper -> R.string.revelation_specialization_spiritshaper
        RevelationSpecialization.Occultist -> R.string.revelation_specialization_occultist
    }
)

/**
 * Resource keys are the value names in snake case after lineage2_specialization_; for example,
 * HumanKnight becomes lineage2_specialization_human_knight. The when has no else, so every value
 * must be listed.
 */
fun Context.getLineage2SpecializationString(lineage2Specialization: Lineage2Specialization): String = getString(
    when (lineage2Specialization) {
        Lineage2Specialization.Warrior -> R.string.lineage2_specialization_warrior
        Lineage2Specialization.HumanKnight -> R.string.lineage2_specialization_human_knight
        Lineage2Specialization.Rogue -> R.string.lineage2_specialization_rogue
        Lineage2Specialization.DarkAvenger -> R.string.lineage2_specialization_dark_avenger
        Lineage2Specialization.Paladin -> R.string.lineage2_specialization_paladin
        Lineage2Specialization.Warlord -> R.string.lineage2_specialization_warlord
        Lineage2Specialization.Gladiator -> R.string.lineage2_specialization_gladiator
        Lineage2Specialization.TreasureHunter -> R.string.lineage2_specialization_treasure_hunter
        Lineage2Specialization.Hawkeye -> R.string.lineage2_specialization_hawkeye
        Lineage2Specialization.HumanWizard -> R.string.lineage2_specialization_human_wizard
        Lineage2Specialization.Cleric -> R.string.lineage2_specialization_cleric
        Lineage2Specialization.Sorcerer -> R.string.lineage2_specialization_sorcerer
        Lineage2Specialization.Necromancer -> R.string.lineage2_specialization_necromancer
        Lineage2Specialization.Warlock -> R.string.lineage2_specialization_warlock
        Lineage2Specialization.Bishop -> R.string.lineage2_specialization_bishop
        Lineage2Specialization.Prophet -> R.string.lineage2_specialization_prophet
        Lineage2Specialization.ElvenKnight -> R.string.lineage2_specialization_elven_knight
        Lineage2Specialization.ElvenScout -> R.string.lineage2_specialization_elven_scout
        Lineage2Specialization.TempleKnight -> R.string.lineage2_specialization_temple_knight
        Lineage2Specialization.Swordsinger -> R.string.lineage2_specialization_swordsinger
        Lineage2Specialization.PlainsWalker -> R.string.lineage2_specialization_plains_walker
        Lineage2Specialization.SilverRanger -> R.string.lineage2_specialization_silver_ranger
        Lineage2Specialization.ElvenWizard -> R.string.lineage2_specialization_elven_wizard
        Lineage2Specialization.ElvenOracle -> R.string.lineage2_specialization_elven_oracle
        Lineage2Specialization.ElementalSummoner -> R.string.lineage2_specialization_elemental_summoner
        Lineage2Specialization.Spellsinger -> R.string.lineage2_specialization_spellsinger
        Lineage2Specialization.Elder -> R.string.lineage2_specialization_elder
        Lineage2Specialization.PalusKnight -> R.string.lineage2_specialization_palus_knight
        // Lineage2Specialization.Assassin and BladeAndSoulSpecialization.Assassin are different
        // types with separate resources, so the same name can read differently for each game.
        Lineage2Specialization.Assassin -> R.string.lineage2_specialization_assassin
        Lineage2Specialization.ShillienKnight -> R.string.lineage2_specialization_shillien_knight
        // BladeDancer also occurs in BladeAndSoulSpecialization, again with its own resource.
        Lineage2Specialization.BladeDancer -> R.string.lineage2_specialization_blade_dancer
        Lineage2Specialization.AbyssWalker -> R.string.lineage2_specialization_abyss_walker
        Lineage2Specialization.PhantomRanger -> R.string.lineage2_specialization_phantom_ranger
        Lineage2Specialization.DarkWizard -> R.string.lineage2_specialization_dark_wizard
        Lineage2Specialization.ShillienOracle -> R.string.lineage2_specialization_shillien_oracle
        Lineage2Specialization.PhantomSummoner -> R.string.lineage2_specialization_phantom_summoner
        Lineage2Specialization.SpellHowler -> R.string.lineage2_specialization_spell_howler
        Lineage2Specialization.ShillienElder -> R.string.lineage2_specialization_shillien_elder
        Lineage2Specialization.OrcRaider -> R.string.lineage2_specialization_orc_raider
        Lineage2Specialization.Monk -> R.string.lineage2_specialization_monk
        Lineage2Specialization.Destroyer -> R.string.lineage2_specialization_destroyer
        Lineage2Specialization.Tyrant -> R.string.lineage2_specialization_tyrant
        Lineage2Specialization.OrcShaman -> R.string.lineage2_specialization_orc_shaman
        Lineage2Specialization.Overlord -> R.string.lineage2_specialization_overlord
        Lineage2Specialization.Warcryer -> R.string.lineage2_specialization_warcryer
        Lineage2Specialization.Scavenger -> R.string.lineage2_specialization_scavenger
        Lineage2Specialization.BountyHunter -> R.string.lineage2_specialization_bounty_hunter
        Lineage2Specialization.Artisan -> R.string.lineage2_specialization_artisan
        Lineage2Specialization.Warsmith -> R.string.lineage2_specialization_warsmith
    }
)

/**
 * Each BladeAndSoulSpecialization value resolves to a blade_and_soul_specialization_ resource.
 * None of these share a resource with the Lineage2 or Revelation values of the same name.
 */
fun Context.getBladeAndSoulSpecializationString(bladeAndSoulSpecialization: BladeAndSoulSpecialization): String = getString(
    when (bladeAndSoulSpecialization) {
        BladeAndSoulSpecialization.Assassin -> R.string.blade_and_soul_specialization_assassin
        BladeAndSoulSpecialization.BladeDancer -> R.string.blade_and_soul_specialization_blade_dancer
        BladeAndSoulSpecialization.BladeMaster -> R.string.blade_and_soul_specialization_blade_master
        BladeAndSoulSpecialization.Destroyer -> R.string.blade_and_soul_specialization_destroyer
        BladeAndSoulSpecialization.ForceMaster -> R.string.blade_and_soul_specialization_force_master
        BladeAndSoulSpecialization.Gunslinger -> R.string.blade_and_soul_specialization_gunslinger
        BladeAndSoulSpecialization.KungFuMaster -> R.string.blade_and_soul_specialization_kung_fu_master
        BladeAndSoulSpecialization.SoulFighter -> R.string.blade_and_soul_specialization_soul_fighter
        BladeAndSoulSpecialization.Summoner -> R.string.blade_and_soul_specialization_summoner
        BladeAndSoulSpecialization.Warden -> R.string.blade_and_soul_specialization_warden
        BladeAndSoulSpecialization.Warlock -> R.string.blade_and_soul_specialization_warlock
        BladeAndSoulSpecialization.ZenArcher -> R.string.blade_and_soul_specialization_zen_archer
    }
)

/**
 * BladeAndSoulFaction has two values, each with its own blade_and_soul_faction_ resource.
 */
fun Context.getBladeAndSoulFactionString(bladeAndSoulFaction: BladeAndSoulFaction): String = getString(
    when (bladeAndSoulFaction) {
        BladeAndSoulFaction.CeruleanOrder -> R.string.blade_and_soul_faction_cerulean_order
        // This is the last mapper in the file; as with the others, a new faction value needs a
        // branch here before the code compiles.
        BladeAndSoulFaction.CrimsonLegion -> R.string.blade_and_soul_faction_crimson_legion
    }
)
