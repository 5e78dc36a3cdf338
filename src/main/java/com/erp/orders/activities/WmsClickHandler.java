/*
 * Click handler whose behaviour is set by mode, reusing four untyped slots differently in each
 * mode. Mode 0 lists the lots of a document line's item in a picker dialog tied to lot and date
 * fields. Mode 1 adds a typed barcode with a quantity to an item. Mode 2 shows a list of type
 * options over a fragment. Any other mode finds a public method taking a View on the view's
 * context chain, by name and only once, and invokes it, as android:onClick does.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.orders.R;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrlot;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.fragments.OptionDialogListener;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

import app.orders.ui.MtrlotAdapter;
import app.db.WmsQueries;

public final class WmsClickHandler
    implements View.OnClickListener {
    public final int mode;
    /**
     * Not final, because in the default mode it starts null and is replaced by the Context that
     * declares the handler method.
     */
    public Object context;
    public final Object data;
    /**
     * In the default mode it starts null and then caches the found Method, so the context search
     * runs only on the first click.
     */
    public Object target;
    public final Object extra;

    public WmsClickHandler(ActivityWms context, EditText extra, Mtrl data, AlertDialog target) {
        mode = 1;
        this.context = context;
        this.extra = extra;
        this.data = data;
        this.target = target;
    }

    public WmsClickHandler(Object context, Object data, Object extra, TextView target, int mode) {
        this.mode = mode;
        this.context = context;
        this.data = data;
        this.extra = extra;
        this.target = target;
    }

    public WmsClickHandler(View target, String methodInvokeName) {
        mode = 3;
        data = target;
        extra = methodInvokeName;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int mtrl = ((WmsLine) data).getMtrl().getMtrl();
                EditText dateEdit = (EditText) target;
                ActivityWms activity = (ActivityWms) context;
                EditText lotEdit = (EditText) extra;
                ArrayList<Mtrlot> mtrlots = WmsQueries.queryLots(mtrl, -1, null);
                // With no lots, only a toast is shown and no dialog opens.
                if (mtrlots.isEmpty()) {
                    DialogUtils.showToast(0, activity,
                        "Δεν βρέθηκαν παρτίδες για το είδος");
                } else {
                    MtrlotAdapter adapter = new MtrlotAdapter(activity, mtrlots);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Επιλογή παρτίδας");
                    builder.setNegativeButton(R.string.cancel, null);
                    // DialogActionClick receives the lot list and both EditTexts so that it can
                    // act on the picked row.
                    builder.setAdapter(adapter, new DialogActionClick(mtrlots, lotEdit, dateEdit));

                    final AlertDialog dialog = builder.create();
                    ListView listView = dialog.getListView();
                    listView.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.grey)));
                    listView.setDividerHeight(2);

                    // Window attributes are changed after show. The copy keeps the current
                    // attributes and only widens the dialog to full width with content height,
                    // centred.
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                }
                break;
            }
            case 1: {
                ActivityWms context = (ActivityWms) this.context;
                String str = context.barcodeInput.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // An empty or non-numeric quantity field leaves the quantity at 0.0 instead of
                    // failing.
                    double d = 0.0;
                    try {
                        d = Double.parseDouble(((EditText) extra).getText().toString());
                    } catch (Exception ignored) {

                    }

                    // Only a non-empty barcode gets this far; separators are stripped from the raw
                    // text before it is added.
                    String barcode = WmsGeneralFunctions.stripBarcodeSeparators(str);
                    Mtrl mtrl = (Mtrl) data;

                    WmsGeneralFunctions.addMtrlBarcode(mtrl, barcode, d, (ActivityWms) this.context,
                                                            (AlertDialog) target);
                } else {
                    DialogUtils.showToast(1, context, "Δεν έχετε συμπληρώσει barcode");
                }

                break;
            }
            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(((FindocListFragment) this.context).getContext());
                builder.setTitle("Τύπος");
                builder.setNegativeButton("Άκυρο", null);
                // The string array in data supplies the items, and a choice goes to
                // OptionDialogListener built with this handler and code 0.
                builder.setItems((String[]) data, new OptionDialogListener(this, 0));
                builder.show();
                break;
            }
            default:  {
                View view = (View) data;
                // Resolve the android:onClick handler on the first context that declares it
                if (target == null) {
                    Context context = view.getContext();
                    // Walks down through the base contexts of ContextWrapper instances and stops
                    // at the first unrestricted context whose class has a public method with that
                    // name and one View parameter.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                final Method method = context.getClass().getMethod((String) extra, View.class);
                                if (method != null) {
                                    target = method;
                                    this.context = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }

                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }

                    // When no context declares the method, the error names the method and the view
                    // class, plus the view's resource entry name when it has an id.
                    if (target == null) {
                        final int id = view.getId();
                        String idText = id == View.NO_ID ? "" : " with id '"
                                                                    + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + extra
                                                        + "(View) in a parent or ancestor Context for android:onClick "
                                                        + "attribute defined on view " + view.getClass() + idText);
                    }
                }
                // Runs the cached method on the context that declares it, passing the clicked
                // view. Exceptions it throws come back as InvocationTargetException and are
                // rethrown as IllegalStateException with the cause kept.
                try {
                    ((Method) target).invoke((Context) this.context, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
            }
        }
    }
}
