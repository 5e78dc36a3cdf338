/*
 * The class only stores references. The constructor copies each argument into a final field as
 * given and does no lookup or null check. As with the other settings binding, an instance belongs
 * to one inflated layout.
 */
package app.printer;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

/**
 * The views of the printer_settings_fragment layout that PrinterSettingsFragment and
 * SettingsActivity use, looked up by PrinterSettingsFragment.onCreateView. root is the inflated
 * ScrollView.
 */
public final class PrinterSettingsBinding {
    public final ScrollView root;
    public final Button btnSelectPrinter;
    public final Button btnTestCamera;
    public final EditText editPrinterPort;
    public final EditText editCameraIp;
    /**
     * This is the only container held besides root, so the views inside it can be shown or hidden
     * together through this one reference.
     */
    public final LinearLayout bluetoothSettingsLayout;
    /**
     * The code-page choice is held as two separate radios, and nothing here keeps them exclusive.
     */
    public final RadioButton radioCodePage737;
    public final RadioButton radioCodePageOther;
    /**
     * The six printer-model radios are separate fields. Which one is selected has to be read from
     * each button.
     */
    public final RadioButton radioIntermec;
    public final RadioButton radioBluetooth;
    public final RadioButton radioBixolon;
    public final RadioButton radioDatecs;
    public final RadioButton radioStar;
    public final RadioButton radioStar2;
    public final Spinner spinnerSalesPrintType;

    /**
     * The constructor takes 15 positional parameters. Arguments of the same type, such as the
     * eight RadioButtons, compile when swapped, so the order must match the field list.
     */
    public PrinterSettingsBinding(ScrollView root,
            Button btnSelectPrinter,
            Button btnTestCamera,
            EditText editPrinterPort,
            EditText editCameraIp,
            LinearLayout bluetoothSettingsLayout,
            RadioButton radioCodePage737,
            RadioButton radioCodePageOther,
            RadioButton radioIntermec,
            RadioButton radioBluetooth,
            RadioButton radioBixolon,
            RadioButton radioDatecs,
            RadioButton radioStar,
            RadioButton radioStar2,
            Spinner spinnerSalesPrintType) {
        this.root = root;
        this.btnSelectPrinter = btnSelectPrinter;
        this.btnTestCamera = btnTestCamera;
        this.editPrinterPort = editPrinterPort;
        this.editCameraIp = editCameraIp;
        this.bluetoothSettingsLayout = bluetoothSettingsLayout;
        this.radioCodePage737 = radioCodePage737;
        this.radioCodePageOther = radioCodePageOther;
        this.radioIntermec = radioIntermec;
        this.radioBluetooth = radioBluetooth;
        this.radioBixolon = radioBixolon;
        this.radioDatecs = radioDatecs;
        this.radioStar = radioStar;
        this.radioStar2 = radioStar2;
        this.spinnerSalesPrintType = spinnerSalesPrintType;
    }
}
