/*
 * Defines the disability categories, each tied to one lowercase snake_case string that serves as
 * its Moshi JSON name and its toString result. fromString turns such a string back into a
 * category. fromString matches exactly and returns null for anything it doesn't recognise. The
 * private constants are the single source for these uses, so the serialized form, toString and
 * fromString stay in step only if each new constant is wired into all three places.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class Disability {
    @Json(name = NONE)
    None,
    @Json(name = PHYSICAL_IMPAIRMENT)
    PhysicalImpairment,
    @Json(name = IMPAIRED_MUSCLE_POWER)
    ImpairedMusclePower,
    @Json(name = IMPAIRED_PASSIVE_RANGE_OF_MOVEMENT)
    ImpairedPassiveRangeOfMovement,
    @Json(name = LOSS_OF_LIMB_OR_LIMB_DEFICIENCY)
    LossOfLimbOrLimbDeficiency,
    @Json(name = LEG_LENGTH_DIFFERENCE)
    LegLengthDifference,
    @Json(name = SHORT_STATURE)
    ShortStature,
    @Json(name = VISUAL_IMPAIRMENT)
    VisualImpairment,
    @Json(name = INTELLECTUAL_DISABILITY)
    IntellectualDisability;

    companion object {

        private const val NONE = "none"
        private const val PHYSICAL_IMPAIRMENT = "physical_impairment"
        private const val IMPAIRED_MUSCLE_POWER = "impaired_muscle_power"
        private const val IMPAIRED_PASSIVE_RANGE_OF_MOVEMENT = "impaired_passive_range_of_movement"
        private const val LOSS_OF_LIMB_OR_LIMB_DEFICIENCY = "loss_of_limb_or_limb_deficiency"
        private const val LEG_LENGTH_DIFFERENCE = "leg_length_difference"
        private const val SHORT_STATURE = "short_stature"
        private const val VISUAL_IMPAIRMENT = "visual_impairment"
        private const val INTELLECTUAL_DISABILITY = "intellectual_disability"

        /**
         * Exact, case-sensitive match on the wire string: null, unknown or differently cased text
         * such as "Short_Stature" returns null, so callers must handle null even for input that
         * looks valid.
         */
        fun fromString(value: String?): Disability? {
            return when (value) {
                // "none" is treated as no disability at all
                NONE -> null
                PHYSICAL_IMPAIRMENT -> PhysicalImpairment
                IMPAIRED_MUSCLE_POWER -> ImpairedMusclePower
                IMPAIRED_PASSIVE_RANGE_OF_MOVEMENT -> ImpairedPassiveRangeOfMovement
                LOSS_OF_LIMB_OR_LIMB_DEFICIENCY -> LossOfLimbOrLimbDeficiency
                LEG_LENGTH_DIFFERENCE -> LegLengthDifference
                SHORT_STATURE -> ShortStature
                VISUAL_IMPAIRMENT -> VisualImpairment
                INTELLECTUAL_DISABILITY -> IntellectualDisability

                else -> null
            }
        }
    }

    /**
     * The when is exhaustive, so adding a constant without giving it a string here fails to
     * compile.
     */
    override fun toString(): String {
        return when(this) {
            None -> NONE
            PhysicalImpairment -> PHYSICAL_IMPAIRMENT
            ImpairedMusclePower -> IMPAIRED_MUSCLE_POWER
            ImpairedPassiveRangeOfMovement -> IMPAIRED_PASSIVE_RANGE_OF_MOVEMENT
            LossOfLimbOrLimbDeficiency -> LOSS_OF_LIMB_OR_LIMB_DEFICIENCY
            LegLengthDifference -> LEG_LENGTH_DIFFERENCE
            ShortStature -> SHORT_STATURE
            VisualImpairment -> VISUAL_IMPAIRMENT
            IntellectualDisability -> INTELLECTUAL_DISABILITY
        }
    }
}
