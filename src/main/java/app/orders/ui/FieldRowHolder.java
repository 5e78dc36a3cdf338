package app.orders.ui;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrunit;

/**
 * Row of MtrlAdapter in one of its four layouts. The views a layout lacks stay null and their
 * accessors return null; the views a layout has are required (a missing one throws, as a view
 * binding does). The row's listeners are attached here: a click picks the item, a long click asks
 * for its info, the image shows the item's images, and in mtrl_row (quick insert) the quantity
 * fields, the stock check box and the focus loss store the typed values.
 */
public final class FieldRowHolder extends RecyclerView.ViewHolder {
    public final MtrlAdapter config;
    public final int layoutId;
    public Mtrl mtrl;
    public int selectedIndex;
    // 0 when no quantity field is mirroring the other; see QuantityTextWatcher
    public int focusedIndex;

    private TextView primary, value, title, subtitle, secondary;
    private EditText edit1, edit2, stockEdit;
    private CheckBox box;
    // The check box's own text colours, put back when a recycled row enables it again
    public ColorStateList boxTextColors;
    private ImageView icon;
    // mtrl_row only: unit label and the shortcuts of the two units
    public TextView unitLabel, unit1Label, unit2Label;

    public FieldRowHolder(MtrlAdapter adapter, View root, int layoutId) {
        super(root);
        this.config = adapter;
        this.layoutId = layoutId;
        if (layoutId == R.layout.mtrl_row) {
            box = find(root, R.id.box);
            boxTextColors = box.getTextColors();
            stockEdit = find(root, R.id.text);
            edit1 = find(root, R.id.text1);
            edit2 = find(root, R.id.text2);
            find(root, R.id.layout1);
            find(root, R.id.layout2);
            find(root, R.id.layout);
            unitLabel = find(root, R.id.view1);
            primary = find(root, R.id.view2);
            value = primary;
            title = find(root, R.id.view3);
            secondary = find(root, R.id.view4);
            unit1Label = find(root, R.id.view5);
            unit2Label = find(root, R.id.view6);
            edit1.addTextChangedListener(new QuantityTextWatcher(this, 0));
            edit2.addTextChangedListener(new QuantityTextWatcher(this, 1));
            stockEdit.addTextChangedListener(new QuantityTextWatcher(this, 2));
            edit1.setOnFocusChangeListener(new FocusListener(this, 0));
            edit2.setOnFocusChangeListener(new FocusListener(this, 0));
            stockEdit.setOnFocusChangeListener(new FocusListener(this, 0));
            box.setOnCheckedChangeListener(new StockCheckListener(this));
            box.setOnClickListener(v -> new FocusListener(this, 0).onFocusChange(v, false));
            primary.setOnClickListener(new ClickListener(this, 1));
        } else if (layoutId == R.layout.mtrl_barcode_row) {
            icon = find(root, R.id.icon);
            primary = find(root, R.id.view3);
            value = find(root, R.id.view4);
        } else if (layoutId == R.layout.mtrl_grid_row) {
            icon = find(root, R.id.icon);
            subtitle = find(root, R.id.view1b);
            primary = find(root, R.id.view2);
            value = find(root, R.id.view2b);
            title = find(root, R.id.view3);
            secondary = find(root, R.id.view4);
            find(root, R.id.view7);
        } else {
            primary = find(root, R.id.view2);
            title = find(root, R.id.view4);
        }
        root.setOnClickListener(new ClickListener(this, 0));
        root.setOnLongClickListener(new LongClickListener(this, 0));
        if (icon != null) {
            icon.setOnClickListener(new ClickListener(this, 2));
        }
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    // The unit's shortcut, or the fallback when the unit or its shortcut is missing.
    public static String pickShortcut(Mtrunit unit, String fallback) {
        return unit != null && !TextUtils.isEmpty(unit.getShortcut()) ? unit.getShortcut() : fallback;
    }

    public TextView primaryText() { return primary; }
    public TextView valueText() { return value; }
    public TextView titleText() { return title; }
    public TextView subtitleText() { return subtitle; }
    public TextView secondaryText() { return secondary; }
    public EditText firstEdit() { return edit1; }
    public EditText secondEdit() { return edit2; }
    public EditText hintEdit() { return stockEdit; }
    public CheckBox checkBox() { return box; }
    public ImageView actionIcon() { return icon; }
}
