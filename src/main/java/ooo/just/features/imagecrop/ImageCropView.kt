/*
 * Shows the image crop screen. After the layout is inflated, bindViews assigns four views, and
 * each delegated setter subscribes that view to streams at that moment, adding the subscription to
 * disposeBag. Back and apply clicks become UiEvents pushed into uiEvents. Incoming ViewModel
 * states toggle the loading overlay and load the image with crop settings chosen by image type.
 */
package ooo.just.features.imagecrop

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.canhub.cropper.CropImageView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.Maybe
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.ImageType
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.imagecrop.databinding.FragmentImageCropBinding

// Delegate that fails on reads before the first write and runs [onSet] on every newly set value.
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // Null only means "not yet assigned"; the T : Any bound keeps real values non-null.
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
      value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      this.value = value
      // Runs on each assignment, so every set of a view subscribes it once more.
      value.onSet()
    }
  }

class ImageCropView :
  MviCoreViewBinding<ImageCropView.UiEvent, ImageCropView.ViewModel, FragmentImageCropBinding>() {

  class ViewModel(
    val imageType: ImageType,
    val imagePath: String?,
    val isLoading: Boolean
  )

  sealed class UiEvent {
    data object BackClicked : UiEvent()

    class ApplyClicked(val croppedImage: Bitmap) : UiEvent()
  }

  override fun createView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View? {
    binding = FragmentImageCropBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun bindViews(
    binding: FragmentImageCropBinding
  ) {
    // The order does not matter for apply clicks, because cropImageView is read only when a click
    // arrives.
    this.button = binding.buttonImagecropBack
    this.cropImageView = binding.cropimageviewImagecrop
    this.buttonApply = binding.fabImagecropApply
    this.viewLoading = binding.framelayoutImagecropLoading
  }

  private var button by didSet<View> {
    clicks()
      .map { UiEvent.BackClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  private var buttonApply by didSet<View> {
    clicks()
      .flatMapMaybe {
        // Nothing is emitted while no cropped image is available
        cropImageView.getCroppedImage()
          ?.let { Maybe.just(UiEvent.ApplyClicked(it)) }
          ?: Maybe.empty<UiEvent.ApplyClicked>()
      }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  private var viewLoading by didSet<View> {
    states
      .map { it.isLoading }
      .distinctUntilChanged()
      .subscribe(visibility())
      .addTo(disposeBag)
  }

  internal var cropImageView by didSet<CropImageView> {
    val view = this
    states
      .distinctUntilChanged { old, new ->
        old.imagePath == new.imagePath
      }
      .subscribe { state ->
        view.setImageUriAsync(Uri.parse(state.imagePath))

        when (state.imageType) {
          ImageType.Avatar -> {
            view.setFixedAspectRatio(true)
            view.cropShape = CropImageView.CropShape.OVAL
          }
          // Cover gives a 9:4 crop, while Unknown gives a 4:4 square.
          ImageType.Cover -> view.setAspectRatio(9, 4)
          ImageType.Unknown -> view.setAspectRatio(4, 4)
        }
      }
      .addTo(disposeBag)
  }
    /**
     * Only bindViews may assign it; other classes in the module may read it.
     */
    private set
}
