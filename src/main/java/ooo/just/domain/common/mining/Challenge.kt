/*
 * Lists the challenge kinds as plain enum constants with no JSON names.
 */
package ooo.just.domain.common.mining

enum class Challenge {

    GooglePlayFeedBack,
    InviteUser,
    UploadUserAvatar,
    FillTheCareer,
    Test

}
