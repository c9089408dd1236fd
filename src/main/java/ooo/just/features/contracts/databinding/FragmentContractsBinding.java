/*
 * Gives direct references to the views of the contracts screen layout, so callers avoid repeated
 * lookups. An instance comes from inflating the layout through either inflate overload, or from
 * passing an already inflated tree to bind. Both inflate paths end in bind, which looks up the ten
 * child views by id and stops at the first one that is absent. Afterwards the object holds only
 * final references.
 */
package ooo.just.features.contracts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ooo.just.features.contracts.R;

/**
 * Every public field is final and set once in the private constructor, which bind reaches only
 * after each lookup succeeded, so none of them is null.
 */
public final class FragmentContractsBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it typed as ConstraintLayout rather than the
   * plain View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabContractsAdd;

  /**
   * A ConstraintLayout Group; setting its visibility applies that visibility to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupContractsLoading;

  @NonNull
  public final Group groupContractsPlaceholder;

  @NonNull
  public final AppCompatImageView imageviewContractsPlaceholder;

  @NonNull
  public final ProgressBar progressbarContracts;

  @NonNull
  public final RecyclerView recyclerviewContracts;

  @NonNull
  public final TextView textviewContractsPlaceholderSubtitle;

  @NonNull
  public final TextView textviewContractsPlaceholderTitle;

  @NonNull
  public final Toolbar toolbarContracts;

  @NonNull
  public final View viewContractsSemitransparent;

  /**
   * Copies references only; bind has already checked each argument against null.
   */
  private FragmentContractsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabContractsAdd, @NonNull Group groupContractsLoading,
      @NonNull Group groupContractsPlaceholder,
      @NonNull AppCompatImageView imageviewContractsPlaceholder,
      @NonNull ProgressBar progressbarContracts, @NonNull RecyclerView recyclerviewContracts,
      @NonNull TextView textviewContractsPlaceholderSubtitle,
      @NonNull TextView textviewContractsPlaceholderTitle, @NonNull Toolbar toolbarContracts,
      @NonNull View viewContractsSemitransparent) {
    this.rootView = rootView;
    this.fabContractsAdd = fabContractsAdd;
    this.groupContractsLoading = groupContractsLoading;
    this.groupContractsPlaceholder = groupContractsPlaceholder;
    this.imageviewContractsPlaceholder = imageviewContractsPlaceholder;
    this.progressbarContracts = progressbarContracts;
    this.recyclerviewContracts = recyclerviewContracts;
    this.textviewContractsPlaceholderSubtitle = textviewContractsPlaceholderSubtitle;
    this.textviewContractsPlaceholderTitle = textviewContractsPlaceholderTitle;
    this.toolbarContracts = toolbarContracts;
    this.viewContractsSemitransparent = viewContractsSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no LayoutParams for the root, so the root's layout_
   * attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls addView on
   * it.
   */
  @NonNull
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams with attachToRoot false, so the call returns the
    // inflated root instead of parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_contracts, parent, false);
    // Attaching by hand here keeps root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all ten ids beneath it; any other root type throws
   * ClassCastException at the cast in the return.
   */
  @NonNull
  public static FragmentContractsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that failed. Because
      // lookups run in this fixed order, only the first absent view is reported when several are
      // missing.
      id = R.id.fab_contracts_add;
      FloatingActionButton fabContractsAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabContractsAdd == null) {
        break missingId;
      }

      id = R.id.group_contracts_loading;
      Group groupContractsLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupContractsLoading == null) {
        break missingId;
      }

      id = R.id.group_contracts_placeholder;
      Group groupContractsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (groupContractsPlaceholder == null) {
        break missingId;
      }

      id = R.id.imageview_contracts_placeholder;
      AppCompatImageView imageviewContractsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContractsPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressbar_contracts;
      ProgressBar progressbarContracts = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContracts == null) {
        break missingId;
      }

      id = R.id.recyclerview_contracts;
      RecyclerView recyclerviewContracts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewContracts == null) {
        break missingId;
      }

      id = R.id.textview_contracts_placeholder_subtitle;
      TextView textviewContractsPlaceholderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractsPlaceholderSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_contracts_placeholder_title;
      TextView textviewContractsPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewContractsPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_contracts;
      Toolbar toolbarContracts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContracts == null) {
        break missingId;
      }

      id = R.id.view_contracts_semitransparent;
      View viewContractsSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewContractsSemitransparent == null) {
        break missingId;
      }

      return new FragmentContractsBinding((ConstraintLayout) rootView, fabContractsAdd,
          groupContractsLoading, groupContractsPlaceholder, imageviewContractsPlaceholder,
          progressbarContracts, recyclerviewContracts, textviewContractsPlaceholderSubtitle,
          textviewContractsPlaceholderTitle, toolbarContracts, viewContractsSemitransparent);
    }
    // getResourceName gives the id's package:type/entry name, so a missing toolbar is reported by
    // its toolbar_contracts entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames one of these ids therefore fails here, naming the
    // view, rather than later at field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
