/*
 * Gives typed access to a tournament row whose root is a ConstraintLayout holding one image, six
 * text views and a bottom line view. The inflate overloads build the views and pass the root to
 * bind. bind looks up each required child by id in a fixed order. It then either returns a binding
 * holding all of them or throws naming the first id it could not find. The fields are final and
 * set once in the private constructor.
 */
package ooo.just.common.databinding;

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

import ooo.just.common.R;

public final class ItemFormTournamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewTournament;

  @NonNull
  public final TextView textviewLabelName;

  @NonNull
  public final TextView textviewTournamentCost;

  @NonNull
  public final TextView textviewTournamentDate;

  @NonNull
  public final TextView textviewTournamentName;

  @NonNull
  public final TextView textviewTournamentPlace;

  @NonNull
  public final TextView textviewTournamentPrizeFund;

  @NonNull
  public final View viewBottomLine;

  /**
   * Private, so a binding only exists after bind has found every child view.
   */
  private ItemFormTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewTournament, @NonNull TextView textviewLabelName,
      @NonNull TextView textviewTournamentCost, @NonNull TextView textviewTournamentDate,
      @NonNull TextView textviewTournamentName, @NonNull TextView textviewTournamentPlace,
      @NonNull TextView textviewTournamentPrizeFund, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.imageViewTournament = imageViewTournament;
    this.textviewLabelName = textviewLabelName;
    this.textviewTournamentCost = textviewTournamentCost;
    this.textviewTournamentDate = textviewTournamentDate;
    this.textviewTournamentName = textviewTournamentName;
    this.textviewTournamentPlace = textviewTournamentPlace;
    this.textviewTournamentPrizeFund = textviewTournamentPrizeFund;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off so the parent only provides layout params; the manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTournamentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block gives each lookup one shared exit: a break skips the return and lands on
    // the error path with id still holding the id that failed.
    missingId: {
      // The lookup order decides which id is reported; if both the image and the bottom line are
      // missing, only image_view_tournament is named.
      id = R.id.image_view_tournament;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // a view of the wrong class under this id fails the assignment with ClassCastException.
      ImageView imageViewTournament = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTournament == null) {
        break missingId;
      }

      id = R.id.textview_label_name;
      TextView textviewLabelName = ViewBindings.findChildViewById(rootView, id);
      if (textviewLabelName == null) {
        break missingId;
      }

      id = R.id.textview_tournament_cost;
      TextView textviewTournamentCost = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentCost == null) {
        break missingId;
      }

      id = R.id.textview_tournament_date;
      TextView textviewTournamentDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentDate == null) {
        break missingId;
      }

      id = R.id.textview_tournament_name;
      TextView textviewTournamentName = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentName == null) {
        break missingId;
      }

      id = R.id.textview_tournament_place;
      TextView textviewTournamentPlace = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentPlace == null) {
        break missingId;
      }

      id = R.id.textview_tournament_prize_fund;
      TextView textviewTournamentPrizeFund = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentPrizeFund == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      // Typed as plain View, so a view of any class under this id is accepted.
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new ItemFormTournamentBinding((ConstraintLayout) rootView, imageViewTournament,
          textviewLabelName, textviewTournamentCost, textviewTournamentDate, textviewTournamentName,
          textviewTournamentPlace, textviewTournamentPrizeFund, viewBottomLine);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
