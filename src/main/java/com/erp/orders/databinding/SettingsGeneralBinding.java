/*
 * Binds the settings_general layout to typed, non-null references to its views, so screen code can
 * read and set them without looking them up itself. A caller either uses an inflate overload,
 * which inflates the layout and passes the new tree to bind, or calls bind directly on a tree it
 * already holds. bind looks up each expected id under the root in a fixed order. The first id not
 * found stops the search and is reported by its resource name in a NullPointerException. The
 * private constructor runs only after every lookup succeeds, so a binding never holds a null view
 * and its root is always a ScrollView. All fields are final and set once, and the binding keeps no
 * other state.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Implements ViewBinding, so code written against that interface can accept this binding and reach
 * the root through getRoot. The class is final and its constructor is private, so instances come
 * only from bind or from the inflate overloads that end in bind.
 */
public final class SettingsGeneralBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. It is the same object bind receives, cast
   * to ScrollView, so it is also the object held in scrollView1.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three Button fields are found by id under the root. The binding attaches no click
   * listeners, so any behaviour must be wired up by the code that holds this binding.
   */
  @NonNull
  public final Button btCustomerSearchFields;

  @NonNull
  public final Button btDeleteImageTable;

  @NonNull
  public final Button btInstallClone;

  /**
   * The CheckBox fields from here down to cbWmsShowMtrlotExpDate hold only the views. Their
   * checked state is neither read nor written here, so setting a box and reading it back are both
   * left to the caller.
   */
  @NonNull
  public final CheckBox cb2Disc;

  @NonNull
  public final CheckBox cb2QtyItem;

  @NonNull
  public final CheckBox cb3Disc;

  @NonNull
  public final CheckBox cbAllowOrientationChange;

  @NonNull
  public final CheckBox cbAlwaysShowItemOptions;

  @NonNull
  public final CheckBox cbAlwaysShowOtherItemData;

  @NonNull
  public final CheckBox cbAlwaysVisibleCustomerKeyboard;

  @NonNull
  public final CheckBox cbAlwaysVisibleKeyboard;

  @NonNull
  public final CheckBox cbBinMode;

  @NonNull
  public final CheckBox cbBranchBal;

  @NonNull
  public final CheckBox cbClearScreen;

  @NonNull
  public final CheckBox cbClosedKeyboardOnNewItem;

  @NonNull
  public final CheckBox cbDefaultDeliveryDate;

  @NonNull
  public final CheckBox cbDemandBal;

  @NonNull
  public final CheckBox cbDemandBalBranch;

  @NonNull
  public final CheckBox cbGeneralBal;

  @NonNull
  public final CheckBox cbHasScanOnDelivery;

  @NonNull
  public final CheckBox cbIsVivaActive;

  @NonNull
  public final CheckBox cbKeepOnlyMtrlsOfFindoc;

  @NonNull
  public final CheckBox cbMustScanContainerPlaceAfterPickup;

  @NonNull
  public final CheckBox cbMustScanMtrPlaceBeforePickup;

  @NonNull
  public final CheckBox cbNumericKeyd;

  @NonNull
  public final CheckBox cbOpenCustomerIfOneResult;

  @NonNull
  public final CheckBox cbOpenDialogIfOneItemResult;

  @NonNull
  public final CheckBox cbOrderByDelDate;

  @NonNull
  public final CheckBox cbOrderByTimeDesc;

  @NonNull
  public final CheckBox cbOrderShowBranchName;

  @NonNull
  public final CheckBox cbPlayCustomSoundOnWmsScan;

  @NonNull
  public final CheckBox cbPromtEmailReceiverFromFindocsList;

  @NonNull
  public final CheckBox cbQty2Focus;

  @NonNull
  public final CheckBox cbRememberItemActivity;

  @NonNull
  public final CheckBox cbSearchItemsWithEnter;

  @NonNull
  public final CheckBox cbShowCustomerNameAtSalesReceiptsScreens;

  @NonNull
  public final CheckBox cbShowItemsOnGallery;

  @NonNull
  public final CheckBox cbShowLbal;

  @NonNull
  public final CheckBox cbShowPermanentDialogAfterDownloadData;

  @NonNull
  public final CheckBox cbShowQty2;

  @NonNull
  public final CheckBox cbShowQty2Cart;

  @NonNull
  public final CheckBox cbShowZeroBalances;

  @NonNull
  public final CheckBox cbUpdateOnlyCurrentItem;

  @NonNull
  public final CheckBox cbUpdateOnlyCurrentScreen;

  @NonNull
  public final CheckBox cbWmsOrderByTimeDesc;

  @NonNull
  public final CheckBox cbWmsQty2Focus;

  @NonNull
  public final CheckBox cbWmsShowLineMtrlCode;

  @NonNull
  public final CheckBox cbWmsShowMtrlotExpDate;

  /**
   * Declared as TextView, so bind accepts any TextView subclass found under this id. A view of an
   * unrelated class under the id fails the assignment in bind with ClassCastException, and code
   * that needs subclass methods here would have to cast.
   */
  @NonNull
  public final TextView editText3;

  @NonNull
  public final TextView editText37;

  /**
   * The only field typed EditText, so its text can be changed in place through getText. The
   * binding does no parsing, so converting the entered text and handling empty or malformed input
   * both fall to the caller.
   */
  @NonNull
  public final EditText etMtrlListTextSize;

  /**
   * A CheckBox like the cb fields above. The field name matches the layout id exactly, so it
   * carries no type prefix.
   */
  @NonNull
  public final CheckBox mustScanFirstAllOpenCustomerContainers;

  /**
   * RadioButton fields are bound one by one, each by its own id. Whether a button sits inside
   * rdLbal or rdNavigate is set by the layout, not here, and the binding does not track which
   * button is checked.
   */
  @NonNull
  public final RadioButton rbBranchLbal;

  @NonNull
  public final RadioButton rbDemandBal;

  @NonNull
  public final RadioButton rbDemandBalBranch;

  @NonNull
  public final RadioButton rbGoogleMaps;

  @NonNull
  public final RadioButton rbMtrlSearchFld1Op1;

  @NonNull
  public final RadioButton rbMtrlSearchFld1Op2;

  @NonNull
  public final RadioButton rbMtrlSearchFld2Op1;

  @NonNull
  public final RadioButton rbMtrlSearchFld2Op2;

  @NonNull
  public final RadioButton rbMtrlSearchFld3Op1;

  @NonNull
  public final RadioButton rbMtrlSearchFld3Op2;

  @NonNull
  public final RadioButton rbMtrlSearchFld4Op1;

  @NonNull
  public final RadioButton rbMtrlSearchFld4Op2;

  @NonNull
  public final RadioButton rbMtrlotSortOpAsc;

  @NonNull
  public final RadioButton rbMtrlotSortOpDes;

  @NonNull
  public final RadioButton rbSygic;

  @NonNull
  public final RadioButton rbTrdrLbal;

  /**
   * The two RadioGroup fields. A group's getCheckedRadioButtonId can be compared with the R.id
   * values of the radio buttons to learn the current choice; it returns -1 when none is checked.
   */
  @NonNull
  public final RadioGroup rdLbal;

  @NonNull
  public final RadioGroup rdNavigate;

  /**
   * Holds the same ScrollView as rootView. bind fills it by casting the root rather than by a
   * lookup, because the lookup helper never matches the view it starts from.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * No adapter or selection is set on these Spinner fields here. The caller must give each one an
   * adapter before it shows entries, and a spinner with no adapter or an empty one returns null
   * from getSelectedItem.
   */
  @NonNull
  public final Spinner spAfterCustomerSelectFirstView;

  @NonNull
  public final Spinner spCustomersFirstView;

  @NonNull
  public final Spinner spEurosApostasis;

  @NonNull
  public final Spinner spItemCartMtrlName;

  @NonNull
  public final Spinner spItemCartMtrlName2;

  @NonNull
  public final Spinner spItemCartMtrlName3;

  @NonNull
  public final Spinner spMtrlSearchFld1;

  @NonNull
  public final Spinner spMtrlSearchFld2;

  @NonNull
  public final Spinner spMtrlSearchFld3;

  @NonNull
  public final Spinner spMtrlSearchFld4;

  @NonNull
  public final Spinner spMtrlotSort;

  @NonNull
  public final Spinner spQtyCompletionStrategy;

  @NonNull
  public final Spinner spQuestionnaireShow;

  /**
   * The two trailing TextView fields are bound like the others. Their text is whatever the layout
   * sets unless the caller changes it.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvQtyCompletionStrategy;

  /**
   * Private, so bind is the only caller, which means every argument has already passed its null
   * check. Parameters run in the same order as the argument list at the end of bind. Many
   * parameters share a type, so swapping two of the same type would still compile but bind views
   * to the wrong fields.
   */
  private SettingsGeneralBinding(@NonNull ScrollView rootView, @NonNull Button btCustomerSearchFields,
      @NonNull Button btDeleteImageTable, @NonNull Button btInstallClone,
      @NonNull CheckBox cb2Disc, @NonNull CheckBox cb2QtyItem, @NonNull CheckBox cb3Disc,
      @NonNull CheckBox cbAllowOrientationChange, @NonNull CheckBox cbAlwaysShowItemOptions,
      @NonNull CheckBox cbAlwaysShowOtherItemData,
      @NonNull CheckBox cbAlwaysVisibleCustomerKeyboard,
      @NonNull CheckBox cbAlwaysVisibleKeyboard, @NonNull CheckBox cbBinMode,
      @NonNull CheckBox cbBranchBal, @NonNull CheckBox cbClearScreen,
      @NonNull CheckBox cbClosedKeyboardOnNewItem, @NonNull CheckBox cbDefaultDeliveryDate,
      @NonNull CheckBox cbDemandBal, @NonNull CheckBox cbDemandBalBranch,
      @NonNull CheckBox cbGeneralBal, @NonNull CheckBox cbHasScanOnDelivery,
      @NonNull CheckBox cbIsVivaActive, @NonNull CheckBox cbKeepOnlyMtrlsOfFindoc,
      @NonNull CheckBox cbMustScanContainerPlaceAfterPickup,
      @NonNull CheckBox cbMustScanMtrPlaceBeforePickup, @NonNull CheckBox cbNumericKeyd,
      @NonNull CheckBox cbOpenCustomerIfOneResult, @NonNull CheckBox cbOpenDialogIfOneItemResult,
      @NonNull CheckBox cbOrderByDelDate, @NonNull CheckBox cbOrderByTimeDesc,
      @NonNull CheckBox cbOrderShowBranchName, @NonNull CheckBox cbPlayCustomSoundOnWmsScan,
      @NonNull CheckBox cbPromtEmailReceiverFromFindocsList, @NonNull CheckBox cbQty2Focus,
      @NonNull CheckBox cbRememberItemActivity, @NonNull CheckBox cbSearchItemsWithEnter,
      @NonNull CheckBox cbShowCustomerNameAtSalesReceiptsScreens,
      @NonNull CheckBox cbShowItemsOnGallery, @NonNull CheckBox cbShowLbal,
      @NonNull CheckBox cbShowPermanentDialogAfterDownloadData, @NonNull CheckBox cbShowQty2,
      @NonNull CheckBox cbShowQty2Cart, @NonNull CheckBox cbShowZeroBalances,
      @NonNull CheckBox cbUpdateOnlyCurrentItem, @NonNull CheckBox cbUpdateOnlyCurrentScreen,
      @NonNull CheckBox cbWmsOrderByTimeDesc, @NonNull CheckBox cbWmsQty2Focus,
      @NonNull CheckBox cbWmsShowLineMtrlCode, @NonNull CheckBox cbWmsShowMtrlotExpDate,
      @NonNull TextView editText3, @NonNull TextView editText37, @NonNull EditText etMtrlListTextSize,
      @NonNull CheckBox mustScanFirstAllOpenCustomerContainers, @NonNull RadioButton rbBranchLbal,
      @NonNull RadioButton rbDemandBal, @NonNull RadioButton rbDemandBalBranch,
      @NonNull RadioButton rbGoogleMaps, @NonNull RadioButton rbMtrlSearchFld1Op1,
      @NonNull RadioButton rbMtrlSearchFld1Op2, @NonNull RadioButton rbMtrlSearchFld2Op1,
      @NonNull RadioButton rbMtrlSearchFld2Op2, @NonNull RadioButton rbMtrlSearchFld3Op1,
      @NonNull RadioButton rbMtrlSearchFld3Op2, @NonNull RadioButton rbMtrlSearchFld4Op1,
      @NonNull RadioButton rbMtrlSearchFld4Op2, @NonNull RadioButton rbMtrlotSortOpAsc,
      @NonNull RadioButton rbMtrlotSortOpDes, @NonNull RadioButton rbSygic,
      @NonNull RadioButton rbTrdrLbal, @NonNull RadioGroup rdLbal, @NonNull RadioGroup rdNavigate,
      @NonNull ScrollView scrollView1, @NonNull Spinner spAfterCustomerSelectFirstView,
      @NonNull Spinner spCustomersFirstView, @NonNull Spinner spEurosApostasis,
      @NonNull Spinner spItemCartMtrlName, @NonNull Spinner spItemCartMtrlName2,
      @NonNull Spinner spItemCartMtrlName3, @NonNull Spinner spMtrlSearchFld1,
      @NonNull Spinner spMtrlSearchFld2, @NonNull Spinner spMtrlSearchFld3,
      @NonNull Spinner spMtrlSearchFld4, @NonNull Spinner spMtrlotSort,
      @NonNull Spinner spQtyCompletionStrategy, @NonNull Spinner spQuestionnaireShow,
      @NonNull TextView textView10, @NonNull TextView tvQtyCompletionStrategy) {
    // Stores each reference as given, with no copy and no further checks. The binding and the view
    // tree then point at the same view objects, so changes made through a field show on screen.
    this.rootView = rootView;
    this.btCustomerSearchFields = btCustomerSearchFields;
    this.btDeleteImageTable = btDeleteImageTable;
    this.btInstallClone = btInstallClone;
    this.cb2Disc = cb2Disc;
    this.cb2QtyItem = cb2QtyItem;
    this.cb3Disc = cb3Disc;
    this.cbAllowOrientationChange = cbAllowOrientationChange;
    this.cbAlwaysShowItemOptions = cbAlwaysShowItemOptions;
    this.cbAlwaysShowOtherItemData = cbAlwaysShowOtherItemData;
    this.cbAlwaysVisibleCustomerKeyboard = cbAlwaysVisibleCustomerKeyboard;
    this.cbAlwaysVisibleKeyboard = cbAlwaysVisibleKeyboard;
    this.cbBinMode = cbBinMode;
    this.cbBranchBal = cbBranchBal;
    this.cbClearScreen = cbClearScreen;
    this.cbClosedKeyboardOnNewItem = cbClosedKeyboardOnNewItem;
    this.cbDefaultDeliveryDate = cbDefaultDeliveryDate;
    this.cbDemandBal = cbDemandBal;
    this.cbDemandBalBranch = cbDemandBalBranch;
    this.cbGeneralBal = cbGeneralBal;
    this.cbHasScanOnDelivery = cbHasScanOnDelivery;
    this.cbIsVivaActive = cbIsVivaActive;
    this.cbKeepOnlyMtrlsOfFindoc = cbKeepOnlyMtrlsOfFindoc;
    this.cbMustScanContainerPlaceAfterPickup = cbMustScanContainerPlaceAfterPickup;
    this.cbMustScanMtrPlaceBeforePickup = cbMustScanMtrPlaceBeforePickup;
    this.cbNumericKeyd = cbNumericKeyd;
    this.cbOpenCustomerIfOneResult = cbOpenCustomerIfOneResult;
    this.cbOpenDialogIfOneItemResult = cbOpenDialogIfOneItemResult;
    this.cbOrderByDelDate = cbOrderByDelDate;
    this.cbOrderByTimeDesc = cbOrderByTimeDesc;
    this.cbOrderShowBranchName = cbOrderShowBranchName;
    this.cbPlayCustomSoundOnWmsScan = cbPlayCustomSoundOnWmsScan;
    this.cbPromtEmailReceiverFromFindocsList = cbPromtEmailReceiverFromFindocsList;
    this.cbQty2Focus = cbQty2Focus;
    this.cbRememberItemActivity = cbRememberItemActivity;
    this.cbSearchItemsWithEnter = cbSearchItemsWithEnter;
    this.cbShowCustomerNameAtSalesReceiptsScreens = cbShowCustomerNameAtSalesReceiptsScreens;
    this.cbShowItemsOnGallery = cbShowItemsOnGallery;
    this.cbShowLbal = cbShowLbal;
    this.cbShowPermanentDialogAfterDownloadData = cbShowPermanentDialogAfterDownloadData;
    this.cbShowQty2 = cbShowQty2;
    this.cbShowQty2Cart = cbShowQty2Cart;
    this.cbShowZeroBalances = cbShowZeroBalances;
    this.cbUpdateOnlyCurrentItem = cbUpdateOnlyCurrentItem;
    this.cbUpdateOnlyCurrentScreen = cbUpdateOnlyCurrentScreen;
    this.cbWmsOrderByTimeDesc = cbWmsOrderByTimeDesc;
    this.cbWmsQty2Focus = cbWmsQty2Focus;
    this.cbWmsShowLineMtrlCode = cbWmsShowLineMtrlCode;
    this.cbWmsShowMtrlotExpDate = cbWmsShowMtrlotExpDate;
    this.editText3 = editText3;
    this.editText37 = editText37;
    this.etMtrlListTextSize = etMtrlListTextSize;
    this.mustScanFirstAllOpenCustomerContainers = mustScanFirstAllOpenCustomerContainers;
    this.rbBranchLbal = rbBranchLbal;
    this.rbDemandBal = rbDemandBal;
    this.rbDemandBalBranch = rbDemandBalBranch;
    this.rbGoogleMaps = rbGoogleMaps;
    this.rbMtrlSearchFld1Op1 = rbMtrlSearchFld1Op1;
    this.rbMtrlSearchFld1Op2 = rbMtrlSearchFld1Op2;
    this.rbMtrlSearchFld2Op1 = rbMtrlSearchFld2Op1;
    this.rbMtrlSearchFld2Op2 = rbMtrlSearchFld2Op2;
    this.rbMtrlSearchFld3Op1 = rbMtrlSearchFld3Op1;
    this.rbMtrlSearchFld3Op2 = rbMtrlSearchFld3Op2;
    this.rbMtrlSearchFld4Op1 = rbMtrlSearchFld4Op1;
    this.rbMtrlSearchFld4Op2 = rbMtrlSearchFld4Op2;
    this.rbMtrlotSortOpAsc = rbMtrlotSortOpAsc;
    this.rbMtrlotSortOpDes = rbMtrlotSortOpDes;
    this.rbSygic = rbSygic;
    this.rbTrdrLbal = rbTrdrLbal;
    this.rdLbal = rdLbal;
    this.rdNavigate = rdNavigate;
    this.scrollView1 = scrollView1;
    this.spAfterCustomerSelectFirstView = spAfterCustomerSelectFirstView;
    this.spCustomersFirstView = spCustomersFirstView;
    this.spEurosApostasis = spEurosApostasis;
    this.spItemCartMtrlName = spItemCartMtrlName;
    this.spItemCartMtrlName2 = spItemCartMtrlName2;
    this.spItemCartMtrlName3 = spItemCartMtrlName3;
    this.spMtrlSearchFld1 = spMtrlSearchFld1;
    this.spMtrlSearchFld2 = spMtrlSearchFld2;
    this.spMtrlSearchFld3 = spMtrlSearchFld3;
    this.spMtrlSearchFld4 = spMtrlSearchFld4;
    this.spMtrlotSort = spMtrlotSort;
    this.spQtyCompletionStrategy = spQtyCompletionStrategy;
    this.spQuestionnaireShow = spQuestionnaireShow;
    this.textView10 = textView10;
    // The constructor only stores references and calls nothing on the views, so creating a binding
    // changes nothing in the tree it wraps.
    this.tvQtyCompletionStrategy = tvQtyCompletionStrategy;
  }

  /**
   * Returns the stored ScrollView. The return type narrows the View declared by ViewBinding, so
   * callers holding this class get a ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching. The root's layout_ attributes are
   * therefore not turned into layout parameters, and the caller must place the root somewhere, for
   * example by passing getRoot to setContentView.
   */
  @NonNull
  public static SettingsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
   * because it is used directly to add the view.
   */
  @NonNull
  public static SettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. Given a parent, the
    // inflater still uses it to build the root's layout parameters, but it returns the inflated
    // root rather than the parent. That matters because bind must receive the ScrollView; passing
    // the parent would fail its cast.
    View root = inflater.inflate(R.layout.settings_general, parent, false);
    // Adding the view by hand after inflating gives the same attached result as letting the
    // inflater attach it, while root keeps pointing at the inflated ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens in bind, so inflating and binding directly fail in the same way when a
    // view is absent.
    return bind(root);
  }

  /**
   * Accepts a tree built by any means, not only by the inflate overloads. The tree must be a
   * ScrollView that holds every id below. Otherwise a NullPointerException names the first absent
   * id, or a cast fails with ClassCastException.
   */
  @NonNull
  public static SettingsGeneralBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // The labelled block lets each failed check leave with a single break, which skips the
    // constructor and lands on the error code after the block. The return at the end of the block
    // runs only when all lookups succeed, so the code after the block runs only on failure. For
    // example, if the layout had no cbBinMode, id would hold R.id.cbBinMode at the break and no
    // later lookup would run.
    missingId: {
      // id is overwritten before each lookup, so at any break it holds exactly the id that just
      // failed. Assigning it after the lookup instead would report the previous view, which was
      // present.
      id = R.id.btCustomerSearchFields;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to Button at this assignment, so a view of an unrelated class under this id
      // throws ClassCastException here instead of giving null.
      Button btCustomerSearchFields = ViewBindings.findChildViewById(rootView, id);
      if (btCustomerSearchFields == null) {
        // break leaves the whole labelled block, not just this if, so none of the later lookups
        // run once one fails.
        break missingId;
      }

      id = R.id.btDeleteImageTable;
      Button btDeleteImageTable = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteImageTable == null) {
        break missingId;
      }

      id = R.id.btInstallClone;
      Button btInstallClone = ViewBindings.findChildViewById(rootView, id);
      if (btInstallClone == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, not the order of views in the
      // layout. When several views are absent, the one reported is the first absent one in this
      // list, not the first on screen.
      id = R.id.cb2Disc;
      CheckBox cb2Disc = ViewBindings.findChildViewById(rootView, id);
      if (cb2Disc == null) {
        break missingId;
      }

      id = R.id.cb2QtyItem;
      CheckBox cb2QtyItem = ViewBindings.findChildViewById(rootView, id);
      if (cb2QtyItem == null) {
        break missingId;
      }

      id = R.id.cb3Disc;
      CheckBox cb3Disc = ViewBindings.findChildViewById(rootView, id);
      if (cb3Disc == null) {
        break missingId;
      }

      id = R.id.cbAllowOrientationChange;
      CheckBox cbAllowOrientationChange = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowOrientationChange == null) {
        break missingId;
      }

      id = R.id.cbAlwaysShowItemOptions;
      CheckBox cbAlwaysShowItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (cbAlwaysShowItemOptions == null) {
        break missingId;
      }

      id = R.id.cbAlwaysShowOtherItemData;
      CheckBox cbAlwaysShowOtherItemData = ViewBindings.findChildViewById(rootView, id);
      if (cbAlwaysShowOtherItemData == null) {
        break missingId;
      }

      id = R.id.cbAlwaysVisibleCustomerKeyboard;
      CheckBox cbAlwaysVisibleCustomerKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (cbAlwaysVisibleCustomerKeyboard == null) {
        break missingId;
      }

      id = R.id.cbAlwaysVisibleKeyboard;
      CheckBox cbAlwaysVisibleKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (cbAlwaysVisibleKeyboard == null) {
        break missingId;
      }

      id = R.id.cbBinMode;
      CheckBox cbBinMode = ViewBindings.findChildViewById(rootView, id);
      if (cbBinMode == null) {
        break missingId;
      }

      id = R.id.cbBranchBal;
      CheckBox cbBranchBal = ViewBindings.findChildViewById(rootView, id);
      if (cbBranchBal == null) {
        break missingId;
      }

      id = R.id.cbClearScreen;
      CheckBox cbClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbClearScreen == null) {
        break missingId;
      }

      id = R.id.cbClosedKeyboardOnNewItem;
      CheckBox cbClosedKeyboardOnNewItem = ViewBindings.findChildViewById(rootView, id);
      if (cbClosedKeyboardOnNewItem == null) {
        break missingId;
      }

      id = R.id.cbDefaultDeliveryDate;
      CheckBox cbDefaultDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (cbDefaultDeliveryDate == null) {
        break missingId;
      }

      id = R.id.cbDemandBal;
      CheckBox cbDemandBal = ViewBindings.findChildViewById(rootView, id);
      if (cbDemandBal == null) {
        break missingId;
      }

      id = R.id.cbDemandBalBranch;
      CheckBox cbDemandBalBranch = ViewBindings.findChildViewById(rootView, id);
      if (cbDemandBalBranch == null) {
        break missingId;
      }

      id = R.id.cbGeneralBal;
      CheckBox cbGeneralBal = ViewBindings.findChildViewById(rootView, id);
      if (cbGeneralBal == null) {
        break missingId;
      }

      id = R.id.cbHasScanOnDelivery;
      CheckBox cbHasScanOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (cbHasScanOnDelivery == null) {
        break missingId;
      }

      id = R.id.cbIsVivaActive;
      CheckBox cbIsVivaActive = ViewBindings.findChildViewById(rootView, id);
      if (cbIsVivaActive == null) {
        break missingId;
      }

      id = R.id.cbKeepOnlyMtrlsOfFindoc;
      CheckBox cbKeepOnlyMtrlsOfFindoc = ViewBindings.findChildViewById(rootView, id);
      if (cbKeepOnlyMtrlsOfFindoc == null) {
        break missingId;
      }

      id = R.id.cbMustScanContainerPlaceAfterPickup;
      CheckBox cbMustScanContainerPlaceAfterPickup = ViewBindings.findChildViewById(rootView, id);
      if (cbMustScanContainerPlaceAfterPickup == null) {
        break missingId;
      }

      id = R.id.cbMustScanMtrPlaceBeforePickup;
      CheckBox cbMustScanMtrPlaceBeforePickup = ViewBindings.findChildViewById(rootView, id);
      if (cbMustScanMtrPlaceBeforePickup == null) {
        break missingId;
      }

      id = R.id.cbNumericKeyd;
      CheckBox cbNumericKeyd = ViewBindings.findChildViewById(rootView, id);
      if (cbNumericKeyd == null) {
        break missingId;
      }

      id = R.id.cbOpenCustomerIfOneResult;
      CheckBox cbOpenCustomerIfOneResult = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenCustomerIfOneResult == null) {
        break missingId;
      }

      id = R.id.cbOpenDialogIfOneItemResult;
      CheckBox cbOpenDialogIfOneItemResult = ViewBindings.findChildViewById(rootView, id);
      if (cbOpenDialogIfOneItemResult == null) {
        break missingId;
      }

      id = R.id.cbOrderByDelDate;
      CheckBox cbOrderByDelDate = ViewBindings.findChildViewById(rootView, id);
      if (cbOrderByDelDate == null) {
        break missingId;
      }

      id = R.id.cbOrderByTimeDesc;
      CheckBox cbOrderByTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (cbOrderByTimeDesc == null) {
        break missingId;
      }

      id = R.id.cbOrderShowBranchName;
      CheckBox cbOrderShowBranchName = ViewBindings.findChildViewById(rootView, id);
      if (cbOrderShowBranchName == null) {
        break missingId;
      }

      id = R.id.cbPlayCustomSoundOnWmsScan;
      CheckBox cbPlayCustomSoundOnWmsScan = ViewBindings.findChildViewById(rootView, id);
      if (cbPlayCustomSoundOnWmsScan == null) {
        break missingId;
      }

      id = R.id.cbPromtEmailReceiverFromFindocsList;
      CheckBox cbPromtEmailReceiverFromFindocsList = ViewBindings.findChildViewById(rootView, id);
      if (cbPromtEmailReceiverFromFindocsList == null) {
        break missingId;
      }

      id = R.id.cbQty2Focus;
      CheckBox cbQty2Focus = ViewBindings.findChildViewById(rootView, id);
      if (cbQty2Focus == null) {
        break missingId;
      }

      id = R.id.cbRememberItemActivity;
      CheckBox cbRememberItemActivity = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberItemActivity == null) {
        break missingId;
      }

      id = R.id.cbSearchItemsWithEnter;
      CheckBox cbSearchItemsWithEnter = ViewBindings.findChildViewById(rootView, id);
      if (cbSearchItemsWithEnter == null) {
        break missingId;
      }

      id = R.id.cbShowCustomerNameAtSalesReceiptsScreens;
      CheckBox cbShowCustomerNameAtSalesReceiptsScreens = ViewBindings.findChildViewById(rootView, id);
      if (cbShowCustomerNameAtSalesReceiptsScreens == null) {
        break missingId;
      }

      id = R.id.cbShowItemsOnGallery;
      CheckBox cbShowItemsOnGallery = ViewBindings.findChildViewById(rootView, id);
      if (cbShowItemsOnGallery == null) {
        break missingId;
      }

      id = R.id.cbShowLbal;
      CheckBox cbShowLbal = ViewBindings.findChildViewById(rootView, id);
      if (cbShowLbal == null) {
        break missingId;
      }

      id = R.id.cbShowPermanentDialogAfterDownloadData;
      CheckBox cbShowPermanentDialogAfterDownloadData = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPermanentDialogAfterDownloadData == null) {
        break missingId;
      }

      id = R.id.cbShowQty2;
      CheckBox cbShowQty2 = ViewBindings.findChildViewById(rootView, id);
      if (cbShowQty2 == null) {
        break missingId;
      }

      id = R.id.cbShowQty2Cart;
      CheckBox cbShowQty2Cart = ViewBindings.findChildViewById(rootView, id);
      if (cbShowQty2Cart == null) {
        break missingId;
      }

      id = R.id.cbShowZeroBalances;
      CheckBox cbShowZeroBalances = ViewBindings.findChildViewById(rootView, id);
      if (cbShowZeroBalances == null) {
        break missingId;
      }

      id = R.id.cbUpdateOnlyCurrentItem;
      CheckBox cbUpdateOnlyCurrentItem = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateOnlyCurrentItem == null) {
        break missingId;
      }

      id = R.id.cbUpdateOnlyCurrentScreen;
      CheckBox cbUpdateOnlyCurrentScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateOnlyCurrentScreen == null) {
        break missingId;
      }

      id = R.id.cbWmsOrderByTimeDesc;
      CheckBox cbWmsOrderByTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (cbWmsOrderByTimeDesc == null) {
        break missingId;
      }

      id = R.id.cbWmsQty2Focus;
      CheckBox cbWmsQty2Focus = ViewBindings.findChildViewById(rootView, id);
      if (cbWmsQty2Focus == null) {
        break missingId;
      }

      id = R.id.cbWmsShowLineMtrlCode;
      CheckBox cbWmsShowLineMtrlCode = ViewBindings.findChildViewById(rootView, id);
      if (cbWmsShowLineMtrlCode == null) {
        break missingId;
      }

      id = R.id.cbWmsShowMtrlotExpDate;
      CheckBox cbWmsShowMtrlotExpDate = ViewBindings.findChildViewById(rootView, id);
      if (cbWmsShowMtrlotExpDate == null) {
        break missingId;
      }

      // editText3 and editText37 are looked up as TextView, so these checks only require some
      // TextView under each id.
      id = R.id.editText3;
      TextView editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText37;
      TextView editText37 = ViewBindings.findChildViewById(rootView, id);
      if (editText37 == null) {
        break missingId;
      }

      // Typed as EditText, so a plain TextView under this id would be found but then rejected with
      // ClassCastException at this assignment, not by the null check.
      id = R.id.etMtrlListTextSize;
      EditText etMtrlListTextSize = ViewBindings.findChildViewById(rootView, id);
      if (etMtrlListTextSize == null) {
        break missingId;
      }

      // Same pattern as the CheckBox lookups above. It comes here only because its name sorts
      // after the et field.
      id = R.id.mustScanFirstAllOpenCustomerContainers;
      CheckBox mustScanFirstAllOpenCustomerContainers = ViewBindings.findChildViewById(rootView, id);
      if (mustScanFirstAllOpenCustomerContainers == null) {
        break missingId;
      }

      // RadioButton lookups search the whole tree below the root, so a button nested inside a
      // RadioGroup is found directly by its own id without going through the group.
      id = R.id.rbBranchLbal;
      RadioButton rbBranchLbal = ViewBindings.findChildViewById(rootView, id);
      if (rbBranchLbal == null) {
        break missingId;
      }

      id = R.id.rbDemandBal;
      RadioButton rbDemandBal = ViewBindings.findChildViewById(rootView, id);
      if (rbDemandBal == null) {
        break missingId;
      }

      id = R.id.rbDemandBalBranch;
      RadioButton rbDemandBalBranch = ViewBindings.findChildViewById(rootView, id);
      if (rbDemandBalBranch == null) {
        break missingId;
      }

      id = R.id.rbGoogleMaps;
      RadioButton rbGoogleMaps = ViewBindings.findChildViewById(rootView, id);
      if (rbGoogleMaps == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld1Op1;
      RadioButton rbMtrlSearchFld1Op1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld1Op1 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld1Op2;
      RadioButton rbMtrlSearchFld1Op2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld1Op2 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld2Op1;
      RadioButton rbMtrlSearchFld2Op1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld2Op1 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld2Op2;
      RadioButton rbMtrlSearchFld2Op2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld2Op2 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld3Op1;
      RadioButton rbMtrlSearchFld3Op1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld3Op1 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld3Op2;
      RadioButton rbMtrlSearchFld3Op2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld3Op2 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld4Op1;
      RadioButton rbMtrlSearchFld4Op1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld4Op1 == null) {
        break missingId;
      }

      id = R.id.rbMtrlSearchFld4Op2;
      RadioButton rbMtrlSearchFld4Op2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlSearchFld4Op2 == null) {
        break missingId;
      }

      id = R.id.rbMtrlotSortOpAsc;
      RadioButton rbMtrlotSortOpAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlotSortOpAsc == null) {
        break missingId;
      }

      id = R.id.rbMtrlotSortOpDes;
      RadioButton rbMtrlotSortOpDes = ViewBindings.findChildViewById(rootView, id);
      if (rbMtrlotSortOpDes == null) {
        break missingId;
      }

      id = R.id.rbSygic;
      RadioButton rbSygic = ViewBindings.findChildViewById(rootView, id);
      if (rbSygic == null) {
        break missingId;
      }

      id = R.id.rbTrdrLbal;
      RadioButton rbTrdrLbal = ViewBindings.findChildViewById(rootView, id);
      if (rbTrdrLbal == null) {
        break missingId;
      }

      // The RadioGroup lookups come after their buttons only because of name order. Nothing here
      // depends on a group being bound before its buttons.
      id = R.id.rdLbal;
      RadioGroup rdLbal = ViewBindings.findChildViewById(rootView, id);
      if (rdLbal == null) {
        break missingId;
      }

      id = R.id.rdNavigate;
      RadioGroup rdNavigate = ViewBindings.findChildViewById(rootView, id);
      if (rdNavigate == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById never matches the view it
      // starts from. A root that is not a ScrollView throws ClassCastException here, after all the
      // lookups above have passed.
      ScrollView scrollView1 = (ScrollView) rootView;

      // Spinner lookups. A missing spinner still reports its own id, even though the root cast has
      // already succeeded.
      id = R.id.spAfterCustomerSelectFirstView;
      Spinner spAfterCustomerSelectFirstView = ViewBindings.findChildViewById(rootView, id);
      if (spAfterCustomerSelectFirstView == null) {
        break missingId;
      }

      id = R.id.spCustomersFirstView;
      Spinner spCustomersFirstView = ViewBindings.findChildViewById(rootView, id);
      if (spCustomersFirstView == null) {
        break missingId;
      }

      id = R.id.spEurosApostasis;
      Spinner spEurosApostasis = ViewBindings.findChildViewById(rootView, id);
      if (spEurosApostasis == null) {
        break missingId;
      }

      // This id uses underscores, and the field drops them and capitalises the next letter:
      // spItemCart_mtrl_name becomes spItemCartMtrlName. The two numbered ids below map the same
      // way, to spItemCartMtrlName2 and spItemCartMtrlName3. Renaming the id in the layout renames
      // the R constant, so this line must change with it.
      id = R.id.spItemCart_mtrl_name;
      Spinner spItemCartMtrlName = ViewBindings.findChildViewById(rootView, id);
      if (spItemCartMtrlName == null) {
        break missingId;
      }

      id = R.id.spItemCart_mtrl_name2;
      Spinner spItemCartMtrlName2 = ViewBindings.findChildViewById(rootView, id);
      if (spItemCartMtrlName2 == null) {
        break missingId;
      }

      id = R.id.spItemCart_mtrl_name3;
      Spinner spItemCartMtrlName3 = ViewBindings.findChildViewById(rootView, id);
      if (spItemCartMtrlName3 == null) {
        break missingId;
      }

      id = R.id.spMtrlSearchFld1;
      Spinner spMtrlSearchFld1 = ViewBindings.findChildViewById(rootView, id);
      if (spMtrlSearchFld1 == null) {
        break missingId;
      }

      id = R.id.spMtrlSearchFld2;
      Spinner spMtrlSearchFld2 = ViewBindings.findChildViewById(rootView, id);
      if (spMtrlSearchFld2 == null) {
        break missingId;
      }

      id = R.id.spMtrlSearchFld3;
      Spinner spMtrlSearchFld3 = ViewBindings.findChildViewById(rootView, id);
      if (spMtrlSearchFld3 == null) {
        break missingId;
      }

      id = R.id.spMtrlSearchFld4;
      Spinner spMtrlSearchFld4 = ViewBindings.findChildViewById(rootView, id);
      if (spMtrlSearchFld4 == null) {
        break missingId;
      }

      id = R.id.spMtrlotSort;
      Spinner spMtrlotSort = ViewBindings.findChildViewById(rootView, id);
      if (spMtrlotSort == null) {
        break missingId;
      }

      id = R.id.spQtyCompletionStrategy;
      Spinner spQtyCompletionStrategy = ViewBindings.findChildViewById(rootView, id);
      if (spQtyCompletionStrategy == null) {
        break missingId;
      }

      id = R.id.spQuestionnaireShow;
      Spinner spQuestionnaireShow = ViewBindings.findChildViewById(rootView, id);
      if (spQuestionnaireShow == null) {
        break missingId;
      }

      // textView10 and tvQtyCompletionStrategy are the last two checks. Failing either still
      // throws only after every earlier view has been found.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tvQtyCompletionStrategy;
      TextView tvQtyCompletionStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyCompletionStrategy == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded, so every constructor argument is non-null.
      // rootView is cast to ScrollView again and scrollView1 is that same object, so getRoot and
      // scrollView1 return one view.
      return new SettingsGeneralBinding((ScrollView) rootView, btCustomerSearchFields,
          btDeleteImageTable, btInstallClone, cb2Disc, cb2QtyItem, cb3Disc,
          cbAllowOrientationChange, cbAlwaysShowItemOptions, cbAlwaysShowOtherItemData,
          cbAlwaysVisibleCustomerKeyboard, cbAlwaysVisibleKeyboard, cbBinMode, cbBranchBal,
          cbClearScreen, cbClosedKeyboardOnNewItem, cbDefaultDeliveryDate, cbDemandBal,
          cbDemandBalBranch, cbGeneralBal, cbHasScanOnDelivery, cbIsVivaActive,
          cbKeepOnlyMtrlsOfFindoc, cbMustScanContainerPlaceAfterPickup,
          cbMustScanMtrPlaceBeforePickup, cbNumericKeyd, cbOpenCustomerIfOneResult,
          cbOpenDialogIfOneItemResult, cbOrderByDelDate, cbOrderByTimeDesc, cbOrderShowBranchName,
          cbPlayCustomSoundOnWmsScan, cbPromtEmailReceiverFromFindocsList, cbQty2Focus,
          cbRememberItemActivity, cbSearchItemsWithEnter, cbShowCustomerNameAtSalesReceiptsScreens,
          cbShowItemsOnGallery, cbShowLbal, cbShowPermanentDialogAfterDownloadData, cbShowQty2,
          cbShowQty2Cart, cbShowZeroBalances, cbUpdateOnlyCurrentItem, cbUpdateOnlyCurrentScreen,
          cbWmsOrderByTimeDesc, cbWmsQty2Focus, cbWmsShowLineMtrlCode, cbWmsShowMtrlotExpDate,
          editText3, editText37, etMtrlListTextSize, mustScanFirstAllOpenCustomerContainers,
          rbBranchLbal, rbDemandBal, rbDemandBalBranch, rbGoogleMaps, rbMtrlSearchFld1Op1,
          rbMtrlSearchFld1Op2, rbMtrlSearchFld2Op1, rbMtrlSearchFld2Op2, rbMtrlSearchFld3Op1,
          rbMtrlSearchFld3Op2, rbMtrlSearchFld4Op1, rbMtrlSearchFld4Op2, rbMtrlotSortOpAsc,
          rbMtrlotSortOpDes, rbSygic, rbTrdrLbal, rdLbal,
          rdNavigate, scrollView1, spAfterCustomerSelectFirstView, spCustomersFirstView,
          spEurosApostasis, spItemCartMtrlName, spItemCartMtrlName2, spItemCartMtrlName3,
          spMtrlSearchFld1, spMtrlSearchFld2, spMtrlSearchFld3, spMtrlSearchFld4, spMtrlotSort,
          spQtyCompletionStrategy, spQuestionnaireShow, textView10, tvQtyCompletionStrategy);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing cbBinMode would
    // read as ending in id/cbBinMode. The resources come from rootView, so the name is resolved
    // against the same app resources the tree was built from.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing a NullPointerException instead of returning null keeps the @NonNull promise of bind
    // and of both inflate overloads. The caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
