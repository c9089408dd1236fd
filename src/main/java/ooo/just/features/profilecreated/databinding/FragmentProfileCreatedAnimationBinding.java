/*
 * Holds typed references to the views of the profile-created animation layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout, which then hands the new
 * root to bind, or calls bind on a root that is already inflated. bind looks up the done button,
 * both congratulation text views and the video view by id, and builds an instance only when all
 * four are found. The root must be a ConstraintLayout, since bind casts it without checking.
 */
package ooo.just.features.profilecreated.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.profilecreated.R;

public final class FragmentProfileCreatedAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProfileCreatedDone;

  @NonNull
  public final TextView textviewProfileCreatedCongrats;

  @NonNull
  public final TextView textviewProfileCreatedCongratsMessage;

  @NonNull
  public final VideoView videoViewProfileCreatedDone;

  /**
   * Private so that every instance comes from bind, which has already confirmed that each view is
   * present.
   */
  private FragmentProfileCreatedAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProfileCreatedDone, @NonNull TextView textviewProfileCreatedCongrats,
      @NonNull TextView textviewProfileCreatedCongratsMessage,
      @NonNull VideoView videoViewProfileCreatedDone) {
    this.rootView = rootView;
    this.buttonProfileCreatedDone = buttonProfileCreatedDone;
    this.textviewProfileCreatedCongrats = textviewProfileCreatedCongrats;
    this.textviewProfileCreatedCongratsMessage = textviewProfileCreatedCongratsMessage;
    this.videoViewProfileCreatedDone = videoViewProfileCreatedDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCreatedAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCreatedAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; the root is added by
    // hand afterwards, so bind always receives the inflated root rather than the parent that an
    // attaching inflate would return. A null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_created_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCreatedAnimationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.button_profile_created_done;
      Button buttonProfileCreatedDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileCreatedDone == null) {
        break missingId;
      }

      id = R.id.textview_profile_created_congrats;
      TextView textviewProfileCreatedCongrats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileCreatedCongrats == null) {
        break missingId;
      }

      id = R.id.textview_profile_created_congrats_message;
      TextView textviewProfileCreatedCongratsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileCreatedCongratsMessage == null) {
        break missingId;
      }

      id = R.id.video_view_profile_created_done;
      VideoView videoViewProfileCreatedDone = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoViewProfileCreatedDone == null) {
        break missingId;
      }

      return new FragmentProfileCreatedAnimationBinding((ConstraintLayout) rootView,
          buttonProfileCreatedDone, textviewProfileCreatedCongrats,
          textviewProfileCreatedCongratsMessage, videoViewProfileCreatedDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
