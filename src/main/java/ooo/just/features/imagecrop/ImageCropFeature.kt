/*
 * Saves a cropped image and reports the result, as an MVICore actor–reducer feature. The actor
 * turns CropImage into a save through the use case, emitting LoadingStarted first and then
 * ImageCropped with the returned file name. The reducer only flips isLoading. The news publisher
 * turns the back wish and the saved-file effect into news, adding the state's image type and
 * initiator to the file name.
 */
package ooo.just.features.imagecrop

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.domain.usecases.remoteimage.SaveCroppedImageUseCase

class ImageCropFeature(
    initialState: State,
    saveCroppedImage: SaveCroppedImageUseCase
) : ActorReducerFeature<ImageCropFeature.Wish, ImageCropFeature.Effect, ImageCropFeature.State, ImageCropFeature.News>(
    initialState = initialState,
    actor = ImageCropActor(saveCroppedImage),
    reducer = ImageCropReducer,
    newsPublisher = ImageCropNewsPublisher
) {

    sealed class Wish {
        object BackClicked : Wish()
        /**
         * Holds the JPEG bytes that the bindings compress from the cropped bitmap.
         */
        class CropImage(val croppedImage: ByteArray) : Wish()
    }

    sealed class Effect {
        object NoEffect : Effect()

        object LoadingStarted : Effect()
        /**
         * fileName is the string that saveCroppedImage emits for the saved bytes.
         */
        class ImageCropped(val fileName: String) : Effect()
    }

    data class State(
        val initiator: ImageCropInitiator,
        val imageType: ImageType,
        val imagePath: String,
        val isLoading: Boolean = false
    )

    sealed class News {
        object BackClicked : News()
        class ImageCropped(
            val croppedImage: String,
            val imageType: ImageType,
            val initiator: ImageCropInitiator
        ) : News()
    }

    class ImageCropActor(private val saveCroppedImage: SaveCroppedImageUseCase) : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                // Back changes no state, but the NoEffect still reaches the news publisher, which
                // emits News.BackClicked from the wish.
                Wish.BackClicked -> noEffect()
                is Wish.CropImage -> cropImage(wish.croppedImage)
            }

        private fun cropImage(croppedImage: ByteArray): Observable<Effect> =
            saveCroppedImage(croppedImage).toObservable().map { Effect.ImageCropped(it) as Effect }.startWith(Effect.LoadingStarted)

        private fun noEffect(): Observable<Effect> =
            Observable.just(Effect.NoEffect)
    }

    object ImageCropReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                Effect.NoEffect -> state
                Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.ImageCropped -> state.copy(isLoading = false)
            }
    }

    object ImageCropNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                // This is checked on the wish, because a back wish only ever yields NoEffect.
                wish == Wish.BackClicked -> News.BackClicked
                // For a crop, the LoadingStarted effect gives null here; only ImageCropped carries
                // the file name that the news needs.
                effect is Effect.ImageCropped -> News.ImageCropped(effect.fileName, state.imageType, state.initiator)
                else -> null
            }
    }
}
