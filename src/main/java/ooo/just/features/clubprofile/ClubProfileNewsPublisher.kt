/*
 * Turns each processed wish, effect and resulting state into at most one outward News event for
 * the club profile, or into null when nothing should be published. Wishes are checked first, in a
 * fixed order, so an effect produces news only when the wish matched none of the wish branches.
 * Several wish branches read the club profile from state and return null while it or its
 * discipline is missing.
 */
package ooo.just.features.clubprofile

import ooo.just.common.entities.ImageType
import ooo.just.features.clubprofile.ClubProfileFeature.Effect
import ooo.just.features.clubprofile.ClubProfileFeature.News
import ooo.just.features.clubprofile.ClubProfileFeature.State
import ooo.just.features.clubprofile.ClubProfileFeature.Wish

class ClubProfileNewsPublisher: Function3<ClubProfileFeature.Wish, ClubProfileFeature.Effect, ClubProfileFeature.State, News?> {

    /**
     * This when has no subject, so branches are tried from top to bottom and the first true one
     * wins; equality tests match object wishes, and is tests match wishes that carry data.
     */
    override fun invoke(wish: Wish, effect: Effect, state: State): News? = when {
        wish == Wish.NavigateBack -> News.BackClicked

        // The null check lets clubProfile be used as non-null in the branch; with no profile
        // loaded, the click yields no news.
        wish == Wish.AdsAddClicked -> if (state.clubProfile != null) {
            News.AdsCreateClicked(state.clubProfile)
        } else null

        wish == Wish.AdsAllClicked -> if (state.clubProfile != null) {
            News.AdsAllClicked(state.alias, state.clubProfile, state.isSelf)
        } else null

        wish is Wish.AdsClicked -> News.AdsClicked(wish.vacancyEntity)

        // Unlike its neighbours, this branch always emits news, and a missing profile or
        // description becomes an empty string.
        wish == Wish.ShowClubDescription -> News.ReviewClubDescriptionClicked(state.clubProfile?.description.orEmpty())

        // A non-null discipline implies a non-null profile, so the id and discipline can be read
        // directly.
        wish == Wish.ShowManagers -> if (state.clubProfile?.discipline != null) {
            News.ManagersClicked(state.clubProfile.id, state.clubProfile.discipline, state.isSelf)
        } else null

        wish == Wish.BecomeManager -> News.BecomeManagerClicked

        wish == Wish.LeagueClicked -> if (state.clubProfile != null && state.clubProfile.discipline != null) {
            News.LeagueClicked(
                state.clubProfile.discipline,
                state.clubProfile.country,
                state.clubProfile.isProfessional,
                state.clubProfile.isWorkingWithDisabledPeople,
                state.clubProfile.league,
            )
        } else null

        wish == Wish.ShowCandidates -> News.CandidatesClicked

        wish == Wish.ShowSportsmen -> if (state.clubProfile != null) {
            News.SportsmenClicked(state.clubProfile.alias, state.isSelf)
        } else null

        wish is Wish.ShowUserProfile -> News.ShowUserProfileClicked(wish.alias)


        // The image type comes from the upload flags, and cover wins if both flags are true; with
        // neither flag set, the type is Unknown.
        effect is Effect.ImageCropOpened -> News.OpenImageCropClicked(
            effect.imagePath,
            when {
                state.isUploadingCover -> ImageType.Cover
                state.isUploadingAvatar -> ImageType.Avatar
                else -> ImageType.Unknown
            }
        )

        else -> null
    }
}
