/*
 * Binds the layout item_get_pro_status to typed references for its button, description text and
 * image, which sit under a ConstraintLayout root. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated view
 * straight to bind. bind looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a constructed instance holds all
 * three views.
 */
package ooo.just.common.databinding;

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

import ooo.just.common.R;

public final class ItemGetProStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getProStatusButton;

  @NonNull
  public final TextView getProStatusDescription;

  @NonNull
  public final ImageView getProStatusImageView;

  private ItemGetProStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button getProStatusButton, @NonNull TextView getProStatusDescription,
      @NonNull ImageView getProStatusImageView) {
    this.rootView = rootView;
    this.getProStatusButton = getProStatusButton;
    this.getProStatusDescription = getProStatusDescription;
    this.getProStatusImageView = getProStatusImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGetProStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGetProStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attaching is requested, so the call
    // returns the layout's own root rather than the parent. Here the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_get_pro_status, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGetProStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that was
    // missing. For example, if the button is found but the description is not, the error names
    // get_pro_status_description.
    missingId: {
      id = R.id.get_pro_status_button;
      Button getProStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (getProStatusButton == null) {
        break missingId;
      }

      id = R.id.get_pro_status_description;
      TextView getProStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (getProStatusDescription == null) {
        break missingId;
      }

      id = R.id.get_pro_status_image_view;
      ImageView getProStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (getProStatusImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemGetProStatusBinding((ConstraintLayout) rootView, getProStatusButton,
          getProStatusDescription, getProStatusImageView);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
