/*
 * Wraps the fragment_become_sportsman layout, holding its ConstraintLayout root plus a Button, an
 * ImageView and two TextViews. inflate creates the view tree and delegates to bind, which resolves
 * the four children by ID in a fixed order and throws a NullPointerException naming the first one
 * absent. Once constructed, the binding only hands out the references it was given and keeps no
 * other state.
 */
package ooo.just.features.userprofile.databinding;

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

import ooo.just.features.userprofile.R;

public final class FragmentBecomeSportsmanBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrowed ConstraintLayout return type, so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBecomesportsman;

  @NonNull
  public final ImageView imageviewBecomesportsmanClubShield;

  @NonNull
  public final TextView textviewBecomesportsmanDescription;

  @NonNull
  public final TextView textviewBecomesportsmanSlogan;

  /**
   * Private; bind is its only caller, and bind checks every argument for null before the call.
   */
  private FragmentBecomeSportsmanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBecomesportsman,
      @NonNull ImageView imageviewBecomesportsmanClubShield,
      @NonNull TextView textviewBecomesportsmanDescription,
      @NonNull TextView textviewBecomesportsmanSlogan) {
    this.rootView = rootView;
    this.buttonBecomesportsman = buttonBecomesportsman;
    this.imageviewBecomesportsmanClubShield = imageviewBecomesportsmanClubShield;
    this.textviewBecomesportsmanDescription = textviewBecomesportsmanDescription;
    this.textviewBecomesportsmanSlogan = textviewBecomesportsmanSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBecomeSportsmanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so attachToParent is false and no parent is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBecomeSportsmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attachToRoot stays false so this layout's
    // root comes back and bind can search it.
    View root = inflater.inflate(R.layout.fragment_become_sportsman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBecomeSportsmanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if button_becomesportsman exists but imageview_becomesportsman_club_shield does
    // not, the second check breaks out with id set to the shield ID and the constructor call is
    // skipped.
    missingId: {
      id = R.id.button_becomesportsman;
      Button buttonBecomesportsman = ViewBindings.findChildViewById(rootView, id);
      if (buttonBecomesportsman == null) {
        break missingId;
      }

      id = R.id.imageview_becomesportsman_club_shield;
      ImageView imageviewBecomesportsmanClubShield = ViewBindings.findChildViewById(rootView, id);
      if (imageviewBecomesportsmanClubShield == null) {
        break missingId;
      }

      id = R.id.textview_becomesportsman_description;
      TextView textviewBecomesportsmanDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewBecomesportsmanDescription == null) {
        break missingId;
      }

      id = R.id.textview_becomesportsman_slogan;
      TextView textviewBecomesportsmanSlogan = ViewBindings.findChildViewById(rootView, id);
      if (textviewBecomesportsmanSlogan == null) {
        break missingId;
      }

      return new FragmentBecomeSportsmanBinding((ConstraintLayout) rootView, buttonBecomesportsman,
          imageviewBecomesportsmanClubShield, textviewBecomesportsmanDescription,
          textviewBecomesportsmanSlogan);
    }
    // getResourceName converts the integer ID into its package:type/entry name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
