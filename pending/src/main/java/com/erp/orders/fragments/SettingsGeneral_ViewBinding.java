/*
 * Connects a SettingsGeneral fragment to its inflated layout. The constructor looks up each
 * required widget under a source view by resource id, stores it in a field of the target, and for
 * some widgets installs click or item-selected listeners that forward to methods on the target. It
 * also reads one dimension resource into the target. The binding keeps its own reference to every
 * view that carries a listener, so unbind can clear the target's widget fields, detach those
 * listeners and drop the target. The source view must already hold the full layout when the
 * constructor runs, and unbind works only once per binding.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

/**
 * Implementing Unbinder lets the owner release every view reference and listener set up here
 * through one unbind call.
 */
public class SettingsGeneral_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. It is non-null from construction until unbind, and unbind treats
   * null here as the sign that bindings were already cleared.
   */
  private SettingsGeneral target;

  /**
   * Each view field below holds the same View object that is also stored in a target field. unbind
   * nulls the target's fields before it detaches listeners, so it needs these separate references
   * to reach the views.
   */
  private View viewBtInstallClone;

  private View viewCbShowLbal;

  /**
   * Spinners are held as AdapterView<?> because setOnItemSelectedListener is declared on
   * AdapterView. The cast at each assignment succeeds because Spinner extends AdapterView.
   */
  private AdapterView<?> viewSpDistance;

  private AdapterView<?> viewSpCustomerScreen;

  private AdapterView<?> viewSpCustomersScreen;

  private AdapterView<?> viewSpItemCartMtrlName;

  private AdapterView<?> viewSpItemCartMtrlName2;

  private AdapterView<?> viewSpItemCartMtrlName3;

  private AdapterView<?> viewSpMtrlSearchFld1;

  private AdapterView<?> viewSpMtrlSearchFld2;

  private AdapterView<?> viewSpMtrlSearchFld3;

  private AdapterView<?> viewSpMtrlSearchFld4;

  private AdapterView<?> viewSpQuestionnaireShow;

  private View viewBtCustomerSearchFields;

  /**
   * The delete-images button has no field in the target. This is the only reference kept to it,
   * and it exists so unbind can remove the click listener.
   */
  private View viewBtDeleteImageTable;

  /**
   * Binds in a fixed order. Every listed id must exist under source, because each findRequired
   * call throws if the view is missing and castView throws if the view has the wrong type. The
   * quoted description names the field or method in that error. A failure partway leaves earlier
   * target fields assigned and their listeners attached, and no unbind is possible because the
   * constructor never returns.
   */
  public SettingsGeneral_ViewBinding(final SettingsGeneral target, View source) {
    this.target = target;

    // Scratch variable for widgets that need both a field and a listener. The raw View is fetched
    // once, cast into the target field, and kept in a binding field for listener setup and later
    // removal.
    View view;
    // A field with no listener: findRequiredViewAsType does the lookup and the cast to EditText in
    // a single call.
    target.etMtrlLitTextSize = Utils.findRequiredViewAsType(source, R.id.etMtrlListTextSize, "field 'etMtrlLitTextSize'", EditText.class);
    // The description names both the field and the method because one lookup serves both, so a
    // missing view reports both in its exception text.
    view = Utils.findRequiredView(source, R.id.btInstallClone, "field 'btInstallClone' and method 'installClone'");
    target.btInstallClone = Utils.castView(view, R.id.btInstallClone, "field 'btInstallClone'", Button.class);
    viewBtInstallClone = view;
    // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag is
    // set. A rapid second tap, on this or any other debounced button, is ignored until the flag is
    // re-enabled on a later main-thread pass, so a double tap reaches installClone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, so the target method cannot tell which view fired it.
        target.installClone();
      }
    });
    target.showItemsOnGalleryCheckbox = Utils.findRequiredViewAsType(source, R.id.cbShowItemsOnGallery, "field 'showItemsOnGalleryCheckbox'", CheckBox.class);
    target.cbOrderBy = Utils.findRequiredViewAsType(source, R.id.cbOrderByDelDate, "field 'cbOrderBy'", CheckBox.class);
    target.disc2Checkbox = Utils.findRequiredViewAsType(source, R.id.cb2Disc, "field 'disc2Checkbox'", CheckBox.class);
    target.cbAlwaysShowOtherItemData = Utils.findRequiredViewAsType(source, R.id.cbAlwaysShowOtherItemData, "field 'cbAlwaysShowOtherItemData'", CheckBox.class);
    target.rememberItemActivityCheckbox = Utils.findRequiredViewAsType(source, R.id.cbRememberItemActivity, "field 'rememberItemActivityCheckbox'", CheckBox.class);
    // Same pattern as the install button, but on a CheckBox. A click listener runs only on user
    // clicks or performClick, not when code calls setChecked, so setting the state from code does
    // not invoke showLbalOptions. When the handler runs, the checked state has already been
    // toggled.
    view = Utils.findRequiredView(source, R.id.cbShowLbal, "field 'cbShowLbal' and method 'showLbalOptions'");
    target.cbShowLbal = Utils.castView(view, R.id.cbShowLbal, "field 'cbShowLbal'", CheckBox.class);
    viewCbShowLbal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showLbalOptions();
      }
    });
    // The checkboxes bound from here have no listener, so the target has to read their checked
    // state itself whenever it needs it.
    target.cbClearScreen = Utils.findRequiredViewAsType(source, R.id.cbClearScreen, "field 'cbClearScreen'", CheckBox.class);
    target.cbShowZeroBalances = Utils.findRequiredViewAsType(source, R.id.cbShowZeroBalances, "field 'cbShowZeroBalances'", CheckBox.class);
    target.cbShowQty2Cart = Utils.findRequiredViewAsType(source, R.id.cbShowQty2Cart, "field 'cbShowQty2Cart'", CheckBox.class);
    target.cbQty2Focus = Utils.findRequiredViewAsType(source, R.id.cbQty2Focus, "field 'cbQty2Focus'", CheckBox.class);
    target.cbWmsQty2Focus = Utils.findRequiredViewAsType(source, R.id.cbWmsQty2Focus, "field 'cbWmsQty2Focus'", CheckBox.class);
    target.cbShowPermanentDialogAfterDownloadData = Utils.findRequiredViewAsType(source, R.id.cbShowPermanentDialogAfterDownloadData, "field 'cbShowPermanentDialogAfterDownloadData'", CheckBox.class);
    target.cbNumericKeyb = Utils.findRequiredViewAsType(source, R.id.cbNumericKeyd, "field 'cbNumericKeyb'", CheckBox.class);
    target.cbAlwaysShownKeyboard = Utils.findRequiredViewAsType(source, R.id.cbAlwaysVisibleKeyboard, "field 'cbAlwaysShownKeyboard'", CheckBox.class);
    target.cbOpenDialogIfOneItemResult = Utils.findRequiredViewAsType(source, R.id.cbOpenDialogIfOneItemResult, "field 'cbOpenDialogIfOneItemResult'", CheckBox.class);
    target.cbSearchItemsWithEnter = Utils.findRequiredViewAsType(source, R.id.cbSearchItemsWithEnter, "field 'cbSearchItemsWithEnter'", CheckBox.class);
    target.cbUpdateOnlyCurrentScreen = Utils.findRequiredViewAsType(source, R.id.cbUpdateOnlyCurrentScreen, "field 'cbUpdateOnlyCurrentScreen'", CheckBox.class);
    target.cbUpdateOnlyCurrentItem = Utils.findRequiredViewAsType(source, R.id.cbUpdateOnlyCurrentItem, "field 'cbUpdateOnlyCurrentItem'", CheckBox.class);
    target.cbClosedKeyboardOnNewItem = Utils.findRequiredViewAsType(source, R.id.cbClosedKeyboardOnNewItem, "field 'cbClosedKeyboardOnNewItem'", CheckBox.class);
    target.cbOrderByTimeDesc = Utils.findRequiredViewAsType(source, R.id.cbOrderByTimeDesc, "field 'cbOrderByTimeDesc'", CheckBox.class);
    target.cbWmsOrderByTimeDesc = Utils.findRequiredViewAsType(source, R.id.cbWmsOrderByTimeDesc, "field 'cbWmsOrderByTimeDesc'", CheckBox.class);
    target.cbWmsShowLineMtrlCode = Utils.findRequiredViewAsType(source, R.id.cbWmsShowLineMtrlCode, "field 'cbWmsShowLineMtrlCode'", CheckBox.class);
    target.cbOpenCustomerIfOneResult = Utils.findRequiredViewAsType(source, R.id.cbOpenCustomerIfOneResult, "field 'cbOpenCustomerIfOneResult'", CheckBox.class);
    target.cbAlwaysShowCustomerKeyboard = Utils.findRequiredViewAsType(source, R.id.cbAlwaysVisibleCustomerKeyboard, "field 'cbAlwaysShowCustomerKeyboard'", CheckBox.class);
    target.cbShowQty2Item = Utils.findRequiredViewAsType(source, R.id.cb2QtyItem, "field 'cbShowQty2Item'", CheckBox.class);
    target.disc3Checkbox = Utils.findRequiredViewAsType(source, R.id.cb3Disc, "field 'disc3Checkbox'", CheckBox.class);
    target.cbShowQty2 = Utils.findRequiredViewAsType(source, R.id.cbShowQty2, "field 'cbShowQty2'", CheckBox.class);
    target.cbGeneralBal = Utils.findRequiredViewAsType(source, R.id.cbGeneralBal, "field 'cbGeneralBal'", CheckBox.class);
    target.cbBranchBal = Utils.findRequiredViewAsType(source, R.id.cbBranchBal, "field 'cbBranchBal'", CheckBox.class);
    target.cbDemandBal = Utils.findRequiredViewAsType(source, R.id.cbDemandBal, "field 'cbDemandBal'", CheckBox.class);
    target.cbDemandBalBranch = Utils.findRequiredViewAsType(source, R.id.cbDemandBalBranch, "field 'cbDemandBalBranch'", CheckBox.class);
    target.cbShowBranchNameInLists = Utils.findRequiredViewAsType(source, R.id.cbOrderShowBranchName, "field 'cbShowBranchNameInLists'", CheckBox.class);
    target.cbAllowOrientationChange = Utils.findRequiredViewAsType(source, R.id.cbAllowOrientationChange, "field 'cbAllowOrientationChange'", CheckBox.class);
    target.cbPromtEmailReceiverFromFindocsList = Utils.findRequiredViewAsType(source, R.id.cbPromtEmailReceiverFromFindocsList, "field 'cbPromtEmailReceiverFromFindocsList'", CheckBox.class);
    // The RadioGroup and the RadioButtons are bound as independent fields with no listeners. The
    // layout, not this code, decides which buttons belong to which group.
    target.rdLbal = Utils.findRequiredViewAsType(source, R.id.rdLbal, "field 'rdLbal'", RadioGroup.class);
    target.rbSygic = Utils.findRequiredViewAsType(source, R.id.rbSygic, "field 'rbSygic'", RadioButton.class);
    target.rbMaps = Utils.findRequiredViewAsType(source, R.id.rbGoogleMaps, "field 'rbMaps'", RadioButton.class);
    target.rbTrdrLbal = Utils.findRequiredViewAsType(source, R.id.rbTrdrLbal, "field 'rbTrdrLbal'", RadioButton.class);
    target.rbBranchLbal = Utils.findRequiredViewAsType(source, R.id.rbBranchLbal, "field 'rbBranchLbal'", RadioButton.class);
    target.rbDemandBal = Utils.findRequiredViewAsType(source, R.id.rbDemandBal, "field 'rbDemandBal'", RadioButton.class);
    target.rbDemandBalBranch = Utils.findRequiredViewAsType(source, R.id.rbDemandBalBranch, "field 'rbDemandBalBranch'", RadioButton.class);
    // Two radio buttons are bound for each search field number, 1 to 4, with no listeners. Their
    // checked state has to be read by the target.
    target.rbMtrlSearchFld1Op1 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld1Op1, "field 'rbMtrlSearchFld1Op1'", RadioButton.class);
    target.rbMtrlSearchFld1Op2 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld1Op2, "field 'rbMtrlSearchFld1Op2'", RadioButton.class);
    target.rbMtrlSearchFld2Op1 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld2Op1, "field 'rbMtrlSearchFld2Op1'", RadioButton.class);
    target.rbMtrlSearchFld2Op2 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld2Op2, "field 'rbMtrlSearchFld2Op2'", RadioButton.class);
    target.rbMtrlSearchFld3Op1 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld3Op1, "field 'rbMtrlSearchFld3Op1'", RadioButton.class);
    target.rbMtrlSearchFld3Op2 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld3Op2, "field 'rbMtrlSearchFld3Op2'", RadioButton.class);
    target.rbMtrlSearchFld4Op1 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld4Op1, "field 'rbMtrlSearchFld4Op1'", RadioButton.class);
    target.rbMtrlSearchFld4Op2 = Utils.findRequiredViewAsType(source, R.id.rbMtrlSearchFld4Op2, "field 'rbMtrlSearchFld4Op2'", RadioButton.class);
    // The spinners all follow one pattern. Each is looked up, cast into the target field, kept as
    // an AdapterView for unbind, and given a listener that forwards only the selected position. A
    // Spinner reports its initial selection after its first layout, so each target handler can run
    // once with the starting position without any user action.
    view = Utils.findRequiredView(source, R.id.spEurosApostasis, "field 'distanceSp' and method 'onSpDistanceSelection'");
    target.distanceSp = Utils.castView(view, R.id.spEurosApostasis, "field 'distanceSp'", Spinner.class);
    viewSpDistance = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded. The parent, the item view and the row id are dropped, so
        // the handler must map the index to a value using the same order as the spinner's adapter.
        target.onSpDistanceSelection(position);
      }

      // Left empty, so when a spinner loses its selection no target method is called and nothing
      // here resets the related setting.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The layout id and the target field name differ here. A layout change must keep
    // R.id.spAfterCustomerSelectFirstView, because the id alone is used for the lookup.
    view = Utils.findRequiredView(source, R.id.spAfterCustomerSelectFirstView, "field 'customerScreenSp' and method 'onSpAfterCustomerScreenSelection'");
    target.customerScreenSp = Utils.castView(view, R.id.spAfterCustomerSelectFirstView, "field 'customerScreenSp'", Spinner.class);
    viewSpCustomerScreen = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpAfterCustomerScreenSelection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Same spinner pattern. The target receives the selected position through
    // onSpCustomerFirstView.
    view = Utils.findRequiredView(source, R.id.spCustomersFirstView, "field 'spCustomersScreen' and method 'onSpCustomerFirstView'");
    target.spCustomersScreen = Utils.castView(view, R.id.spCustomersFirstView, "field 'spCustomersScreen'", Spinner.class);
    viewSpCustomersScreen = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpCustomerFirstView(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The three cart-name spinners have separate ids, listeners and handlers. A selection in one
    // calls only its own handler and never touches the other two.
    view = Utils.findRequiredView(source, R.id.spItemCart_mtrl_name, "field 'spItemCart_mtrl_name' and method 'onSpCartItemMtrlNameSelection'");
    target.spItemCart_mtrl_name = Utils.castView(view, R.id.spItemCart_mtrl_name, "field 'spItemCart_mtrl_name'", Spinner.class);
    viewSpItemCartMtrlName = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpCartItemMtrlNameSelection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spItemCart_mtrl_name2, "field 'spItemCart_mtrl_name2' and method 'onSpCartItemMtrlName2Selection'");
    target.spItemCart_mtrl_name2 = Utils.castView(view, R.id.spItemCart_mtrl_name2, "field 'spItemCart_mtrl_name2'", Spinner.class);
    viewSpItemCartMtrlName2 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpCartItemMtrlName2Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spItemCart_mtrl_name3, "field 'spItemCart_mtrl_name3' and method 'onSpCartItemMtrlName3Selection'");
    target.spItemCart_mtrl_name3 = Utils.castView(view, R.id.spItemCart_mtrl_name3, "field 'spItemCart_mtrl_name3'", Spinner.class);
    viewSpItemCartMtrlName3 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpCartItemMtrlName3Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Four search-field spinners follow, each forwarding its position to its own numbered handler.
    // Their radio-button fields were bound earlier, without listeners.
    view = Utils.findRequiredView(source, R.id.spMtrlSearchFld1, "field 'spMtrlSearchFld1' and method 'onSpMtrlSearchFld1Selection'");
    target.spMtrlSearchFld1 = Utils.castView(view, R.id.spMtrlSearchFld1, "field 'spMtrlSearchFld1'", Spinner.class);
    viewSpMtrlSearchFld1 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpMtrlSearchFld1Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spMtrlSearchFld2, "field 'spMtrlSearchFld2' and method 'onSpMtrlSearchFld2Selection'");
    target.spMtrlSearchFld2 = Utils.castView(view, R.id.spMtrlSearchFld2, "field 'spMtrlSearchFld2'", Spinner.class);
    viewSpMtrlSearchFld2 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpMtrlSearchFld2Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spMtrlSearchFld3, "field 'spMtrlSearchFld3' and method 'onSpMtrlSearchFld3Selection'");
    target.spMtrlSearchFld3 = Utils.castView(view, R.id.spMtrlSearchFld3, "field 'spMtrlSearchFld3'", Spinner.class);
    viewSpMtrlSearchFld3 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpMtrlSearchFld3Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spMtrlSearchFld4, "field 'spMtrlSearchFld4' and method 'onSpMtrlSearchFld4Selection'");
    target.spMtrlSearchFld4 = Utils.castView(view, R.id.spMtrlSearchFld4, "field 'spMtrlSearchFld4'", Spinner.class);
    viewSpMtrlSearchFld4 = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpMtrlSearchFld4Selection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Last spinner. Like the others, it forwards only the position, and its listener is detached
    // in unbind.
    view = Utils.findRequiredView(source, R.id.spQuestionnaireShow, "field 'spQuestionnaireShow' and method 'onSpQuestionnaireShowSelection'");
    target.spQuestionnaireShow = Utils.castView(view, R.id.spQuestionnaireShow, "field 'spQuestionnaireShow'", Spinner.class);
    viewSpQuestionnaireShow = (AdapterView<?>) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSpQuestionnaireShowSelection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Bound for both a field and a click, like the install button. It shares the global debounce,
    // so a tap right after another debounced click is dropped.
    view = Utils.findRequiredView(source, R.id.btCustomerSearchFields, "field 'btCustomerSearchFields' and method 'customerSearchFields'");
    target.btCustomerSearchFields = Utils.castView(view, R.id.btCustomerSearchFields, "field 'btCustomerSearchFields'", Button.class);
    viewBtCustomerSearchFields = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.customerSearchFields();
      }
    });
    // More checkbox fields without listeners. Their place in the sequence only affects which
    // fields are already set if a lookup earlier in the constructor throws.
    target.cbShowCustomerNameAtSalesReceiptsScreens = Utils.findRequiredViewAsType(source, R.id.cbShowCustomerNameAtSalesReceiptsScreens, "field 'cbShowCustomerNameAtSalesReceiptsScreens'", CheckBox.class);
    target.cbWmsShowMtrlotExpDate = Utils.findRequiredViewAsType(source, R.id.cbWmsShowMtrlotExpDate, "field 'cbWmsShowMtrlotExpDate'", CheckBox.class);
    target.cbWmsInsertWmsLineQtyAsScanQty = Utils.findRequiredViewAsType(source, R.id.cbWmsInsertWmsLineQtyAsScanQty, "field 'cbWmsInsertWmsLineQtyAsScanQty'", CheckBox.class);
    target.cbPlayCustomSoundOnWmsScan = Utils.findRequiredViewAsType(source, R.id.cbPlayCustomSoundOnWmsScan, "field 'cbPlayCustomSoundOnWmsScan'", CheckBox.class);
    target.cbAlwaysShowItemOptions = Utils.findRequiredViewAsType(source, R.id.cbAlwaysShowItemOptions, "field 'cbAlwaysShowItemOptions'", CheckBox.class);
    target.cbMustScanFirstAllOpenCustomerContainers = Utils.findRequiredViewAsType(source, R.id.mustScanFirstAllOpenCustomerContainers, "field 'cbMustScanFirstAllOpenCustomerContainers'", CheckBox.class);
    // Binds a method only. The view must still exist, or this throws, but it is never stored in
    // the target, and the description names only the method.
    view = Utils.findRequiredView(source, R.id.btDeleteImageTable, "method 'deleteImages'");
    viewBtDeleteImageTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteImages();
      }
    });

    // Resources come from the source view's context, so the value below follows that context's
    // configuration, such as screen density.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels, rounding, and gives at least 1
    // for any non-zero size. For example, a 16dp value on a screen with density 2.0 gives 32.
    target.dimenTextSize = res.getDimensionPixelSize(R.dimen.generalTextSize);
  }

  /**
   * Undoes the constructor in two phases: first it nulls the target's widget fields, then it
   * detaches listeners through the binding's own view references. Afterwards the widgets can no
   * longer call into the target, and the views no longer hold it through listeners.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared. A second unbind call then sees
    // null and throws instead of running again.
    SettingsGeneral target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent. The rest of the method uses the local
    // copy.
    this.target = null;

    // Nulls each widget field the constructor set, so the fragment keeps no view references.
    // Target code that reads these fields after unbind gets null. dimenTextSize is an int and is
    // left as it is.
    target.etMtrlLitTextSize = null;
    target.btInstallClone = null;
    target.showItemsOnGalleryCheckbox = null;
    target.cbOrderBy = null;
    target.disc2Checkbox = null;
    target.cbAlwaysShowOtherItemData = null;
    target.rememberItemActivityCheckbox = null;
    target.cbShowLbal = null;
    target.cbClearScreen = null;
    target.cbShowZeroBalances = null;
    target.cbShowQty2Cart = null;
    target.cbQty2Focus = null;
    target.cbWmsQty2Focus = null;
    target.cbShowPermanentDialogAfterDownloadData = null;
    target.cbNumericKeyb = null;
    target.cbAlwaysShownKeyboard = null;
    target.cbOpenDialogIfOneItemResult = null;
    target.cbSearchItemsWithEnter = null;
    target.cbUpdateOnlyCurrentScreen = null;
    target.cbUpdateOnlyCurrentItem = null;
    target.cbClosedKeyboardOnNewItem = null;
    target.cbOrderByTimeDesc = null;
    target.cbWmsOrderByTimeDesc = null;
    target.cbWmsShowLineMtrlCode = null;
    target.cbOpenCustomerIfOneResult = null;
    target.cbAlwaysShowCustomerKeyboard = null;
    target.cbShowQty2Item = null;
    target.disc3Checkbox = null;
    target.cbShowQty2 = null;
    target.cbGeneralBal = null;
    target.cbBranchBal = null;
    target.cbDemandBal = null;
    target.cbDemandBalBranch = null;
    target.cbShowBranchNameInLists = null;
    target.cbAllowOrientationChange = null;
    target.cbPromtEmailReceiverFromFindocsList = null;
    target.rdLbal = null;
    target.rbSygic = null;
    target.rbMaps = null;
    target.rbTrdrLbal = null;
    target.rbBranchLbal = null;
    target.rbDemandBal = null;
    target.rbDemandBalBranch = null;
    target.rbMtrlSearchFld1Op1 = null;
    target.rbMtrlSearchFld1Op2 = null;
    target.rbMtrlSearchFld2Op1 = null;
    target.rbMtrlSearchFld2Op2 = null;
    target.rbMtrlSearchFld3Op1 = null;
    target.rbMtrlSearchFld3Op2 = null;
    target.rbMtrlSearchFld4Op1 = null;
    target.rbMtrlSearchFld4Op2 = null;
    target.distanceSp = null;
    target.customerScreenSp = null;
    target.spCustomersScreen = null;
    target.spItemCart_mtrl_name = null;
    target.spItemCart_mtrl_name2 = null;
    target.spItemCart_mtrl_name3 = null;
    target.spMtrlSearchFld1 = null;
    target.spMtrlSearchFld2 = null;
    target.spMtrlSearchFld3 = null;
    target.spMtrlSearchFld4 = null;
    target.spQuestionnaireShow = null;
    target.btCustomerSearchFields = null;
    target.cbShowCustomerNameAtSalesReceiptsScreens = null;
    target.cbWmsShowMtrlotExpDate = null;
    target.cbWmsInsertWmsLineQtyAsScanQty = null;
    target.cbPlayCustomSoundOnWmsScan = null;
    target.cbAlwaysShowItemOptions = null;
    target.cbMustScanFirstAllOpenCustomerContainers = null;

    // Passing null removes the anonymous listener, which captures target, from the button. The
    // binding's own reference is then dropped too.
    viewBtInstallClone.setOnClickListener(null);
    viewBtInstallClone = null;
    // Removes the checkbox's click listener, so later clicks no longer reach showLbalOptions.
    viewCbShowLbal.setOnClickListener(null);
    viewCbShowLbal = null;
    ((AdapterView<?>) viewSpDistance).setOnItemSelectedListener(null);
    // Each spinner listener is removed by passing null, so selection changes on a view that is
    // still alive no longer reach the target.
    viewSpDistance = null;
    ((AdapterView<?>) viewSpCustomerScreen).setOnItemSelectedListener(null);
    viewSpCustomerScreen = null;
    ((AdapterView<?>) viewSpCustomersScreen).setOnItemSelectedListener(null);
    viewSpCustomersScreen = null;
    ((AdapterView<?>) viewSpItemCartMtrlName).setOnItemSelectedListener(null);
    viewSpItemCartMtrlName = null;
    ((AdapterView<?>) viewSpItemCartMtrlName2).setOnItemSelectedListener(null);
    viewSpItemCartMtrlName2 = null;
    ((AdapterView<?>) viewSpItemCartMtrlName3).setOnItemSelectedListener(null);
    // The three cart-name spinners have each been detached by this point.
    viewSpItemCartMtrlName3 = null;
    ((AdapterView<?>) viewSpMtrlSearchFld1).setOnItemSelectedListener(null);
    viewSpMtrlSearchFld1 = null;
    ((AdapterView<?>) viewSpMtrlSearchFld2).setOnItemSelectedListener(null);
    viewSpMtrlSearchFld2 = null;
    ((AdapterView<?>) viewSpMtrlSearchFld3).setOnItemSelectedListener(null);
    viewSpMtrlSearchFld3 = null;
    ((AdapterView<?>) viewSpMtrlSearchFld4).setOnItemSelectedListener(null);
    // The four search-field spinners have each been detached by this point.
    viewSpMtrlSearchFld4 = null;
    ((AdapterView<?>) viewSpQuestionnaireShow).setOnItemSelectedListener(null);
    viewSpQuestionnaireShow = null;
    // Removes the button's listener before dropping the reference, in the same order as the other
    // buttons.
    viewBtCustomerSearchFields.setOnClickListener(null);
    viewBtCustomerSearchFields = null;
    // The delete-images button is reachable only through this binding field, so this is the last
    // point where its listener can be removed.
    viewBtDeleteImageTable.setOnClickListener(null);
    viewBtDeleteImageTable = null;
  }
}
