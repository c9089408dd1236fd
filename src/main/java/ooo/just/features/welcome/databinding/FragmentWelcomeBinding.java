/*
 * Wraps the fragment_welcome layout so callers get its root ConstraintLayout and five child views
 * (a start button, two images, a slogan text and a video view) as typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind, which looks up every child by resource
 * ID before constructing the binding. Any absent child stops the lookup and ends in a
 * NullPointerException that carries the missing ID's resource name. A binding is only built once
 * all five views have been found.
 */
package ooo.just.features.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.welcome.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonWelcomeStart;

  @NonNull
  public final ImageView imageViewAppName;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final TextView textviewWelcomeSlogan;

  @NonNull
  public final VideoView videoviewWelcomeStart;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonWelcomeStart, @NonNull ImageView imageViewAppName,
      @NonNull ImageView imageViewLogo, @NonNull TextView textviewWelcomeSlogan,
      @NonNull VideoView videoviewWelcomeStart) {
    this.rootView = rootView;
    this.buttonWelcomeStart = buttonWelcomeStart;
    this.imageViewAppName = imageViewAppName;
    this.imageViewLogo = imageViewLogo;
    this.textviewWelcomeSlogan = textviewWelcomeSlogan;
    this.videoviewWelcomeStart = videoviewWelcomeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated layout stays detached and its root layout params are
    // resolved without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root that bind
    // expects. Attaching would make inflate return the parent, so the root is added to the parent
    // separately when asked.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: button, app name image, logo, slogan, then video. The first
    // lookup that returns null breaks out of the block. The exception therefore names only that
    // ID, even if later views are also absent.
    missingId: {
      id = R.id.button_welcome_start;
      Button buttonWelcomeStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonWelcomeStart == null) {
        break missingId;
      }

      id = R.id.image_view_app_name;
      ImageView imageViewAppName = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAppName == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.textview_welcome_slogan;
      TextView textviewWelcomeSlogan = ViewBindings.findChildViewById(rootView, id);
      if (textviewWelcomeSlogan == null) {
        break missingId;
      }

      id = R.id.videoview_welcome_start;
      VideoView videoviewWelcomeStart = ViewBindings.findChildViewById(rootView, id);
      if (videoviewWelcomeStart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, buttonWelcomeStart,
          imageViewAppName, imageViewLogo, textviewWelcomeSlogan, videoviewWelcomeStart);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
