package app.orders.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one DocumentAdapter row, looked up by DocumentAdapter itself: a findoc row (2100: name,
 * fincode), a picking row (2101: also address, code and date) or a transload row (2102: name,
 * source, destination). Views the row type does not have stay null.
 */
public final class DocumentRowBinding {
    public final ConstraintLayout root;
    public TextView nameView;
    public TextView fincodeView;
    public TextView addressView;
    public TextView codeView;
    public TextView dateView;
    public TextView sourceView;
    public TextView destinationView;

    public DocumentRowBinding(ConstraintLayout root) {
        this.root = root;
    }
}
