/*
 * Hosts the image-crop screen: newInstance fills four delegated properties, and on creation the
 * scope's bindings connect the scoped ImageCropView to the feature. The view also observes the
 * fragment lifecycle until destruction and supplies the fragment's layout.
 */
package ooo.just.features.imagecrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.ImageCropInitiator
import ooo.just.common.entities.ImageType
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ImageCropFragment : ScopeFragment() {
  private var outEventId: String by argumentNotNull()
  private var initiator: ImageCropInitiator by argumentNotNull()
  private var imageType: ImageType by argumentNotNull()
  private var imagePath: String by argumentNotNull()

  /**
   * Koin's inject is lazy, so these parameters are read on first access in onCreate. The four
   * properties must already be set by then; their order must match the destructuring in
   * imageCropModule.
   */
  private val bindings by inject<AndroidBindings<ImageCropView>> {
    parametersOf(this, outEventId, initiator, imageType, imagePath)
  }
  private val mviView by inject<ImageCropView>()

  override fun onCreate(
    savedInstanceState: Bundle?
  ) {
    super.onCreate(savedInstanceState)
    // Setup runs before the view is added as an observer, so the view is already wired when it
    // gets lifecycle events.
    bindings.setup(mviView)
    lifecycle.addObserver(mviView)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = mviView.createView(inflater, container)

  override fun onDestroy() {
    super.onDestroy()
    // Removing the observer balances the addObserver in onCreate.
    lifecycle.removeObserver(mviView)
  }

  companion object {
    fun newInstance(
      outEventId: String,
      initiator: ImageCropInitiator,
      imageType: ImageType,
      imagePath: String
    ) = ImageCropFragment()
      .also {
        // Each property must be assigned here, because the bindings read all four.
        it.outEventId = outEventId
        it.initiator = initiator
        it.imageType = imageType
        it.imagePath = imagePath
      }
  }
}
