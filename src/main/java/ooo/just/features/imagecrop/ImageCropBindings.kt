/*
 * Connects the image crop feature to navigation, a shared event channel and the crop view. Both
 * kinds of feature news go to the coordinator, and a finished crop is also published on the shared
 * feature. The init block binds the news streams, and setup binds the view once it exists. State
 * flows to the view as a ViewModel, and UI events become wishes, with the cropped bitmap turned
 * into JPEG bytes on the way in.
 */
package ooo.just.features.imagecrop

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import java.io.ByteArrayOutputStream
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.ImageCropSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class ImageCropBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ImageCropFeature,
    sharedFeature: SharedFeature,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ImageCropView, ImageCropFeature>(lifecycleOwner, feature) {

    init {
        // Both news kinds map to navigating back, so a successful crop also closes the screen.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                ImageCropFeature.News.BackClicked -> ImageCropNavigateBack
                is ImageCropFeature.News.ImageCropped -> ImageCropNavigateBack
            }
        })

        // Only ImageCropped produces a shared event, which carries outEventId with the saved file
        // name, type and initiator; BackClicked maps to null.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is ImageCropFeature.News.ImageCropped -> ImageCropSharedEvent.ImageCropped(outEventId, news.croppedImage, news.imageType, news.initiator)
                else -> null
            }
        })
    }

    override fun setup(view: ImageCropView) {
        binder.bind(feature to view using { state ->
            ImageCropView.ViewModel(
                state.imageType,
                state.imagePath,
                state.isLoading
            )
        })

        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                ImageCropView.UiEvent.BackClicked -> ImageCropFeature.Wish.BackClicked
                is ImageCropView.UiEvent.ApplyClicked -> {
                    // The bitmap is not passed to the feature; it is compressed in memory at JPEG
                    // quality 50, and only the resulting bytes go out in the CropImage wish.
                    val bytes = ByteArrayOutputStream()
                    uiEvent.croppedImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes)

                    val imageData = bytes.toByteArray()

                    ImageCropFeature.Wish.CropImage(imageData)
                }
            }
        })
    }
}
