/*
 * Binds the item_search_sportsman_results_without_city layout to its root ConstraintLayout and
 * eight child views: an ImageView, an AvatarView, five TextViews and a plain View. Compared with
 * the results binding in the same package, this layout has a role TextView and no address
 * TextView, with role looked up between the percentage fitting and status views. inflate creates
 * the view tree and passes its root to bind, and bind can also be called on a tree inflated by
 * other code. Either way bind resolves every child or throws, so a returned binding holds no null
 * field.
 */
package ooo.just.features.search.searchsportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.search.searchsportsmen.R;

public final class ItemSearchSportsmanResultsWithoutCityBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot, which returns it with the ConstraintLayout type
   * produced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSearchSportsmanDisability;

  @NonNull
  public final AvatarView imageviewSearchSportsmanResultItemImage;

  @NonNull
  public final TextView textviewSearchSportsmanResultItemAdditionalIndex;

  @NonNull
  public final TextView textviewSearchSportsmanResultItemName;

  @NonNull
  public final TextView textviewSearchSportsmanResultItemPercentageFitting;

  /**
   * Present here instead of the address TextView held by the binding for the other results layout.
   */
  @NonNull
  public final TextView textviewSearchSportsmanResultItemRole;

  @NonNull
  public final TextView textviewSearchSportsmanResultItemStatus;

  /**
   * Plain View type, so callers needing anything narrower must cast it themselves.
   */
  @NonNull
  public final View viewSearchSportsmanResultItemOnline;

  private ItemSearchSportsmanResultsWithoutCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSearchSportsmanDisability,
      @NonNull AvatarView imageviewSearchSportsmanResultItemImage,
      @NonNull TextView textviewSearchSportsmanResultItemAdditionalIndex,
      @NonNull TextView textviewSearchSportsmanResultItemName,
      @NonNull TextView textviewSearchSportsmanResultItemPercentageFitting,
      @NonNull TextView textviewSearchSportsmanResultItemRole,
      @NonNull TextView textviewSearchSportsmanResultItemStatus,
      @NonNull View viewSearchSportsmanResultItemOnline) {
    this.rootView = rootView;
    this.imageViewSearchSportsmanDisability = imageViewSearchSportsmanDisability;
    this.imageviewSearchSportsmanResultItemImage = imageviewSearchSportsmanResultItemImage;
    this.textviewSearchSportsmanResultItemAdditionalIndex = textviewSearchSportsmanResultItemAdditionalIndex;
    this.textviewSearchSportsmanResultItemName = textviewSearchSportsmanResultItemName;
    this.textviewSearchSportsmanResultItemPercentageFitting = textviewSearchSportsmanResultItemPercentageFitting;
    this.textviewSearchSportsmanResultItemRole = textviewSearchSportsmanResultItemRole;
    this.textviewSearchSportsmanResultItemStatus = textviewSearchSportsmanResultItemStatus;
    this.viewSearchSportsmanResultItemOnline = viewSearchSportsmanResultItemOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching; the inflater then
   * ignores the layout_ attributes on the root.
   */
  @NonNull
  public static ItemSearchSportsmanResultsWithoutCityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching and only uses parent for layout params; this
   * method calls addView itself when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemSearchSportsmanResultsWithoutCityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_sportsman_results_without_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as any caller-supplied view.
    return bind(root);
  }

  /**
   * Checks the eight ids in declaration order and builds the binding only if all are found beneath
   * rootView.
   */
  @NonNull
  public static ItemSearchSportsmanResultsWithoutCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageView_search_sportsman_disability;
      ImageView imageViewSearchSportsmanDisability = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchSportsmanDisability == null) {
        break missingId;
      }

      id = R.id.imageview_search_sportsman_result_item_image;
      AvatarView imageviewSearchSportsmanResultItemImage = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSearchSportsmanResultItemImage == null) {
        break missingId;
      }

      id = R.id.textview_search_sportsman_result_item_additional_index;
      TextView textviewSearchSportsmanResultItemAdditionalIndex = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchSportsmanResultItemAdditionalIndex == null) {
        break missingId;
      }

      id = R.id.textview_search_sportsman_result_item_name;
      TextView textviewSearchSportsmanResultItemName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchSportsmanResultItemName == null) {
        break missingId;
      }

      id = R.id.textview_search_sportsman_result_item_percentage_fitting;
      TextView textviewSearchSportsmanResultItemPercentageFitting = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchSportsmanResultItemPercentageFitting == null) {
        break missingId;
      }

      id = R.id.textview_search_sportsman_result_item_role;
      TextView textviewSearchSportsmanResultItemRole = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchSportsmanResultItemRole == null) {
        break missingId;
      }

      id = R.id.textview_search_sportsman_result_item_status;
      TextView textviewSearchSportsmanResultItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchSportsmanResultItemStatus == null) {
        break missingId;
      }

      id = R.id.view_search_sportsman_result_item_online;
      View viewSearchSportsmanResultItemOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchSportsmanResultItemOnline == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout here, or the cast fails with ClassCastException
      // even though every child was found.
      return new ItemSearchSportsmanResultsWithoutCityBinding((ConstraintLayout) rootView,
          imageViewSearchSportsmanDisability, imageviewSearchSportsmanResultItemImage,
          textviewSearchSportsmanResultItemAdditionalIndex, textviewSearchSportsmanResultItemName,
          textviewSearchSportsmanResultItemPercentageFitting, textviewSearchSportsmanResultItemRole,
          textviewSearchSportsmanResultItemStatus, viewSearchSportsmanResultItemOnline);
    }
    // id is whatever was assigned just before the break; for example, a missing role TextView
    // yields a message ending in id/textview_search_sportsman_result_item_role, since the five
    // lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
