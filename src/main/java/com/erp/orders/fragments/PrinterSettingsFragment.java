/*
 * Shows and edits the printer and network camera settings. onCreateView inflates the layout and
 * fails fast on any missing child. It bundles the children into a PrinterSettingsBinding, then
 * fills them from SettingsManager: port text, the radio for the saved printer type, the code page
 * radio, the sales print type spinner and the camera address. onViewCreated then attaches
 * ClickHandler instances and a spinner listener, and these read the binding only when the user
 * acts. The four value fields keep what was read during view creation.
 */
package com.erp.orders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;
import app.printer.PrinterSettingsBinding;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;

public class PrinterSettingsFragment extends Fragment {
    /**
     * These values are a snapshot of the saved settings taken in onCreateView; nothing in this
     * class writes them back to SettingsManager.
     */
    public String printerPort;
    public String printerType;
    public String codePage;
    /**
     * This is an index into the three-item spinner list and is passed straight to setSelection, so
     * it must be 0, 1 or 2.
     */
    public int salesPrintType;
    /**
     * onCreateView assigns the binding and ClickHandler reads it on every click, so no handler may
     * run before the view is created.
     */
    public PrinterSettingsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.printer_settings_fragment, container, false);

        // Every required child view must be present, otherwise the layout is unusable
        Button btnSelectPrinter = (Button) ViewBindings.findChildViewById(view, R.id.btnSelectPrinter);
        if (btnSelectPrinter == null) {
            throw missingView(view, R.id.btnSelectPrinter);
        }
        Button btnTestCamera = (Button) ViewBindings.findChildViewById(view, R.id.btnTestCamera);
        if (btnTestCamera == null) {
            throw missingView(view, R.id.btnTestCamera);
        }
        EditText editPrinterPort = (EditText) ViewBindings.findChildViewById(view, R.id.editPrinterPort);
        if (editPrinterPort == null) {
            throw missingView(view, R.id.editPrinterPort);
        }
        EditText editCameraIp = (EditText) ViewBindings.findChildViewById(view, R.id.editCameraIp);
        if (editCameraIp == null) {
            throw missingView(view, R.id.editCameraIp);
        }
        LinearLayout bluetoothSettingsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bluetoothSettingsLayout);
        if (bluetoothSettingsLayout == null) {
            throw missingView(view, R.id.bluetoothSettingsLayout);
        }
        RadioButton radioCodePage737 = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioCodePage737);
        if (radioCodePage737 == null) {
            throw missingView(view, R.id.radioCodePage737);
        }
        RadioButton radioCodePageOther = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioCodePageOther);
        if (radioCodePageOther == null) {
            throw missingView(view, R.id.radioCodePageOther);
        }
        RadioButton radioIntermec = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioIntermec);
        if (radioIntermec == null) {
            throw missingView(view, R.id.radioIntermec);
        }
        RadioButton radioBluetooth = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioBluetooth);
        if (radioBluetooth == null) {
            throw missingView(view, R.id.radioBluetooth);
        }
        RadioButton radioBixolon = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioBixolon);
        if (radioBixolon == null) {
            throw missingView(view, R.id.radioBixolon);
        }
        RadioButton radioDatecs = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioDatecs);
        if (radioDatecs == null) {
            throw missingView(view, R.id.radioDatecs);
        }
        RadioButton radioStar = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioStar);
        if (radioStar == null) {
            throw missingView(view, R.id.radioStar);
        }
        RadioButton radioStar2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioStar2);
        if (radioStar2 == null) {
            throw missingView(view, R.id.radioStar2);
        }
        // The two radio groups and the text view are only checked for presence; they are not kept
        // in the binding.
        if ((RadioGroup) ViewBindings.findChildViewById(view, R.id.rg_03fe) == null) {
            throw missingView(view, R.id.rg_03fe);
        }
        if ((RadioGroup) ViewBindings.findChildViewById(view, R.id.rg_0401) == null) {
            throw missingView(view, R.id.rg_0401);
        }
        // The inflated root must itself be a ScrollView, or this cast throws before any binding
        // exists.
        ScrollView root = (ScrollView) view;
        Spinner spinnerSalesPrintType = (Spinner) ViewBindings.findChildViewById(view, R.id.spinnerSalesPrintType);
        if (spinnerSalesPrintType == null) {
            throw missingView(view, R.id.spinnerSalesPrintType);
        }
        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_04cb) == null) {
            throw missingView(view, R.id.tv_04cb);
        }

        // The arguments must follow the PrinterSettingsBinding constructor order, with the root
        // first and the spinner last.
        binding = new PrinterSettingsBinding(root, btnSelectPrinter, btnTestCamera, editPrinterPort,
                editCameraIp, bluetoothSettingsLayout, radioCodePage737, radioCodePageOther,
                radioIntermec, radioBluetooth, radioBixolon, radioDatecs,
                radioStar, radioStar2, spinnerSalesPrintType);

        SettingsManager sm = new SettingsManager();
        printerPort = sm.getPrinterPort();
        printerType = sm.getPrinterType();
        codePage = sm.getCodePage();
        salesPrintType = sm.getSalesPrintTypeSelection();

        binding.editPrinterPort.setText(printerPort);
        // Each known type string checks its radio and hides the Bluetooth area. Any other value
        // falls to the Bluetooth radio with the area visible, which is the same visibility
        // ClickHandler kind 1 gives on a click.
        switch (printerType) {
            case "star":
                binding.radioStar.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                break;
            case "star2":
                binding.radioStar2.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                break;
            case "bixolon":
                binding.radioBixolon.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                break;
            case "datecs":
                binding.radioDatecs.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                break;
            case "intermec":
                binding.radioIntermec.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                break;
            default:
                binding.radioBluetooth.setChecked(true);
                binding.bluetoothSettingsLayout.setVisibility(View.VISIBLE);
                break;
        }

        // Only the exact string "737" checks the 737 radio; any other saved code page shows as the
        // other option.
        if (codePage.equals("737")) {
            binding.radioCodePage737.setChecked(true);
        } else {
            binding.radioCodePageOther.setChecked(true);
        }

        // The spinner positions are 0, 1 and 2 in insertion order, and the saved salesPrintType is
        // used as one of these positions.
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add("Καθόλου");
        spinnerItems.add("Αυτόματη");
        spinnerItems.add("Με ερώτηση");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.requireActivity(), R.layout.print_type_spinner_item, spinnerItems);
        binding.spinnerSalesPrintType.setAdapter(adapter);
        binding.spinnerSalesPrintType.dispatchSetSelected(true);
        // The selection is applied after the adapter is set, so the position refers to the items
        // just added.
        binding.spinnerSalesPrintType.setSelection(salesPrintType);
        
        // network camera ip
        SettingsManager settings = new SettingsManager();
        // This field shows the address that ClickHandler kind 0 saves through setTelnetCameraIp
        // before each camera test.
        binding.editCameraIp.setText(settings.getTelnetCameraIp());

        // The returned view is the same ScrollView inflated above, now wrapped by the binding.
        return binding.root;
    }

    /**
     * The method builds the exception but does not throw it, so each call site writes throw and
     * the compiler sees that branch end. The message carries the full resource name in the
     * platform's package:type/entry form.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This runs after onCreateView has returned, so the binding is set for every listener attached
     * here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Printer device selection
        binding.btnSelectPrinter.setOnClickListener(new ClickHandler(this, 2));

        // Printer type click
        binding.radioStar.setOnClickListener(new ClickHandler(this, 1));
        binding.radioStar2.setOnClickListener(new ClickHandler(this, 1));
        binding.radioBixolon.setOnClickListener(new ClickHandler(this, 1));
        binding.radioDatecs.setOnClickListener(new ClickHandler(this, 1));
        binding.radioIntermec.setOnClickListener(new ClickHandler(this, 1));
        binding.radioBluetooth.setOnClickListener(new ClickHandler(this, 1));

        // Test network camera
        binding.btnTestCamera.setOnClickListener(new ClickHandler(this, 0));

        // Sales print type click
        binding.spinnerSalesPrintType.setOnItemSelectedListener(new SpinnerSelectionListener(13));
    }
}
