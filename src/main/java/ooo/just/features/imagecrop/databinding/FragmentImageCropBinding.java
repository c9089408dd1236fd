/*
 * Gives typed access to the image crop screen's views: a back button, the crop view, an apply
 * button and a loading overlay. The inflate methods load the layout and pass its root to bind.
 * bind finds each required child by id and builds the binding only when all four are present, so
 * every binding object holds non-null views. The root and the four fields are set once at
 * construction.
 */
package ooo.just.features.imagecrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.imagecrop.R;

public final class FragmentImageCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonImagecropBack;

  @NonNull
  public final CropImageView cropimageviewImagecrop;

  @NonNull
  public final FloatingActionButton fabImagecropApply;

  @NonNull
  public final FrameLayout framelayoutImagecropLoading;

  private FragmentImageCropBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonImagecropBack, @NonNull CropImageView cropimageviewImagecrop,
      @NonNull FloatingActionButton fabImagecropApply,
      @NonNull FrameLayout framelayoutImagecropLoading) {
    this.rootView = rootView;
    this.buttonImagecropBack = buttonImagecropBack;
    this.cropimageviewImagecrop = cropimageviewImagecrop;
    this.fabImagecropApply = fabImagecropApply;
    this.framelayoutImagecropLoading = framelayoutImagecropLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; the parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_image_crop, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any failed lookup breaks out of this block with id still holding the view that failed. For
    // example, if the crop view is absent, id stays cropimageview_imagecrop, the fab and loading
    // lookups are skipped, and the error names that id.
    missingId: {
      id = R.id.button_imagecrop_back;
      ImageButton buttonImagecropBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonImagecropBack == null) {
        break missingId;
      }

      id = R.id.cropimageview_imagecrop;
      CropImageView cropimageviewImagecrop = ViewBindings.findChildViewById(rootView, id);
      if (cropimageviewImagecrop == null) {
        break missingId;
      }

      id = R.id.fab_imagecrop_apply;
      FloatingActionButton fabImagecropApply = ViewBindings.findChildViewById(rootView, id);
      if (fabImagecropApply == null) {
        break missingId;
      }

      id = R.id.framelayout_imagecrop_loading;
      FrameLayout framelayoutImagecropLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutImagecropLoading == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed, and the cast requires the layout root
      // to be a FrameLayout.
      return new FragmentImageCropBinding((FrameLayout) rootView, buttonImagecropBack,
          cropimageviewImagecrop, fabImagecropApply, framelayoutImagecropLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
