/*
 * Binds the layout item_social_network: an ImageButton and a TextView under a ConstraintLayout
 * root. The inflate overloads build the tree and pass it to bind. bind looks up the button and
 * then the text by ID. It returns an instance only when both exist, and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package ooo.just.common.databinding;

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

import ooo.just.common.R;

public final class ItemSocialNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonSocialnetworkitem;

  @NonNull
  public final TextView textviewSocialnetworkitem;

  private ItemSocialNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonSocialnetworkitem, @NonNull TextView textviewSocialnetworkitem) {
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
    // The layout is inflated unattached so the returned view is the layout root. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_social_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialNetworkBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path knows which view failed. If the button is
    // missing, the text lookup is skipped and button_socialnetworkitem is reported.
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemSocialNetworkBinding((ConstraintLayout) rootView, buttonSocialnetworkitem,
          textviewSocialnetworkitem);
    }
    // The resource name gives the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
