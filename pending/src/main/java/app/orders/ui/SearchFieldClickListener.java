/*
 * Handles clicks on one search-field row by changing the SearchField's selected flag and operator
 * and the row's radios. It then always calls the adapter's updateFieldState, so color, opacity and
 * radio check follow the new state. The action code picks the branch: 0 toggles from the title, 1
 * toggles the "=" operator, and anything else toggles "like".
 */
package app.orders.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.erp.orders.entity.SearchField;

public final class SearchFieldClickListener implements View.OnClickListener {
    public final SearchFieldAdapter adapter;
    public final SearchField field;
    public final SearchFieldViewHolder holder;

    /**
     * Set by the adapter as 0, 1 or 2; every value above 1 takes the like-radio branch.
     */
    public final int action;

    public SearchFieldClickListener(final SearchFieldAdapter adapter,
                                    final SearchField field,
                                    final SearchFieldViewHolder holder,
                                    int action) {
        this.action = action;
        this.adapter = adapter;
        this.field = field;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Title click toggles the field; a newly selected field defaults to "like"
                field.setSelected(!field.isSelected());
                // Selecting here only checks the like radio and leaves the operator as it was; it
                // reads "like" because every deselect path in this listener resets it to "like".
                if (field.isSelected()) {
                    ((RadioButton) holder.binding.likeRadio).setChecked(true);
                } else {
                    field.setOperator("like");
                }
                adapter.updateFieldState(holder, field.isSelected());
                break;
            }
            case 1: {
                // A second click on the active operator deselects. For example, a selected "="
                // field clicked on equal becomes unselected with operator "like"; any other state
                // becomes selected with "=".
                if (field.isSelected() && field.getOperator().equals("=")) {
                    ((RadioGroup) holder.binding.radioGroup).clearCheck();
                    field.setOperator("like");
                    field.setSelected(false);
                } else {
                    ((RadioButton) holder.binding.equalRadio).setChecked(true);
                    field.setOperator("=");
                    field.setSelected(true);
                }
                adapter.updateFieldState(holder, field.isSelected());
                break;
            }
            default: {
                if (field.isSelected() && field.getOperator().equals("like")) {
                    ((RadioGroup) holder.binding.radioGroup).clearCheck();
                    field.setOperator("like");
                    field.setSelected(false);
                } else {
                    ((RadioButton) holder.binding.likeRadio).setChecked(true);
                    field.setOperator("like");
                    field.setSelected(true);
                }
                adapter.updateFieldState(holder, field.isSelected());
            }
        }
    }
}
