/*
 * Holds the ConstraintLayout root of item_social_network together with its image button and text
 * view, each found once by ID. Both inflate overloads end in bind, which returns a binding only
 * when both children exist and otherwise throws with the missing ID's resource name.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.userprofile.R;

public final class ItemSocialNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonSocialnetworkitem;

  @NonNull
  public final TextView textviewSocialnetworkitem;

  /**
   * Only bind calls this, after both views were found, so neither field is ever null.
   */
  private ItemSocialNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonSocialnetworkitem,
      @NonNull TextView textviewSocialnetworkitem) {
    this.rootView = rootView;
    this.buttonSocialnetworkitem = buttonSocialnetworkitem;
    this.textviewSocialnetworkitem = textviewSocialnetworkitem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches only through the addView below;
    // attachToParent true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.item_social_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialNetworkBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up, reported if that view is missing.
    int id;
    // id is set before each lookup so that on break it names the view that was missing; the button
    // is checked first, so if both are absent only its ID is reported.
    missingId: {
      id = R.id.button_socialnetworkitem;
      ImageButton buttonSocialnetworkitem = ViewBindings.findChildViewById(rootView, id);
      if (buttonSocialnetworkitem == null) {
        break missingId;
      }

      id = R.id.textview_socialnetworkitem;
      TextView textviewSocialnetworkitem = ViewBindings.findChildViewById(rootView, id);
      if (textviewSocialnetworkitem == null) {
        break missingId;
      }

      return new ItemSocialNetworkBinding((ConstraintLayout) rootView, buttonSocialnetworkitem,
          textviewSocialnetworkitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
