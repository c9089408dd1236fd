/*
 * Holds typed references to the views of the profile-created screen: the done button, the
 * congratulation title and message, and the background image. inflate builds the layout and passes
 * its root to bind, which resolves each view by id in a fixed order and gives up at the first one
 * that is absent. getRoot returns the same root the instance was built from. It matches the
 * animation binding except that the fourth view is an ImageView background in place of a video
 * view.
 */
package ooo.just.features.profilecreated.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.profilecreated.R;

public final class FragmentProfileCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonProfileCreatedDone;

  @NonNull
  public final TextView textviewProfileCreatedCongrats;

  @NonNull
  public final TextView textviewProfileCreatedCongratsMessage;

  @NonNull
  public final ImageView viewProfileCreatedDoneBackground;

  private FragmentProfileCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProfileCreatedDone, @NonNull TextView textviewProfileCreatedCongrats,
      @NonNull TextView textviewProfileCreatedCongratsMessage,
      @NonNull ImageView viewProfileCreatedDoneBackground) {
    this.rootView = rootView;
    this.buttonProfileCreatedDone = buttonProfileCreatedDone;
    this.textviewProfileCreatedCongrats = textviewProfileCreatedCongrats;
    this.textviewProfileCreatedCongratsMessage = textviewProfileCreatedCongratsMessage;
    this.viewProfileCreatedDoneBackground = viewProfileCreatedDoneBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that attach the view themselves, such as a fragment returning
    // it from its view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout params
    // while still handing bind the layout's own root.
    View root = inflater.inflate(R.layout.fragment_profile_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCreatedBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below, so the
    // return is reached only when all four views exist.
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

      id = R.id.view_profile_created_done_background;
      ImageView viewProfileCreatedDoneBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewProfileCreatedDoneBackground == null) {
        break missingId;
      }

      return new FragmentProfileCreatedBinding((ConstraintLayout) rootView,
          buttonProfileCreatedDone, textviewProfileCreatedCongrats,
          textviewProfileCreatedCongratsMessage, viewProfileCreatedDoneBackground);
    }
    // For example, if the background image is absent, id still equals
    // view_profile_created_done_background, and the message ends with that resource's name in
    // package:id/name form. The failure is an unchecked NullPointerException, so callers are not
    // forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
