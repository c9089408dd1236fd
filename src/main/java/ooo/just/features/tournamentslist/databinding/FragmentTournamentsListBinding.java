/*
 * Binds the tournaments list screen: a CoordinatorLayout root holding a toolbar, a list, an add
 * button, an empty-state image, two text views and a Group that covers them. Callers inflate
 * through either overload or pass an existing root to bind. bind checks seven child ids in a fixed
 * order and returns a fully populated binding. If any child is missing, it throws with the name of
 * the first missing one. Every field is final and non-null once construction succeeds.
 */
package ooo.just.features.tournamentslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.tournamentslist.R;

public final class FragmentTournamentsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into this field instead of
   * finding it by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorTournamentList;

  @NonNull
  public final FloatingActionButton fabAddNewTournaments;

  /**
   * A ConstraintLayout Group, which toggles the visibility of the views it references together. It
   * must still be present in the layout, or bind fails.
   */
  @NonNull
  public final Group groupTournamentsNoData;

  @NonNull
  public final AppCompatImageView imageviewTournaments;

  @NonNull
  public final RecyclerView recyclerviewAds;

  @NonNull
  public final TextView textviewTournamentsCreate;

  @NonNull
  public final TextView textviewTournamentsWelcome;

  @NonNull
  public final Toolbar toolbarTournaments;

  private FragmentTournamentsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorTournamentList,
      @NonNull FloatingActionButton fabAddNewTournaments,
      @NonNull Group groupTournamentsNoData, @NonNull AppCompatImageView imageviewTournaments,
      @NonNull RecyclerView recyclerviewAds, @NonNull TextView textviewTournamentsCreate,
      @NonNull TextView textviewTournamentsWelcome, @NonNull Toolbar toolbarTournaments) {
    this.rootView = rootView;
    this.coordinatorTournamentList = coordinatorTournamentList;
    this.fabAddNewTournaments = fabAddNewTournaments;
    this.groupTournamentsNoData = groupTournamentsNoData;
    this.imageviewTournaments = imageviewTournaments;
    this.recyclerviewAds = recyclerviewAds;
    this.textviewTournamentsCreate = textviewTournamentsCreate;
    this.textviewTournamentsWelcome = textviewTournamentsWelcome;
    this.toolbarTournaments = toolbarTournaments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTournamentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTournamentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // attaching it. The explicit addView below does the attaching and throws if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.fragment_tournaments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTournamentsListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id naming the view that
    // failed. The labeled block sends all seven failures to the single error path after it.
    missingId: {
      // The root is cast rather than searched for, so a non-CoordinatorLayout root raises
      // ClassCastException here instead of the missing-view error.
      CoordinatorLayout coordinatorTournamentList = (CoordinatorLayout) rootView;

      // This check comes first, so a missing add button is reported even if later views such as
      // the toolbar are also absent.
      id = R.id.fab_add_new_tournaments;
      FloatingActionButton fabAddNewTournaments = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNewTournaments == null) {
        break missingId;
      }

      id = R.id.group_tournaments_no_data;
      Group groupTournamentsNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupTournamentsNoData == null) {
        break missingId;
      }

      id = R.id.imageview_tournaments;
      AppCompatImageView imageviewTournaments = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTournaments == null) {
        break missingId;
      }

      id = R.id.recyclerview_ads;
      RecyclerView recyclerviewAds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAds == null) {
        break missingId;
      }

      id = R.id.textview_tournaments_create;
      TextView textviewTournamentsCreate = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentsCreate == null) {
        break missingId;
      }

      id = R.id.textview_tournaments_welcome;
      TextView textviewTournamentsWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textviewTournamentsWelcome == null) {
        break missingId;
      }

      id = R.id.toolbar_tournaments;
      Toolbar toolbarTournaments = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTournaments == null) {
        break missingId;
      }

      // The root is passed twice: as the private root returned by getRoot and as the public
      // coordinator field.
      return new FragmentTournamentsListBinding((CoordinatorLayout) rootView,
          coordinatorTournamentList, fabAddNewTournaments, groupTournamentsNoData,
          imageviewTournaments, recyclerviewAds, textviewTournamentsCreate,
          textviewTournamentsWelcome, toolbarTournaments);
    }
    // Converts the id of the first absent view into its resource name, so the exception names an
    // entry such as toolbar_tournaments rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
