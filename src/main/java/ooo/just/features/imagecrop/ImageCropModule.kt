/*
 * Declares the Koin definitions scoped to ImageCropFragment. Each fragment scope gets one
 * ImageCropView and one set of bindings, built from the fragment's parameters plus shared Koin
 * instances.
 */
package ooo.just.features.imagecrop

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val imageCropModule = module {
  scope<ImageCropFragment> {

    scoped { ImageCropView() }

    // Parameters are destructured by position, in the order the fragment passes them; the first is
    // the fragment itself as lifecycle owner. The crop-specific values go to the feature.
    scoped<AndroidBindings<ImageCropView>> { (
      lifecycleOwner: LifecycleOwner,
      outEventId: String,
      initiator: ImageCropInitiator,
      imageType: ImageType,
      imagePath: String
    ) ->
      ImageCropBindings(
        lifecycleOwner = lifecycleOwner,
        feature = get<ImageCropFeature> { parametersOf(initiator, imageType, imagePath) },
        sharedFeature = get<SharedFeature>(),
        outEventId = outEventId,
        coordinator = get<Coordinator>()
      )
    }
  }
}
