/*
 * Holds the 28 views of the WMS document header as final fields assigned once by the constructor.
 * Like the app bar binding, it implements no ViewBinding and has no root view. It only groups view
 * references and does not inflate or look up any view itself.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.google.android.material.switchmaterial.SwitchMaterial;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of the WMS screen's document header (content part of activity_wms) found by ActivityWms.onCreate, in its constructor order.
 */
public final class ContentWmsBinding {
    /**
     * The three buttons are named by rank, not by action, so their names say nothing about what
     * they trigger.
     */
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;
    @NonNull public final Button tertiaryButton;
    @NonNull public final EditText commentsInput;
    @NonNull public final EditText containerNumberInput;
    /**
     * The icons are declared in the same order as the count texts below: caseIcon goes with
     * caseCountText, masterCaseIcon with masterCaseCountText, and piecesIcon with pieceCountText.
     */
    @NonNull public final ImageView caseIcon;
    @NonNull public final ImageView masterCaseIcon;
    @NonNull public final ImageView piecesIcon;
    @NonNull public final LinearLayout packagingTotalsLayout;
    /**
     * The three spinners share a type and sit next to each other in the constructor, so only their
     * position tells them apart.
     */
    @NonNull public final Spinner seriesSpinner;
    @NonNull public final Spinner whouseSpinner;
    @NonNull public final Spinner targetWhouseSpinner;
    /**
     * A Material Components switch; it is the only on/off control in this header.
     */
    @NonNull public final SwitchMaterial manualQtySwitch;
    @NonNull public final TextView caseCountText;
    @NonNull public final TextView masterCaseCountText;
    @NonNull public final TextView pieceCountText;
    @NonNull public final TextView extraText;
    @NonNull public final TextView linkText;
    /**
     * The labels are separate TextViews from the controls they name: whouseLabel and
     * whouseSpinner, targetWhouseLabel and targetWhouseSpinner, fincodeLabel and fincodeText,
     * seriesLabel and seriesSpinner. Changing the visibility of one does not change the other.
     */
    @NonNull public final TextView whouseLabel;
    @NonNull public final TextView targetWhouseLabel;
    @NonNull public final TextView branchCodeText;
    @NonNull public final TextView branchNameText;
    @NonNull public final TextView customerCodeText;
    @NonNull public final TextView customerNameText;
    @NonNull public final TextView fincodeText;
    @NonNull public final TextView fincodeLabel;
    @NonNull public final TextView seriesLabel;
    @NonNull public final TextView totalQtyText;

    /**
     * There are 28 positional arguments, 15 of them TextViews in one run. A misordered pair in
     * that run still compiles and shows text in the wrong place.
     */
    public ContentWmsBinding(@NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton, @NonNull EditText commentsInput, @NonNull EditText containerNumberInput, @NonNull ImageView caseIcon, @NonNull ImageView masterCaseIcon, @NonNull ImageView piecesIcon, @NonNull LinearLayout packagingTotalsLayout, @NonNull Spinner seriesSpinner, @NonNull Spinner whouseSpinner, @NonNull Spinner targetWhouseSpinner, @NonNull SwitchMaterial manualQtySwitch, @NonNull TextView caseCountText, @NonNull TextView masterCaseCountText, @NonNull TextView pieceCountText, @NonNull TextView extraText, @NonNull TextView linkText, @NonNull TextView whouseLabel, @NonNull TextView targetWhouseLabel, @NonNull TextView branchCodeText, @NonNull TextView branchNameText, @NonNull TextView customerCodeText, @NonNull TextView customerNameText, @NonNull TextView fincodeText, @NonNull TextView fincodeLabel, @NonNull TextView seriesLabel, @NonNull TextView totalQtyText) {
        // The @NonNull annotations are not enforced at run time, so a null reaches the field
        // unchanged.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.commentsInput = commentsInput;
        this.containerNumberInput = containerNumberInput;
        this.caseIcon = caseIcon;
        this.masterCaseIcon = masterCaseIcon;
        this.piecesIcon = piecesIcon;
        this.packagingTotalsLayout = packagingTotalsLayout;
        this.seriesSpinner = seriesSpinner;
        this.whouseSpinner = whouseSpinner;
        this.targetWhouseSpinner = targetWhouseSpinner;
        this.manualQtySwitch = manualQtySwitch;
        this.caseCountText = caseCountText;
        this.masterCaseCountText = masterCaseCountText;
        this.pieceCountText = pieceCountText;
        this.extraText = extraText;
        this.linkText = linkText;
        this.whouseLabel = whouseLabel;
        this.targetWhouseLabel = targetWhouseLabel;
        this.branchCodeText = branchCodeText;
        this.branchNameText = branchNameText;
        this.customerCodeText = customerCodeText;
        this.customerNameText = customerNameText;
        this.fincodeText = fincodeText;
        this.fincodeLabel = fincodeLabel;
        this.seriesLabel = seriesLabel;
        this.totalQtyText = totalQtyText;
    }
}
