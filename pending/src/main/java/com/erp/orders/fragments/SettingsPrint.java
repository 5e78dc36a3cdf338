/*
 * Printer and barcode-camera settings screen. onCreateView loads the stored port, printer type,
 * code page and sales-print mode through getPrefs, checks the matching radio buttons and fills the
 * spinner and camera IP. The code-page section is visible only for the generic dot printer.
 * Listeners added in onViewCreated toggle that section when the type changes, let the connect
 * button search for a printer of the checked type, and store the spinner choice at once. save()
 * writes port, type and code page only when they differ from the stored values, while the camera
 * IP is written on every save and on each connection test.
 */
package com.erp.orders.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.SettingsPrintBinding;
import com.erp.orders.interfaces.TelnetInterface;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.PrinterFunctionsDatecs;
import com.erp.orders.misc.PrinterFunctionsDot;
import com.erp.orders.misc.PrinterFunctionsStar;
import com.erp.orders.misc.TelnetAsync;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsPrint extends Fragment {

    private SettingsPrintBinding binding;
    /**
     * printerType is one of "star", "star2", "bixolon", "datecs", "intermec" or "dot". codePage is
     * "737" or "8859-7".
     */
    private String printerPort, printerType, codePage;

    private int salesPrintTypeSelectionPos;

    public static SettingsPrint newInstance() {
        return new SettingsPrint();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsPrintBinding.inflate(inflater, container, false);

        getPrefs();
        binding.etPrinterPort.setText(printerPort);
        switch (printerType) {
            case "star":
                binding.rbThermalStar.setChecked(true);
                binding.lCodePage.setVisibility(View.GONE);
                break;
            case "star2":
                binding.rbThermalStar2.setChecked(true);
                binding.lCodePage.setVisibility(View.GONE);
                break;
            case "bixolon":
                binding.rbThermalBixolon.setChecked(true);
                binding.lCodePage.setVisibility(View.GONE);
                break;
            case "datecs":
                binding.rbThermalDatecs.setChecked(true);
                binding.lCodePage.setVisibility(View.GONE);
                break;
            case "intermec":
                binding.rbDotIntermec.setChecked(true);
                binding.lCodePage.setVisibility(View.GONE);
                break;
            // "dot" and any unrecognised type land here, which is the only case that shows the
            // code-page choice.
            default:
                binding.rbDotPrinter.setChecked(true);
                binding.lCodePage.setVisibility(View.VISIBLE);
        }
        // Any stored value other than "737" selects the ISO 8859-7 button.
        if (codePage.equals("737")) {
            binding.rbCP737.setChecked(true);
        } else {
            binding.rbCPIso88597.setChecked(true);
        }

        // List order fixes the positions 0, 1 and 2 that are stored as salesPrintTypeSelection, so
        // reordering these entries changes what every stored value means.
        List<String> stringList = new ArrayList<>();
        stringList.add("Καθόλου");
        stringList.add("Αυτόματα");
        stringList.add("Με ερώτηση");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireActivity(), R.layout.simple_textview_settings, stringList);
        binding.spSalesPrintTypeSelection.setAdapter(arrayAdapter);
        binding.spSalesPrintTypeSelection.dispatchSetSelected(true);
        // Restores the stored position; the listener that writes the choice back is attached only
        // later, in onViewCreated.
        binding.spSalesPrintTypeSelection.setSelection(salesPrintTypeSelectionPos);

        SharedPref sharedPref = new SharedPref();
        binding.etTelnetIp.setText(sharedPref.getTelnetCameraIp());



        return binding.getRoot();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOnClickListeners();
        setSpinnerListeners();
    }


    public void getPrefs() {
        SharedPref sharedPref = new SharedPref();
        printerPort = sharedPref.getPrinterPort();
        printerType = sharedPref.getPrinterType();
        codePage = sharedPref.getCodePage();

        salesPrintTypeSelectionPos = sharedPref.getSalesPrintTypeSelection();
    }


    /**
     * The radio-to-string mapping must match the switch in onCreateView, so that a saved type
     * reselects the same button when the screen opens again.
     */
    public void saveSettings() {
        SharedPref sharedPref = new SharedPref();
        sharedPref.setPrinterPort(binding.etPrinterPort.getText().toString());
        String printerTypeString;
        if (binding.rbThermalStar.isChecked()) {
            printerTypeString = "star";
        } else if (binding.rbThermalStar2.isChecked()) {
            printerTypeString = "star2";
        } else if (binding.rbThermalBixolon.isChecked()) {
            printerTypeString = "bixolon";
        } else if (binding.rbThermalDatecs.isChecked()) {
            printerTypeString = "datecs";
        } else if (binding.rbDotIntermec.isChecked()) {
            printerTypeString = "intermec";
        } else {
            printerTypeString = "dot";
        }
        sharedPref.setPrinterType(printerTypeString);
        if (binding.rbCP737.isChecked()) {
            sharedPref.setCodePage("737");
        } else {
            sharedPref.setCodePage("8859-7");
        }
    }


    /**
     * Rebuilds the same type and code-page strings as saveSettings to compare them with the
     * reloaded values. The port comparison ignores case, so a port differing only in letter case
     * is not resaved. Afterwards it always stores the camera IP and hides the keyboard, using the
     * port field's window token.
     */
    public void save() {
        getPrefs();
        String printerTypeCheckChanged, codePageCheckChanged;
        if (binding.rbThermalStar.isChecked()) {
            printerTypeCheckChanged = "star";
        } else if (binding.rbThermalStar2.isChecked()) {
            printerTypeCheckChanged = "star2";
        } else if (binding.rbThermalBixolon.isChecked()) {
            printerTypeCheckChanged = "bixolon";
        } else if (binding.rbThermalDatecs.isChecked()) {
            printerTypeCheckChanged = "datecs";
        } else if (binding.rbDotIntermec.isChecked()) {
            printerTypeCheckChanged = "intermec";
        } else {
            printerTypeCheckChanged = "dot";
        }
        if (binding.rbCP737.isChecked()) {
            codePageCheckChanged = "737";
        } else {
            codePageCheckChanged = "8859-7";
        }
        if (!(binding.etPrinterPort.getText().toString().equalsIgnoreCase(printerPort) &&
                printerType.equalsIgnoreCase(printerTypeCheckChanged) &&
                codePage.equalsIgnoreCase(codePageCheckChanged))) {
            saveSettings();
        }
        SharedPref sharedPref = new SharedPref();
        sharedPref.setTelnetCameraIp(binding.etTelnetIp.getText().toString());
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etPrinterPort.getWindowToken(), 0);
    }



    /**
     * Each selection writes its position straight to preferences, independently of save().
     */
    private void setSpinnerListeners() {
        binding.spSalesPrintTypeSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPref sharedPref = new SharedPref();
                sharedPref.setSalesPrintTypeSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }


    /**
     * One shared listener type serves all six printer-type buttons, so they all toggle the
     * code-page section the same way.
     */
    private void setOnClickListeners() {
        binding.btConnectPrinter.setOnClickListener(getConnectPrinterListener());
        binding.rbThermalStar.setOnClickListener(getPrinterTypeClickListener());
        binding.rbThermalStar2.setOnClickListener(getPrinterTypeClickListener());
        binding.rbThermalBixolon.setOnClickListener(getPrinterTypeClickListener());
        binding.rbThermalDatecs.setOnClickListener(getPrinterTypeClickListener());
        binding.rbDotIntermec.setOnClickListener(getPrinterTypeClickListener());
        binding.rbDotPrinter.setOnClickListener(getPrinterTypeClickListener());
        binding.btTestCameraConnection.setOnClickListener(getTestCameraConnectionOnClickListener());
    }


    /**
     * Each helper gets the port EditText to fill in with the printer it finds. Star printers use
     * findPrinter directly; for the other types the picker list is shown only when
     * findPairedPrinters returns true.
     */
    private View.OnClickListener getConnectPrinterListener() {
        return view -> {
            if (binding.rbThermalStar.isChecked()) {
                new PrinterFunctionsStar(getActivity(), binding.etPrinterPort, "star").findPrinter();
            } else if (binding.rbThermalStar2.isChecked()) {
                new PrinterFunctionsStar(getActivity(), binding.etPrinterPort, "star2").findPrinter();
            } else if (binding.rbThermalBixolon.isChecked()) {
                PrinterFunctionsDot printerFunctions2 = new PrinterFunctionsDot(getActivity(), binding.etPrinterPort, "bixolon");
                if (printerFunctions2.findPairedPrinters()) printerFunctions2.showList();
            } else if (binding.rbThermalDatecs.isChecked()) {
                PrinterFunctionsDatecs printerFunctionsDatecs = new PrinterFunctionsDatecs(getActivity(), binding.etPrinterPort);
                if (printerFunctionsDatecs.findPairedPrinters()) printerFunctionsDatecs.showList();
            } else if (binding.rbDotIntermec.isChecked()) {
                PrinterFunctionsDot printerFunctions3 = new PrinterFunctionsDot(getActivity(), binding.etPrinterPort, "intermec");
                if (printerFunctions3.findPairedPrinters()) printerFunctions3.showList();
            } else {
                PrinterFunctionsDot printerFunctions4 = new PrinterFunctionsDot(getActivity(), binding.etPrinterPort, "dot");
                if (printerFunctions4.findPairedPrinters()) printerFunctions4.showList();
            }
        };
    }


    /**
     * Decides by the clicked button's id: only the dot-printer button shows the code-page section,
     * and every other button hides it.
     */
    private View.OnClickListener getPrinterTypeClickListener() {
        return view -> {
            if (view.getId() == R.id.rbDotPrinter) {
                binding.lCodePage.setVisibility(View.VISIBLE);
            } else {
                binding.lCodePage.setVisibility(View.GONE);
            }
        };
    }


    /**
     * With an empty IP it only shows a toast. Otherwise it stores the IP, shows a progress dialog
     * that touches outside cannot close, and runs a TelnetAsync. When the task finishes,
     * onPostExecute shows the result text and closes the dialog if it is still open. The Cancel
     * button calls cancel(true) on the task.
     */
    private View.OnClickListener getTestCameraConnectionOnClickListener() {
        return view -> {
            if (TextUtils.isEmpty(binding.etTelnetIp.getText().toString())) {
                MyDialog.showToast(getContext(), "Εισάγετε ip κάμερας.", Toast.LENGTH_SHORT);
            } else {
                SharedPref sharedPref = new SharedPref();
                sharedPref.setTelnetCameraIp(binding.etTelnetIp.getText().toString());
                AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setTitle(R.string.pleaseWait);
                LayoutInflater factory = LayoutInflater.from(getContext());
                @SuppressLint("InflateParams") View myView = factory.inflate(R.layout.progress_dialog, null);
                alertDialog.setView(myView);
                alertDialog.show();
                ((TextView) Objects.requireNonNull(alertDialog.findViewById(R.id.progressText))).setText("Έλεγχος σύνδεσης...");
                TelnetInterface telnetInterface = new TelnetInterface() {
                    @Override
                    public void onPostExecute(String text) {
                        MyDialog.showToast(getContext(), text, Toast.LENGTH_LONG);
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                    }

                    // Left empty because this test only needs the final result text.
                    @Override
                    public void onScan(String value) {
                    }
                };
                TelnetAsync telnetAsync = new TelnetAsync(telnetInterface, true);
                telnetAsync.execute();
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ακύρωση", (dialogInterface, i) -> telnetAsync.cancel(true));
            }
        };
    }


}
