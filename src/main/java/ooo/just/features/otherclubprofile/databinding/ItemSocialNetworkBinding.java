/*
 * Binds the social network list item to a typed field for its single TextView. inflate builds the
 * view tree from the item layout and passes it to bind, which finds that TextView by ID and wraps
 * it together with the root. bind can also be called on an existing root, such as a reused item
 * view.
 */
package ooo.just.features.otherclubprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.otherclubprofile.R;

public final class ItemSocialNetworkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textviewSocialnetworkitem;

  private ItemSocialNetworkBinding(ConstraintLayout rootView,
      TextView textviewSocialnetworkitem) {
    this.rootView = rootView;
    this.textviewSocialnetworkitem = textviewSocialnetworkitem;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSocialNetworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSocialNetworkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. The view is attached by hand
    // below, so passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_social_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSocialNetworkBinding bind(View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.textview_socialnetworkitem;
      TextView textviewSocialnetworkitem = ViewBindings.findChildViewById(rootView, id);
      if (textviewSocialnetworkitem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ItemSocialNetworkBinding((ConstraintLayout) rootView,
          textviewSocialnetworkitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
