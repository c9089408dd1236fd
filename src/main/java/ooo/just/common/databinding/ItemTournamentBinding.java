/*
 * Binds the item_tournament layout, a ConstraintLayout root with eleven children: three image
 * views, six text views and two plain views. Both inflate methods create the layout and pass it to
 * bind, which resolves every child by ID in a fixed order and only then calls the private
 * constructor, so every public field of an instance is non-null. A layout lacking any child fails
 * with an exception naming the first one missing.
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

public final class ItemTournamentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageDiability;

  @NonNull
  public final ImageView imageViewTournament;

  @NonNull
  public final TextView textviewTournamentCost;

  @NonNull
  public final TextView textviewTournamentDate;

  @NonNull
  public final TextView textviewTournamentDescription;

  @NonNull
  public final TextView textviewTournamentName;

  @NonNull
  public final TextView textviewTournamentPlace;

  @NonNull
  public final TextView textviewTournamentPrizeFund;

  /**
   * Plain View bound to R.id.view; any view type with that ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBottomLine;

  /**
   * Private, so bind is the only way to get an instance; the parameters follow the order of the
   * lookups in bind.
   */
  private ItemTournamentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageDiability, @NonNull ImageView imageViewTournament,
      @NonNull TextView textviewTournamentCost, @NonNull TextView textviewTournamentDate,
      @NonNull TextView textviewTournamentDescription, @NonNull TextView textviewTournamentName,
      @NonNull TextView textviewTournamentPlace, @NonNull TextView textviewTournamentPrizeFund,
      @NonNull View view, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageDiability = imageDiability;
    this.imageViewTournament = imageViewTournament;
    this.textviewTournamentCost = textviewTournamentCost;
    this.textviewTournamentDate = textviewTournamentDate;
    this.textviewTournamentDescription = textviewTournamentDescription;
    this.textviewTournamentName = textviewTournamentName;
    this.textviewTournamentPlace = textviewTournamentPlace;
    this.textviewTournamentPrizeFund = textviewTournamentPrizeFund;
    this.view = view;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. parent only shapes layout params, and attaching happens in the
    // addView call, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTournamentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, and each one assigns id first.
    // For example, if the three images and the cost text exist but the date text does not, id ends
    // as R.id.textview_tournament_date and the remaining six lookups are skipped.
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_diability;
      ImageView imageDiability = ViewBindings.findChildViewById(rootView, id);
      if (imageDiability == null) {
        break missingId;
      }

      id = R.id.image_view_tournament;
      ImageView imageViewTournament = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTournament == null) {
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

      id = R.id.textview_tournament_description;
      TextView textviewTournamentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentDescription == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemTournamentBinding((ConstraintLayout) rootView, imageArrow, imageDiability,
          imageViewTournament, textviewTournamentCost, textviewTournamentDate,
          textviewTournamentDescription, textviewTournamentName, textviewTournamentPlace,
          textviewTournamentPrizeFund, view, viewBottomLine);
    }
    // Only the first missing ID is named, even when several later children are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
