/*
 * Mirrors stored preferences from SharedPref into a bound settings layout and writes the user's
 * choices back. onCreateView inflates the binding, fills every checkbox, radio button, spinner and
 * the text-size field through viewSettings, and decides whether the install-clone button shows.
 * onViewCreated then attaches spinner and click listeners. The order matters: the setSelection
 * calls made while loading run before any spinner listener exists. Spinner choices are stored as
 * soon as they change, while checkbox, radio and text-size values are stored only when the host
 * calls save().
 */
package com.erp.orders.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.activities.ActivitySearchFields;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.database.MyDB;
import com.erp.orders.databinding.SettingsGeneralBinding;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.Constants;
import com.erp.orders.misc.GenerateUID;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.Egkatastasi;
import com.erp.orders.network.Sync;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class SettingsGeneral extends Fragment {

    /**
     * Fallback list text size, used when the stored or typed value cannot be parsed or is below 1.
     */
    private final int DIMEN_TEXT_SIZE = 16;
    /**
     * Created in onCreateView and read by every other method here, so none of them may run before
     * the view is inflated.
     */
    private SettingsGeneralBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root itself.
        binding = SettingsGeneralBinding.inflate( inflater, container, false );
        // Loading must happen after inflation and before onViewCreated attaches listeners. That
        // way the selections restored here are set while no spinner listener is yet registered.
        viewSettings();
        // Runs on every view creation, so the button's visibility is decided again each time the
        // fragment's view is rebuilt.
        toggleInstaCloneButton();
        return binding.getRoot();

    }

    /**
     * Writes the current state of the checkboxes, radio groups and text-size field into
     * SharedPref. Some preferences are stored as the strings "true"/"false" via String.valueOf,
     * and others as plain booleans. viewSettings reads the string ones back with
     * Boolean.parseBoolean, so any setter changed here must keep the same form as its getter
     * there.
     */
    private void saveSettings() {
        // A fresh SharedPref is built per call. Nothing is cached in the fragment, so each save
        // reflects exactly what the widgets show at that moment.
        SharedPref share = new SharedPref();

        // String form: true becomes "true", and viewSettings restores it with
        // Boolean.parseBoolean.
        share.setShowItemsOnGallery(String.valueOf( binding.cbShowItemsOnGallery.isChecked() ));

        share.setShowQty2(String.valueOf( binding.cbShowQty2.isChecked() ));
        share.setShowQty2Cart(String.valueOf( binding.cbShowQty2Cart.isChecked() ));
        share.setShowQty2Item(String.valueOf( binding.cb2QtyItem.isChecked() ));
        share.setQty2Focus(String.valueOf( binding.cbQty2Focus.isChecked() ));
        // Boolean form: this one is written as a boolean, unlike the string-valued quantity
        // settings just above it.
        share.setWmsQty2Focus(binding.cbWmsQty2Focus.isChecked());

        share.setShowPermanentDialogAfterDownloadData( binding.cbShowPermanentDialogAfterDownloadData.isChecked() );

        share.setOrderBy(String.valueOf( binding.cbOrderByDelDate.isChecked() ));
        share.setDisc2(String.valueOf( binding.cb2Disc.isChecked() ));
        share.setDisc3(String.valueOf( binding.cb3Disc.isChecked() ));
        share.setShowLbal(String.valueOf( binding.cbShowLbal.isChecked() ));
        share.setShowZeroBalances(String.valueOf( binding.cbShowZeroBalances.isChecked() ));
        share.setClearScreen(String.valueOf( binding.cbClearScreen.isChecked() ));
        share.setGeneralBal(String.valueOf( binding.cbGeneralBal.isChecked() ));
        share.setBranchBal(String.valueOf( binding.cbBranchBal.isChecked() ));
        share.setDemandBal(String.valueOf( binding.cbDemandBal.isChecked() ));
        share.setDemandBalBranch( binding.cbDemandBalBranch.isChecked() );
        share.setShowBranchNameInLists( binding.cbOrderShowBranchName.isChecked() );
        share.setAlwaysShowCustomerKeyboard(String.valueOf( binding.cbAlwaysVisibleCustomerKeyboard.isChecked() ));
        share.setNumericKeyb(String.valueOf( binding.cbNumericKeyd.isChecked() ));
        share.setAlwaysShownKeyboard(String.valueOf( binding.cbAlwaysVisibleKeyboard.isChecked() ));
        share.setOpenDialogIfOneItemResult(String.valueOf( binding.cbOpenDialogIfOneItemResult.isChecked() ));
        share.setSearchItemsWithEnter( binding.cbSearchItemsWithEnter.isChecked() );
        share.setOpenCustomerIfOneResult(String.valueOf( binding.cbOpenCustomerIfOneResult.isChecked() ));
        share.setRememberItemActivity(String.valueOf( binding.cbRememberItemActivity.isChecked() ));
        share.setUpdateOnlyCurrentScreen(String.valueOf( binding.cbUpdateOnlyCurrentScreen.isChecked() ));
        share.setUpdateOnlyCurrentItem(binding.cbUpdateOnlyCurrentItem.isChecked());
        share.setClosedKeyboardOnNewItem(String.valueOf( binding.cbClosedKeyboardOnNewItem.isChecked() ));
        share.setOrderByTimeDesc(String.valueOf( binding.cbOrderByTimeDesc.isChecked() ));
        share.setWmsOrderByTimeDesc( binding.cbWmsOrderByTimeDesc.isChecked() );
        share.setWmsShowLineMtrlCode( binding.cbWmsShowLineMtrlCode.isChecked() );
        share.setAlwaysShowOtherItemData(String.valueOf( binding.cbAlwaysShowOtherItemData.isChecked() ));
        share.setAllowOrientationChange( binding.cbAllowOrientationChange.isChecked());
        share.setPromptEmailReceiverFromFindocsList( binding.cbPromtEmailReceiverFromFindocsList.isChecked() );
        share.setShowCustomerNameAtSalesReceiptsScreens( binding.cbShowCustomerNameAtSalesReceiptsScreens.isChecked() );
        share.setShowWmsMtrlotExpDate( binding.cbWmsShowMtrlotExpDate.isChecked() );
        share.setPlayCustomSoundOnWmsScan( binding.cbPlayCustomSoundOnWmsScan.isChecked() );
        share.setMustScanMtrPlaceBeforePickup( binding.cbMustScanMtrPlaceBeforePickup.isChecked() );
        share.setVivaActive( binding.cbIsVivaActive.isChecked() );
        share.setScanOnDeliveryActive( binding.cbHasScanOnDelivery.isChecked() );
        share.setBinMode( binding.cbBinMode.isChecked() );
        share.setMustScanContainerPlaceAfterPickup( binding.cbMustScanContainerPlaceAfterPickup.isChecked() );
        share.setKeepOnlyMtrlsOfFindoc( binding.cbKeepOnlyMtrlsOfFindoc.isChecked() );
        share.setHasDefaultDeliveryDate( binding.cbDefaultDeliveryDate.isChecked() );
        share.setAlwaysShowItemOptions( binding.cbAlwaysShowItemOptions.isChecked() );
        share.setMustScanFirstAllOpenCustomerContainers( binding.mustScanFirstAllOpenCustomerContainers.isChecked() );

        // Two-way choice with a default. The else branch runs whenever the first radio is not
        // checked, including when neither is checked, so "google" is what gets stored in that
        // case.
        if( binding.rbSygic.isChecked() ){
            share.setNavigate("sygic");
        }else{
            share.setNavigate("google");
        }

        // Four-way chain checked in order. The first checked radio wins, and "demandBalBranch" is
        // stored when none of the first three is checked. The strings must match the ones
        // viewSettings compares against case-insensitively.
        if( binding.rbTrdrLbal.isChecked() ){
            share.setLbalType("trdrLbal");
        }else if( binding.rbBranchLbal.isChecked() ){
            share.setLbalType("branchLbal");
        }else if( binding.rbDemandBal.isChecked() ){
            share.setLbalType("demandBal");
        }else{
            share.setLbalType("demandBalBranch");
        }

        // Each of the four search fields stores its comparison operator. "like" comes from the
        // first radio of the pair and "=" from anything else. viewSettings restores them with a
        // case-sensitive equals, so the exact spelling matters.
        if( binding.rbMtrlSearchFld1Op1.isChecked() ){
            share.setMtrlSearchFld1Op("like");
        }else{
            share.setMtrlSearchFld1Op("=");
        }

        if( binding.rbMtrlSearchFld2Op1.isChecked() ){
            share.setMtrlSearchFld2Op("like");
        }else{
            share.setMtrlSearchFld2Op("=");
        }

        if( binding.rbMtrlSearchFld3Op1.isChecked() ){
            share.setMtrlSearchFld3Op("like");
        }else{
            share.setMtrlSearchFld3Op("=");
        }

        if( binding.rbMtrlSearchFld4Op1.isChecked() ){
            share.setMtrlSearchFld4Op("like");
        }else{
            share.setMtrlSearchFld4Op("=");
        }

        // Lot sort direction: "ASC" when the ascending radio is checked, otherwise "DESC".
        if( binding.rbMtrlotSortOpAsc.isChecked() ){
            share.setMtrlotSortFldOp("ASC");
        }else{
            share.setMtrlotSortFldOp("DESC");
        }

        //mtrl list text size
        int mtrlListTextSize = DIMEN_TEXT_SIZE;
        // Any parse failure falls back to 16. For example, "" or "abc" throw NumberFormatException
        // and end up as 16, while "20" is stored as 20.
        try{
            mtrlListTextSize = Integer.parseInt( binding.etMtrlListTextSize.getText().toString() );
        }catch (Exception e){
            mtrlListTextSize = DIMEN_TEXT_SIZE;
        }
        // Parsing succeeds for "0" or "-3", so this guard is what keeps non-positive sizes out.
        // Both become 16.
        if( mtrlListTextSize < 1 ) mtrlListTextSize = DIMEN_TEXT_SIZE;
        // Stored as an int, not a string, and read back by getMtrlListTextSize in viewSettings.
        share.setMtrlListTextSize( mtrlListTextSize );
    }

    /**
     * Listeners are attached only here, after onCreateView has already restored all selections.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spinner listeners persist immediately, so this must stay after viewSettings. Otherwise
        // restoring a selection could fire a listener and rewrite the preference it was just read
        // from.
        setSpinnerListeners();
        setOnClickListeners();
    }

    /**
     * Reads each preference from SharedPref and sets the matching widget. It also builds the
     * adapters for every spinner and selects each spinner's stored entry by searching the
     * Constants lists. Spinner positions map back to the same lists in setSpinnerListeners, so an
     * adapter's order and its Constants list order must stay in step.
     */
    private void viewSettings() {
        SharedPref share = new SharedPref();

        // Boolean-typed preferences are set directly. The string-typed ones further down go
        // through Boolean.parseBoolean, where any value other than "true" (ignoring case),
        // including null, gives false.
        binding.cbPromtEmailReceiverFromFindocsList.setChecked( share.isPromptEmailReceiverFromFindocsList() );
        binding.cbShowCustomerNameAtSalesReceiptsScreens.setChecked( share.isShowCustomerNameAtSalesReceiptsScreens() );
        binding.cbWmsShowMtrlotExpDate.setChecked( share.isShowWmsMtrlotExpDate() );
        binding.cbOrderShowBranchName.setChecked( share.isShowBranchNameInLists() );
        binding.cbUpdateOnlyCurrentItem.setChecked( share.isUpdateOnlyCurrentItem() );
        binding.cbAllowOrientationChange.setChecked( share.isAllowOrientationChange() );

        binding.cbWmsOrderByTimeDesc.setChecked( share.isWmsOrderByTimeDesc() );
        binding.cbWmsShowLineMtrlCode.setChecked( share.isWmsShowLineMtrlCode() );
        // String-backed flag: parseBoolean turns "true" into checked and anything else into
        // unchecked.
        binding.cbShowItemsOnGallery.setChecked( Boolean.parseBoolean( share.getShowItemsOnGallery() ) );

        binding.cbOrderByDelDate.setChecked(Boolean.parseBoolean(share.getOrderBy()));
        binding.cbShowQty2.setChecked(Boolean.parseBoolean(share.getShowQty2()));
        binding.cb2Disc.setChecked(Boolean.parseBoolean(share.getDisc2()));
        binding.cb3Disc.setChecked(Boolean.parseBoolean(share.getDisc3()));
        binding.cbRememberItemActivity.setChecked(Boolean.parseBoolean(share.getRememberItemActivity()));
        binding.cbClearScreen.setChecked(Boolean.parseBoolean(share.getClearScreen()));
        binding.cbShowZeroBalances.setChecked(Boolean.parseBoolean(share.getShowZeroBalances()));
        binding.cbShowQty2Cart.setChecked(Boolean.parseBoolean(share.getShowQty2Cart()));
        binding.cb2QtyItem.setChecked(Boolean.parseBoolean(share.getShowQty2Item()));
        binding.cbQty2Focus.setChecked(Boolean.parseBoolean(share.getQty2Focus()));
        binding.cbWmsQty2Focus.setChecked(share.isWmsQty2Focus());
        binding.cbShowPermanentDialogAfterDownloadData.setChecked( share.isShowPermanentDialogAfterDownloadData() );
        binding.cbNumericKeyd.setChecked(Boolean.parseBoolean(share.getNumericKeyb()));
        binding.cbAlwaysVisibleKeyboard.setChecked(Boolean.parseBoolean(share.getAlwaysShownKeyboard()));
        binding.cbOpenDialogIfOneItemResult.setChecked(Boolean.parseBoolean(share.getOpenDialogIfOneItemResult()));
        binding.cbSearchItemsWithEnter.setChecked( share.isSearchItemsWithEnter() );
        binding.cbUpdateOnlyCurrentScreen.setChecked(Boolean.parseBoolean(share.getUpdateOnlyCurrentScreen()));
        binding.cbClosedKeyboardOnNewItem.setChecked(Boolean.parseBoolean(share.getClosedKeyboardOnNewItem()));
        binding.cbOrderByTimeDesc.setChecked(Boolean.parseBoolean(share.getOrderByTimeDesc()));
        binding.cbOpenCustomerIfOneResult.setChecked(Boolean.parseBoolean(share.getOpenCustomerIfOneResult()));
        binding.cbAlwaysVisibleCustomerKeyboard.setChecked(Boolean.parseBoolean(share.getAlwaysShowCustomerKeyboard()));
        binding.cbGeneralBal.setChecked(Boolean.parseBoolean(share.getGeneralBal()));
        binding.cbBranchBal.setChecked(Boolean.parseBoolean(share.getBranchBal()));
        binding.cbDemandBal.setChecked(Boolean.parseBoolean(share.getDemandBal()));
        binding.cbDemandBalBranch.setChecked( share.getDemandBalBranch() );
        binding.cbAlwaysShowOtherItemData.setChecked(Boolean.parseBoolean(share.getAlwaysShowOtherItemData()));
        binding.cbPlayCustomSoundOnWmsScan.setChecked( share.isPlayCustomSoundOnWmsScan() );
        binding.cbMustScanMtrPlaceBeforePickup.setChecked( share.isMustScanMtrPlaceBeforePickup() );
        binding.cbIsVivaActive.setChecked( share.isVivaActive() );
        binding.cbHasScanOnDelivery.setChecked( share.isScanOnDeliveryActive() );
        binding.cbBinMode.setChecked( share.isBinMode() );
        binding.cbMustScanContainerPlaceAfterPickup.setChecked( share.isMustScanContainerPlaceAfterPickup() );
        binding.cbKeepOnlyMtrlsOfFindoc.setChecked( share.isKeepOnlyMtrlsOfFindoc() );
        binding.cbDefaultDeliveryDate.setChecked(share.getHasDefaultDeliveryDate());
        binding.cbAlwaysShowItemOptions.setChecked(share.isAlwaysShowItemOptions());
        binding.mustScanFirstAllOpenCustomerContainers.setChecked(share.mustScanFirstAllOpenCustomerContainers());

        // Matched case-insensitively. A stored value equal to neither string leaves both radios
        // unchecked, and the next save then writes the else-branch value.
        binding.rbSygic.setChecked( share.getNavigate().equalsIgnoreCase("sygic") );
        binding.rbGoogleMaps.setChecked( share.getNavigate().equalsIgnoreCase("google") );

        // Same pattern for the four balance types. An unknown stored value leaves all four
        // unchecked, and saveSettings would then store "demandBalBranch".
        binding.rbTrdrLbal.setChecked( share.getLbalType().equalsIgnoreCase("trdrLbal") );
        binding.rbBranchLbal.setChecked( share.getLbalType().equalsIgnoreCase("branchLbal") );
        binding.rbDemandBal.setChecked( share.getLbalType().equalsIgnoreCase("demandBal") );
        binding.rbDemandBalBranch.setChecked( share.getLbalType().equalsIgnoreCase("demandBalBranch") );

        // The balance-type radio group is shown only while cbShowLbal is checked. The click
        // listener in setOnClickListeners keeps this in sync afterwards.
        if( share.getShowLbal().equalsIgnoreCase("true") ){
            binding.cbShowLbal.setChecked( true );
            binding.rdLbal.setVisibility( View.VISIBLE );
        }else{
            binding.cbShowLbal.setChecked( false );
            binding.rdLbal.setVisibility( View.GONE );
        }
        /////////////////// Customers //////////////////////
        // Customer' first views
        List<String> cstItemViews = MyDB.getInstance().open().getItemViewsNames("1");
        MyDB.getInstance().close();
        // Copied into a new list so the adapter owns its own backing list.
        List<String> customersFirstViewsArray = new ArrayList<>( cstItemViews );
        ArrayAdapter<String> customersSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, customersFirstViewsArray);
        binding.spCustomersFirstView.setAdapter(customersSpinnerAdapter);
        binding.spCustomersFirstView.dispatchSetSelected( true );
        // The stored position is used only if it fits the current list. For example, a stored 5
        // with three names from the database is ignored and the spinner keeps its default first
        // entry. A negative stored value is not screened here.
        if( share.getCustomersPos() < customersFirstViewsArray.size() ){
            binding.spCustomersFirstView.setSelection( share.getCustomersPos() );
        }
        // After customer select first screen
        List<String> afterCustomerSelectFirstView = new ArrayList<>();
        // Three fixed entries. Their order defines the index that the spinner's listener stores
        // with setCustomerFirstView, so reordering them changes what each saved index means.
        afterCustomerSelectFirstView.add( "Στοιχεία πελάτη" );
        afterCustomerSelectFirstView.add( "Καλάθι" );
        afterCustomerSelectFirstView.add( "Εισπράξεις" );
        ArrayAdapter<String> afterCustomerSelectFirstViewAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.simple_textview_settings, afterCustomerSelectFirstView
        );
        binding.spAfterCustomerSelectFirstView.setAdapter(afterCustomerSelectFirstViewAdapter);
        binding.spAfterCustomerSelectFirstView.dispatchSetSelected( true );
        // The stored index is passed straight to setSelection with no range check against these
        // three entries.
        binding.spAfterCustomerSelectFirstView.setSelection( share.getCustomerFirstView() );

        /////////////////// wms qtyAutocompleteStrategies //////////////////////
        ArrayAdapter<String> qtyAutocompleteStrategiesAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.simple_textview_settings,
                Constants.wmsQtyAutocompleteStrategies
        );
        binding.spQtyCompletionStrategy.setAdapter( qtyAutocompleteStrategiesAdapter );
        binding.spQtyCompletionStrategy.dispatchSetSelected( true );
        // Linear search for the stored strategy string. If no entry equals it, no selection is
        // made and the spinner stays on its first entry.
        for( int i = 0; i < Constants.wmsQtyAutocompleteStrategies.size(); i++ ){
            if( Constants.wmsQtyAutocompleteStrategies.get(i).equals( share.getQtyCompletionStrategy() ) ){
                binding.spQtyCompletionStrategy.setSelection( i );
                break;
            }
        }
        /////////////////// Απόσταση Μέτρα //////////////////////
        ArrayAdapter<String> distanceListAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, Constants.distanceList);
        binding.spEurosApostasis.setAdapter(distanceListAdapter);
        binding.spEurosApostasis.dispatchSetSelected( true );
        // Same lookup for distance, using an exact equals match against the stored value.
        for( int i = 0; i < Constants.distanceList.size(); i++ ){
            if( Constants.distanceList.get(i).equals( share.getDistanceMeters() ) ){
                binding.spEurosApostasis.setSelection( i );
                break;
            }
        }
        /////////////////// Questionnaire show //////////////////////
        List<String> vals = new ArrayList<>();
        // Each questionnaire entry is a list whose element 1 is the shown label and element 0 is
        // the stored key. Only the labels go to the adapter.
        for( int i = 0; i < Constants.questionnaireShow.size(); i++ ){
            vals.add( Constants.questionnaireShow.get( i ).get(1) );
        }
        ArrayAdapter<String> questionnaireShowAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, vals );
        binding.spQuestionnaireShow.setAdapter( questionnaireShowAdapter );
        binding.spQuestionnaireShow.dispatchSetSelected( true );
        for( int i = 0; i < Constants.questionnaireShow.size(); i++ ){
            // Matched on element 0 with case-sensitive equals. The item-view lookups below use
            // equalsIgnoreCase instead.
            if( Constants.questionnaireShow.get(i).get(0).equals( share.getQuestionnaireShowSelection() ) ){
                binding.spQuestionnaireShow.setSelection( i );
                break;
            }
        }
        /////////////////// Είδος //////////////////////
        ArrayList<String> viewsNamesLabelsItemCart = new ArrayList<>();
        // Labels are taken from element 1 of each entry. One adapter built from them is shared by
        // all three item-name spinners.
        for( int i = 0; i < Constants.itemCartViewList.size(); i++){
            viewsNamesLabelsItemCart.add( Constants.itemCartViewList.get(i).get(1) );
        }
        ArrayAdapter<String> itemCartMtrlNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, viewsNamesLabelsItemCart);
        binding.spItemCartMtrlName.setAdapter(itemCartMtrlNameAdapter);
        binding.spItemCartMtrlName.dispatchSetSelected( true );
        for( int i = 0; i < Constants.itemCartViewList.size(); i++ ){
            // Case-insensitive match of the stored key against element 0. A stored value matching
            // no entry leaves the spinner on its first item.
            if( Constants.itemCartViewList.get(i).get(0).equalsIgnoreCase( share.getItemViewNameSelection() ) ){
                binding.spItemCartMtrlName.setSelection( i );
                break;
            }
        }
        ///// spinner 2
        binding.spItemCartMtrlName2.setAdapter(itemCartMtrlNameAdapter);
        binding.spItemCartMtrlName2.dispatchSetSelected( true );
        for( int i = 0; i < Constants.itemCartViewList.size(); i++ ){
            if( Constants.itemCartViewList.get(i).get(0).equalsIgnoreCase( share.getItemViewNameSelection2() ) ){
                binding.spItemCartMtrlName2.setSelection( i );
                break;
            }
        }
        ///// spinner 3
        binding.spItemCartMtrlName3.setAdapter(itemCartMtrlNameAdapter);
        binding.spItemCartMtrlName3.dispatchSetSelected( true );
        for( int i = 0; i < Constants.itemCartViewList.size(); i++ ){
            if( Constants.itemCartViewList.get(i).get(0).equalsIgnoreCase( share.getItemViewNameSelection3() ) ){
                binding.spItemCartMtrlName3.setSelection( i );
                break;
            }
        }
        /////////////////// spMtrlSearchFld //////////////////////
        ArrayList<String> viewsNamesMtrlSearchFld = new ArrayList<>();
        // Search-field entries follow the same key-at-0, label-at-1 layout. One adapter is shared
        // by the four search-field spinners.
        for( int i = 0; i < Constants.mtrlSearchFldList.size(); i++){
            viewsNamesMtrlSearchFld.add( Constants.mtrlSearchFldList.get(i).get(1) );
        }
        ArrayAdapter<String> mtrlSearchFldNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, viewsNamesMtrlSearchFld);
        ArrayList<String> viewsNamesMtrlotSortFld = new ArrayList<>();
        // Lot sort entries are maps. The label shown is the first value the map's iteration
        // yields, and the stored key used at 377 and 532 is the first key. Both rely on that first
        // entry being the intended pair.
        Constants.mtrlotSortFldList.forEach( p -> {
            viewsNamesMtrlotSortFld.add( p.values().iterator().next() );
        } );
        ArrayAdapter<String> mtrlotSortFldNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_textview_settings, viewsNamesMtrlotSortFld);

        binding.spMtrlSearchFld1.setAdapter(mtrlSearchFldNameAdapter);
        binding.spMtrlSearchFld1.dispatchSetSelected( true );
        for( int i = 0; i < Constants.mtrlSearchFldList.size(); i++ ){
            if( Constants.mtrlSearchFldList.get(i).get(0).equalsIgnoreCase( share.getMtrlSearchFld1() ) ){
                binding.spMtrlSearchFld1.setSelection( i );
                break;
            }
        }

        binding.spMtrlSearchFld2.setAdapter(mtrlSearchFldNameAdapter);
        binding.spMtrlSearchFld2.dispatchSetSelected( true );
        for( int i = 0; i < Constants.mtrlSearchFldList.size(); i++ ){
            if( Constants.mtrlSearchFldList.get(i).get(0).equalsIgnoreCase( share.getMtrlSearchFld2() ) ){
                binding.spMtrlSearchFld2.setSelection( i );
                break;
            }
        }

        binding.spMtrlSearchFld3.setAdapter(mtrlSearchFldNameAdapter);
        binding.spMtrlSearchFld3.dispatchSetSelected( true );
        for( int i = 0; i < Constants.mtrlSearchFldList.size(); i++ ){
            if( Constants.mtrlSearchFldList.get(i).get(0).equalsIgnoreCase( share.getMtrlSearchFld3() ) ){
                binding.spMtrlSearchFld3.setSelection( i );
                break;
            }
        }

        binding.spMtrlSearchFld4.setAdapter(mtrlSearchFldNameAdapter);
        binding.spMtrlSearchFld4.dispatchSetSelected( true );
        for( int i = 0; i < Constants.mtrlSearchFldList.size(); i++ ){
            if( Constants.mtrlSearchFldList.get(i).get(0).equalsIgnoreCase( share.getMtrlSearchFld4() ) ){
                binding.spMtrlSearchFld4.setSelection( i );
                break;
            }
        }

        // The stored key is compared case-insensitively with each map's first key to find the
        // position to select.
        binding.spMtrlotSort.setAdapter(mtrlotSortFldNameAdapter);
        for( int i = 0; i < Constants.mtrlotSortFldList.size(); i++ ){
            if( Constants.mtrlotSortFldList.get(i).keySet().iterator().next().equalsIgnoreCase( share.getMtrlotSortFld() ) ){
                binding.spMtrlotSort.setSelection( i );
                break;
            }
        }

        // Restored with case-sensitive equals. A stored "LIKE" would leave both radios of the pair
        // unchecked.
        binding.rbMtrlSearchFld1Op1.setChecked( share.getMtrlSearchFld1Op().equals("like") );
        binding.rbMtrlSearchFld1Op2.setChecked( share.getMtrlSearchFld1Op().equals("=") );

        binding.rbMtrlSearchFld2Op1.setChecked( share.getMtrlSearchFld2Op().equals("like") );
        binding.rbMtrlSearchFld2Op2.setChecked( share.getMtrlSearchFld2Op().equals("=") );

        binding.rbMtrlSearchFld3Op1.setChecked( share.getMtrlSearchFld3Op().equals("like") );
        binding.rbMtrlSearchFld3Op2.setChecked( share.getMtrlSearchFld3Op().equals("=") );

        binding.rbMtrlSearchFld4Op1.setChecked( share.getMtrlSearchFld4Op().equals("like") );
        binding.rbMtrlSearchFld4Op2.setChecked( share.getMtrlSearchFld4Op().equals("=") );

        // The sort direction is compared ignoring case, so "asc" also checks the ascending radio.
        binding.rbMtrlotSortOpAsc.setChecked( share.getMtrlotSortFldOp().equalsIgnoreCase("ASC") );
        binding.rbMtrlotSortOpDes.setChecked( share.getMtrlotSortFldOp().equalsIgnoreCase("DESC") );

        //mtrl list text size
        int mtrlListTextSize = share.getMtrlListTextSize();
        // A stored size below 1, for example 0 when nothing has been saved yet, is shown as 16
        // instead.
        if( mtrlListTextSize < 1 ) mtrlListTextSize = DIMEN_TEXT_SIZE;
        binding.etMtrlListTextSize.setText( String.valueOf( mtrlListTextSize ) );
    }

    /**
     * Each spinner gets a listener that writes to SharedPref as soon as the user picks an entry.
     * None waits for save(). Each listener turns the position back into a value by indexing the
     * same Constants list its adapter was built from.
     */
    private void setSpinnerListeners() {
        binding.spEurosApostasis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The distance value stored is the list entry itself, the same string viewSettings
                // searches for when restoring.
                SharedPref share = new SharedPref();
                share.setDistanceMeters(Constants.distanceList.get(pos));
            }

            // Left empty, so the previously stored value stays in place when nothing is selected.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spAfterCustomerSelectFirstView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // The raw position is stored, so the meaning depends on the order of the three
                // labels added in viewSettings.
                share.setCustomerFirstView( pos );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spCustomersFirstView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Stores the raw index into the database-supplied name list, not the name. The
                // meaning shifts if the query returns names in a different order.
                share.setCustomersPos(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        binding.spItemCartMtrlName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Stores element 0 (the key) of the entry at this position, which viewSettings
                // matches case-insensitively when restoring.
                share.setItemViewNameSelection(Constants.itemCartViewList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spItemCartMtrlName2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                share.setItemViewNameSelection2(Constants.itemCartViewList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spItemCartMtrlName3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                share.setItemViewNameSelection3(Constants.itemCartViewList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spMtrlSearchFld1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Same key lookup for each of the four search fields, each writing to its own
                // preference.
                share.setMtrlSearchFld1(Constants.mtrlSearchFldList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spMtrlSearchFld2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                share.setMtrlSearchFld2(Constants.mtrlSearchFldList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spMtrlSearchFld3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                share.setMtrlSearchFld3(Constants.mtrlSearchFldList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spMtrlSearchFld4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                share.setMtrlSearchFld4(Constants.mtrlSearchFldList.get(pos).get( 0 ));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spMtrlotSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Stores the first key of the map at this position, mirroring how the label was
                // taken from the first value when the adapter was built.
                share.setMtrlotSortFld(Constants.mtrlotSortFldList.get(pos).keySet().iterator().next());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spQuestionnaireShow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Stores element 0 of the chosen entry, the value that viewSettings compares with
                // equals.
                share.setQuestionnaireShowSelection(Constants.questionnaireShow.get(pos).get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spQtyCompletionStrategy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                SharedPref share = new SharedPref();
                // Strategies are plain strings, so the entry itself is stored.
                share.setQtyCompletionStrategy( Constants.wmsQtyAutocompleteStrategies.get( pos ) );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Wires the balance checkbox, the image-table delete, the clone install check and the
     * search-fields screen.
     */
    private void setOnClickListeners() {
        // Shows or hides the balance-type radio group right away. The checkbox value itself is
        // persisted only on save().
        binding.cbShowLbal.setOnClickListener( view -> {
            if( binding.cbShowLbal.isChecked() ){
                binding.rdLbal.setVisibility( View.VISIBLE );
            }else{
                binding.rdLbal.setVisibility( View.GONE );
            }
        });

        // Asks for confirmation before deleting. The dialog is not cancellable, so the user must
        // pick yes or no. The no button has a null listener and just closes the dialog.
        binding.btDeleteImageTable.setOnClickListener( view -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("Είστε σίγουροι ότι θέλετε να διαγράψετε τον πίνακα των εικόνων;").setCancelable(false)
                    .setPositiveButton(getString(R.string.yesSt), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes every row of the images table in one statement. The database
                            // is closed right after, as with the other one-off queries here.
                            MyDB.getInstance().open().runSql("delete from images");
                            MyDB.getInstance().close();
                            // The Snackbar is anchored to the host activity's main_content view,
                            // so the host layout must contain that id.
                            Snackbar.make(getActivity().findViewById(R.id.main_content), "Ο πίνακας διαγράφτηκε.", Snackbar.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton(getString(R.string.noSt), null).show();
        });

        // Runs a Sync in "onlyCheck" mode. Only when it reports success does the installer
        // activity start, flagged for a clone install.
        binding.btInstallClone.setOnClickListener( view -> {

            SyncInterface syncInterface = new SyncInterface() {
                @Override
                public void onAsyncSuccess(SyncResult result) {
                    // The capacity of 1 matches the single extra put in it.
                    Bundle bundle = new Bundle( 1 );
                    bundle.putBoolean( "installClone", true );
                    Intent intent = new Intent( getActivity(), Egkatastasi.class );
                    intent.putExtras( bundle );
                    startActivity( intent );
                }

                // Cancellation is ignored, so nothing opens and no message is shown.
                @Override
                public void onAsyncCancel(SyncResult result) {

                }
            };

            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new Sync(
                    getActivity(),
                    "onlyCheck",
                    false,
                    false,
                    true,
                    syncInterface,
                    null

            ).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
        });

        // Opens the search-fields screen using the activity required to host this fragment.
        binding.btCustomerSearchFields.setOnClickListener( view -> {
            Intent intent = new Intent( getActivity(), ActivitySearchFields.class );
            requireActivity().startActivity( intent );
        });
    }

    /**
     * Decides whether the clone install button is visible. It is hidden when the stored customer
     * value equals 55 or when the generated UID ends in "-2". In every other case it is shown.
     */
    private void toggleInstaCloneButton() {
        GenerateUID generateUID = new GenerateUID( getActivity() );
        SharedPref share = new SharedPref();
        if( (share.getCustomer() == 55) || (generateUID.generate().endsWith("-2")) ){
            binding.btInstallClone.setVisibility( View.GONE );
        }else{
            binding.btInstallClone.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Plain factory with no arguments. All state comes from SharedPref when the view is created.
     */
    public static SettingsGeneral newInstance() {
        return new SettingsGeneral();
    }

    /**
     * Public entry point for the host to persist the checkbox, radio and text-size values. Spinner
     * choices are already stored as they change. It needs the binding, so it must be called only
     * after onCreateView has run.
     */
    public void save() {
        saveSettings();
    }

}
