/*
 * Holds typed references to the four id-bearing views of the create_supplier_products layout
 * (search field, barcode image, product list, search error text) and one bindable ViewModel
 * variable. Static factories either inflate that layout or attach to a view that is already
 * inflated. Each overload without a component argument forwards to its deprecated counterpart,
 * passing DataBindingUtil's default component. The concrete subclass supplies setViewmodel, and
 * getViewmodel only reads the protected field that setter writes.
 */
package com.app.pogo91.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;

public abstract class CreateSupplierProductsBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBarcode;

  @NonNull
  public final RecyclerView recyclerProducts;

  @NonNull
  public final TextView txtSearchError;

  /**
   * Protected so the concrete subclass's setter can assign it; it stays null until setViewmodel or
   * setVariable is called.
   */
  @Bindable
  protected ViewModel mViewmodel;

  /**
   * The local field count is passed straight to ViewDataBinding, and the four views must already
   * be resolved from the inflated root before this runs.
   */
  protected CreateSupplierProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView imgBarcode, RecyclerView recyclerProducts,
      TextView txtSearchError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.imgBarcode = imgBarcode;
    this.recyclerProducts = recyclerProducts;
    this.txtSearchError = txtSearchError;
  }

  public abstract void setViewmodel(@Nullable ViewModel viewmodel);

  @Nullable
  public ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static CreateSupplierProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root; with false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateSupplierProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateSupplierProductsBinding>inflateInternal(inflater, R.layout.create_supplier_products, root, attachToRoot, component);
  }

  @NonNull
  public static CreateSupplierProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateSupplierProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<CreateSupplierProductsBinding>inflateInternal(inflater, R.layout.create_supplier_products, null, false, component);
  }

  public static CreateSupplierProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateSupplierProductsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind builds a binding for this layout id from the given view, and the result is
    // cast to this type.
    return (CreateSupplierProductsBinding)bind(component, view, R.layout.create_supplier_products);
  }
}
