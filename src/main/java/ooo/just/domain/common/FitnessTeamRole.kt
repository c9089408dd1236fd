/*
 * Lists fitness disciplines as TeamRole values, so they can stand wherever a TeamRole is expected,
 * next to the sport-specific role enums. Each constant's lowercase string in the private companion
 * serves as both its Moshi JSON name and its toString result, which keeps the two forms identical.
 * There is no fromString here, so turning text back into a value relies on Moshi matching the
 * @Json names exactly.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class FitnessTeamRole : TeamRole {
    @Json(name = AEROBICS) Aerobics,
    @Json(name = BODY_SCULPT) BodySculpt,
    @Json(name = BODY_FLEX) BodyFlex,
    @Json(name = BODY_PUMP) BodyPump,
    @Json(name = CALLANETICS) Callanetics,
    @Json(name = CARDIO) Cardio,
    @Json(name = CARDIO_STRIP) CardioStrip,
    @Json(name = CROSSFIT) Crossfit,
    @Json(name = DANCE_AEROBICS) DanceAerobics,
    @Json(name = FITBALL) Fitball,
    @Json(name = MARTIAL_ARTS) MartialArts,
    @Json(name = PILATES) Pilates,
    @Json(name = POLE_DANCE) PoleDance,
    @Json(name = SHAPING) Shaping,
    @Json(name = STEP_AEROBICS) StepAerobics,
    @Json(name = STRENGTH_TRAINING) StrengthTraining,
    @Json(name = STRIP_PLASTIC) StripPlastic,
    @Json(name = YOGA) Yoga;

    private companion object {

        const val AEROBICS = "aerobics"
        const val BODY_SCULPT = "body_sculpt"
        /**
         * "bodyflex" and "bodypump" have no underscore, unlike "body_sculpt". JSON input must use
         * exactly these spellings or Moshi will not match them.
         */
        const val BODY_FLEX = "bodyflex"
        const val BODY_PUMP = "bodypump"
        const val CALLANETICS = "callanetics"
        const val CARDIO = "cardio"
        const val CARDIO_STRIP = "cardio_strip"
        const val CROSSFIT = "crossfit"
        const val DANCE_AEROBICS = "dance_aerobics"
        const val FITBALL = "fitball"
        const val MARTIAL_ARTS = "martial_arts"
        const val PILATES = "pilates"
        const val POLE_DANCE = "pole_dance"
        const val SHAPING = "shaping"
        const val STEP_AEROBICS = "step_aerobics"
        const val STRENGTH_TRAINING = "strength_training"
        const val STRIP_PLASTIC = "strip_plastic"
        const val YOGA = "yoga"
    }

    /**
     * The when is exhaustive, so each new constant needs a branch here before the code compiles.
     */
    override fun toString(): String {
        return when (this) {
            Aerobics -> AEROBICS
            BodySculpt -> BODY_SCULPT
            BodyFlex -> BODY_FLEX
            BodyPump -> BODY_PUMP
            Callanetics -> CALLANETICS
            Cardio -> CARDIO
            CardioStrip -> CARDIO_STRIP
            Crossfit -> CROSSFIT
            DanceAerobics -> DANCE_AEROBICS
            Fitball -> FITBALL
            MartialArts -> MARTIAL_ARTS
            Pilates -> PILATES
            PoleDance -> POLE_DANCE
            Shaping -> SHAPING
            StepAerobics -> STEP_AEROBICS
            StrengthTraining -> STRENGTH_TRAINING
            StripPlastic -> STRIP_PLASTIC
            Yoga -> YOGA
        }
    }
}
