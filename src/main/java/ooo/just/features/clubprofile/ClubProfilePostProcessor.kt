/*
 * Chains follow-up wishes onto effects. Loaded club info requests sportsmen and managers, a
 * cropped image becomes an upload for its image type, and any avatar or cover upload or removal
 * leads to saving club info. A null result ends the chain.
 */
package ooo.just.features.clubprofile

import ooo.just.common.entities.ImageType
import ooo.just.features.clubprofile.ClubProfileFeature.Effect
import ooo.just.features.clubprofile.ClubProfileFeature.State
import ooo.just.features.clubprofile.ClubProfileFeature.Wish

object ClubProfilePostProcessor: Function3<Wish, Effect, State, Wish?> {

    override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
        is Effect.ClubInfoLoaded -> Wish.LoadClubSportsmenAndManagers

        is Effect.CroppedImageShown -> when(effect.imageType) {
            ImageType.Avatar -> Wish.UploadAvatar(effect.croppedImage)
            ImageType.Cover -> Wish.UploadCover(effect.croppedImage)
            // An Unknown image type has no upload target, so no follow-up wish is issued.
            ImageType.Unknown -> null
        }
        is Effect.AvatarUploaded -> Wish.SaveClubInfo
        is Effect.AvatarRemoved -> Wish.SaveClubInfo
        is Effect.CoverUploaded -> Wish.SaveClubInfo
        is Effect.CoverRemoved -> Wish.SaveClubInfo

        else -> null
    }
}
