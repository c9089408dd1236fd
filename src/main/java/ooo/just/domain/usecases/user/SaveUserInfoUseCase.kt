/*
 * Lets callers update any subset of a user's profile fields by passing them through to
 * UserRepository.updateUser. These fields include media, location, contacts and up to six video
 * presentation URLs. The Single it returns is the repository's, carrying the updated UserEntity.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class SaveUserInfoUseCase(
    private val userRepository: UserRepository,
) : UseCase {

    /**
     * Every parameter defaults to null, so callers can name only the fields they change; what a
     * null field means is decided by updateUser, not here.
     */
    operator fun invoke(
        cover: MediaPhotoEntity? = null,
        avatar: MediaPhotoEntity? = null,
        phone: String? = null,
        fullName: String? = null,
        displayName: String? = null,
        alias: String? = null,
        country: CountryEntity? = null,
        city: CityEntity? = null,
        email: String? = null,
        gender: Gender? = null,
        bio: String? = null,
        birthdate: String? = null,
        videoPresentationUrl: String? = null,
        videoPresentationUrl1: String? = null,
        videoPresentationUrl2: String? = null,
        videoPresentationUrl3: String? = null,
        videoPresentationUrl4: String? = null,
        videoPresentationUrl5: String? = null,
    ): Single<UserEntity> {
        // Arguments are forwarded by name one to one, except that birthdate is passed as the
        // repository's birthDate parameter.
        return userRepository.updateUser(
            cover = cover,
            avatar = avatar,
            phone = phone,
            fullName = fullName,
            displayName = displayName,
            alias = alias,
            country = country,
            city = city,
            email = email,
            gender = gender,
            bio = bio,
            birthDate = birthdate,
            videoPresentationUrl = videoPresentationUrl,
            videoPresentationUrl1 = videoPresentationUrl1,
            videoPresentationUrl2 = videoPresentationUrl2,
            videoPresentationUrl3 = videoPresentationUrl3,
            videoPresentationUrl4 = videoPresentationUrl4,
            videoPresentationUrl5 = videoPresentationUrl5,
        )
    }
}
