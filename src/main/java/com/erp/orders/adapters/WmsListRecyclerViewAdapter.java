/*
 * Shows warehouse picking rows (WmsLine) in a RecyclerView, one row per line, each with a nested
 * list of the scanned lines (SaleMtrlines) added to it. The adapter inflates one of four row
 * layouts, chosen from the device check, the cart flag and the screen type. The ViewHolder then
 * hides the layout differences behind getters, some of which return null. Scans come in through
 * addItem, updateItem, deleteWmsLine and the row's own delete button. Each of these edits the
 * shared wmsLines list in place, keeps the row's added quantity in step, and then redraws
 * everything through notifyDataChanged so that the OnItemClickListener can react.
 */
package com.erp.orders.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.WmsListRowBinding;
import com.erp.orders.databinding.WmsListRowOnePageBinding;
import com.erp.orders.databinding.WmsListRowOnePageCartBinding;
import com.erp.orders.databinding.WmsListRowOnePageTabletBinding;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.Constants;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Binding is driven by wmsLines, which is the only source of row data. Every change to that list,
 * whether it is a full swap or a single edit, is followed by a full notifyDataSetChanged, not a
 * per-item notification.
 */
public class WmsListRecyclerViewAdapter extends RecyclerView.Adapter<WmsListRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the live list of rows. swapData replaces it with the caller's list reference, and
     * addWmsLine, addItem, updateItem, deleteWmsLine and deleteItem then mutate that same list in
     * place.
     */
    private List<WmsLine> wmsLines;
    /**
     * The listener may stay unset. Every callback site checks it for null first, so rows still
     * render and edits still apply without one.
     */
    private OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Three flags are fixed at construction. When the material code flag is false the code view is
     * hidden. The cart flag picks the cart layout and turns on the container and bin texts. The
     * qty2 flag adds a blue unit figure after quantities.
     */
    private final boolean wmsShowLineMtrlCode;
    private final boolean isFindocListCartType;
    private final boolean wmsQty2Focus;

    /**
     * These four fields hold the binding most recently inflated of each kind. Each
     * onCreateViewHolder call overwrites only the kind it inflates and then passes all four into
     * the holder. The holder reads just the one that matches its layout id.
     */
    private WmsListRowBinding wmsListRowBinding;
    private WmsListRowOnePageBinding wmsListRowOnePageBinding;
    private WmsListRowOnePageCartBinding wmsListRowOnePageCartBinding;
    private WmsListRowOnePageTabletBinding wmsListRowOnePageTabletBinding;
    /**
     * A value of 0 selects the basic row, which uses INVISIBLE for hidden views and no title
     * prefixes. Any other value selects the one-page style rows, which collapse hidden views with
     * GONE and add prefixes such as the lot prefix.
     */
    private final int wmsScreenType;
    private final MyFormatter formatter;

    /**
     * The list starts empty and not null, so addWmsLine and addItem can be called before swapData.
     */
    public WmsListRecyclerViewAdapter(Context context, boolean wmsShowLineMtrlCode, boolean isFindocListCartType, int wmsScreenType) {
        this.context = context;
        this.wmsShowLineMtrlCode = wmsShowLineMtrlCode;
        this.isFindocListCartType = isFindocListCartType;
        wmsLines = new ArrayList<>();
        formatter = new MyFormatter();
        SharedPref pref = new SharedPref();
        this.wmsScreenType = wmsScreenType;

        // This preference is read once here. A change to it takes effect only in adapters built
        // afterwards.
        this.wmsQty2Focus = pref.isWmsQty2Focus();
    }

    @SuppressLint("NonConstantResourceId")
    @NonNull
    @Override
    public WmsListRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        View itemView;

        // The checks run in this order. A tablet device with a non-zero screen type gets the
        // tablet layout, whatever the cart flag says. Otherwise the cart flag wins, and after that
        // screen type 0 gives the basic row and any other value the one-page row.
        if (WmsGeneralFunctions.isTabletDevice(parent.getContext()) && wmsScreenType != 0) {
            wmsListRowOnePageTabletBinding = WmsListRowOnePageTabletBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            itemView = wmsListRowOnePageTabletBinding.getRoot();
            layout = R.layout.wms_list_row_one_page_tablet;
        } else {
            if (isFindocListCartType) {
                wmsListRowOnePageCartBinding = WmsListRowOnePageCartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                itemView = wmsListRowOnePageCartBinding.getRoot();
                layout = R.layout.wms_list_row_one_page_cart;
            } else if (wmsScreenType == 0) {
                wmsListRowBinding = WmsListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                itemView = wmsListRowBinding.getRoot();
                layout = R.layout.wms_list_row;
            } else {
                wmsListRowOnePageBinding = WmsListRowOnePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                itemView = wmsListRowOnePageBinding.getRoot();
                layout = R.layout.wms_list_row_one_page;
            }
        }
        // The other three binding arguments may be null or may hold a binding from an earlier
        // call. That does no harm because the holder ignores every binding whose layout id differs
        // from its own.
        return new WmsListRecyclerViewAdapter.ViewHolder(itemView, layout, wmsListRowOnePageTabletBinding, wmsListRowOnePageCartBinding, wmsListRowBinding, wmsListRowOnePageBinding );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding runs in this order: name and click handlers, container, SSCC and bin texts, case
        // split, optional image, lot, comment, place, material code, the rebuilt list of scanned
        // lines, and finally the status color and quantity text.
        final WmsLine wmsLine = wmsLines.get(position);

        // The click and long-click lambdas capture this row's WmsLine, so they are set again on
        // every bind. That stops a recycled view from reporting the row it showed before.
        holder.getTvItemName().setText(wmsLine.getMtrl().getName());
        holder.getTvItemName().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onWmsRowClick(wmsLine);
            }
        });
        // Returning true consumes the long press, so it does not also fire the short click set
        // above.
        holder.getTvItemName().setOnLongClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onWmsLineItemNameLongClick(wmsLine);
            }

            return true;
        });

        // Only the cart and tablet layouts have a container view, and the other layouts return
        // null. The label is never shown again here, so it keeps whatever visibility the layout or
        // an earlier bind gave it.
        if (!TextUtils.isEmpty(wmsLine.getContainerPlace()) && holder.getTvContainerPlace() != null) {
            holder.getTvContainerPlace().setText(wmsLine.getContainerPlace());
            holder.getTvContainerPlace().setVisibility(View.VISIBLE);
        } else if (holder.getTvContainerPlace() != null && holder.getTvContainerPlaceLabel() != null) {
            holder.getTvContainerPlace().setVisibility(View.GONE);
            holder.getTvContainerPlaceLabel().setVisibility(View.GONE);
        }

        // When the cart flag is set, the holder uses either the cart layout or the tablet layout,
        // and both contain this view. That is why the first branch needs no null check.
        if (isFindocListCartType && !TextUtils.isEmpty(wmsLine.getCurrentContainer())) {
            holder.getTvCurrentContainer().setText(String.format("SSCC: %s", wmsLine.getCurrentContainer()));
            holder.getTvCurrentContainer().setVisibility(View.VISIBLE);
        } else if (holder.getTvCurrentContainer() != null) {
            holder.getTvCurrentContainer().setVisibility(View.GONE);
        }

        // If there is no serial, the text is set to the no-serial message but the visibility is
        // left unchanged.
        if (isFindocListCartType && !TextUtils.isEmpty(wmsLine.getBinSerialNumber())) {
            holder.getTvScannedBin().setText(String.format("BIN: %s", wmsLine.getBinSerialNumber()));
            holder.getTvScannedBin().setVisibility(View.VISIBLE);
        } else if (holder.getTvScannedBin() != null) {
            holder.getTvScannedBin().setText("BIN: NO SN");
        }

        // This runs before the place logic. It only changes views when the layout has all six
        // case, master-case and piece views.
        setQtyByCcccbContainerType(holder, wmsLine);

        // This tests the adapter's binding field, not the holder's layout. Images are loaded once
        // any tablet row has been created by this adapter.
        if (wmsListRowOnePageTabletBinding != null) {
            showItemImage(holder, wmsLine.getMtrl());
        }

        // The prefix is added only for the non-zero screen types. Screen type 0 shows the bare lot
        // code.
        String lotTitle = wmsScreenType == 0 ? "" : "LOT: ";
        lotTitle += wmsLine.getMtrlotCode();
        holder.getTvMtrlotCode().setText(lotTitle);

        if (!TextUtils.isEmpty(wmsLine.getComments1())) {
            holder.getTvWmsComments1().setText(wmsLine.getComments1());
            holder.getTvWmsComments1().setVisibility(View.VISIBLE);
        } else {
            // An empty comment keeps its space in the basic row by using INVISIBLE, but collapses
            // in the other rows by using GONE. The check after the place block may collapse it
            // further.
            holder.getTvWmsComments1().setVisibility(wmsScreenType == 0 ? View.INVISIBLE : View.GONE);
        }

        // A row with neither a place code nor a suggested place hides its place views. It also
        // removes the quantity field's background, which the else branch restores from the copy
        // saved in the holder.
        if (TextUtils.isEmpty(wmsLine.getMtrPlaceCode()) && TextUtils.isEmpty(wmsLine.getSuggestedMtrplaceCode())) {
            if (wmsScreenType == 0) {
                holder.getTvWmsMtrPlace().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvWmsMtrPlace().setVisibility(View.GONE);
                if (holder.getRlMtrplace() != null) {
                    holder.getRlMtrplace().setVisibility(View.GONE);
                }
                holder.getTvGeneralField().setBackground(null);
                if (holder.getTvWmsQtyTitle() != null) {
                    holder.getTvWmsQtyTitle().setVisibility(View.GONE);
                }
            }
        } else {
            // The prefix is used only for screen type 0 when the row has no place code of its own,
            // so the suggested code is marked as a suggestion there.
            String prefix = "";
            if (TextUtils.isEmpty(wmsLine.getMtrPlaceCode())) {
                prefix = wmsScreenType == 0 ? "Προτ.: " : "";
            }
            // For example, with an empty place code and a suggested code of A-01 under screen type
            // 0, the text becomes the prefix followed by A-01. With a place code of B-02 the text
            // is just B-02.
            String title = prefix + (TextUtils.isEmpty(wmsLine.getMtrPlaceCode()) ? wmsLine.getSuggestedMtrplaceCode() : wmsLine.getMtrPlaceCode());

            holder.getTvWmsMtrPlace().setText(title);
            holder.getTvWmsMtrPlace().setVisibility(View.VISIBLE);
            if (holder.getRlMtrplace() != null) {
                holder.getRlMtrplace().setVisibility(View.VISIBLE);
            }
            if (holder.getTvWmsQtyTitle() != null) {
                holder.getTvWmsQtyTitle().setVisibility(View.VISIBLE);
            }
            // The background captured when the holder was built is reapplied here. Without it, a
            // recycled view whose background was set to null by an earlier bind would stay blank.
            holder.getTvGeneralField().setBackground(holder.generalFieldBackground);

            if (holder.getTvWmsMtrplaceTitle() != null) {
                // The title tells the picker whether the code shown is the suggested place or the
                // source place.
                holder.getTvWmsMtrplaceTitle().setText(TextUtils.isEmpty(wmsLine.getMtrPlaceCode()) ? "Προτ. Θέση" : "ΑΠΟ");
            }
        }

        // In screen type 0 both views may have been made INVISIBLE above. When there is no place
        // and no comment, they are collapsed to GONE so the empty row takes no space.
        if (holder.getTvWmsMtrPlace().getVisibility() != View.VISIBLE && TextUtils.isEmpty(wmsLine.getComments1())) {
            holder.getTvWmsComments1().setVisibility(View.GONE);
            holder.getTvWmsMtrPlace().setVisibility(View.GONE);
        }

        if (wmsShowLineMtrlCode) {
            holder.getTvWmsMtrlCode().setText(wmsLine.getMtrl().getCode());
            holder.getTvWmsMtrlCode().setVisibility(View.VISIBLE);
        } else {
            holder.getTvWmsMtrlCode().setVisibility(View.GONE);
        }

        // The scanned-line views are built in code, not recycled. The container is cleared first,
        // otherwise a rebound view would keep the previous row's lines and add new ones after
        // them.
        holder.getlMtrlines().removeAllViews();
        // Each scanned line becomes a horizontal strip. Its weights of 0.6, 0.32 and 0.08 split
        // the width between the lot and serial text, the quantity and the delete button.
        for (SaleMtrlines mtrline : wmsLine.getMtrlines()) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(0, 4, 0, 4);

            TextView textView = new TextView(context);
            // The text is lot code, a dash, then serial code, both taken from the scanned line
            // rather than from the WmsLine.
            textView.setText(mtrline.getMtrlotCode() + " - " + mtrline.getSnCode());
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
            textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSize));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Scanned lines flagged with an error in the UI use the accent color. All other lines
            // use the secondary text color.
            textView.setTextColor(mtrline.isErrorUI()? context.getResources().getColor(R.color.accent) : context.getResources().getColor(R.color.secondary_text));
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onScannedRowClick(wmsLine, mtrline);
                }
            });
            linearLayout.addView(textView);

            // add unit
            double unit = formatter.findUnit(mtrline.getQty(), (float)mtrline.getMtrl().getRatio(), 100);
            // The unit figure comes from the scanned quantity and the material ratio through the
            // formatter, and is rounded to zero decimals for display.
            String unitDescr = formatter.round(unit, "value", 0);
            SpannableStringBuilder ssb = null;
            String fullDescr = mtrline.getQty();
            // The span starts at the opening parenthesis, so it colors the parenthesized unit. For
            // example, "12 (3)" has length 6 and unit "3", giving a start of 6 - 1 - 2 = 3, so
            // "(3)" is blue.
            if (wmsQty2Focus) {
                fullDescr += " (" + unitDescr + ")";
                ssb = new SpannableStringBuilder(fullDescr);
                ssb.setSpan(new ForegroundColorSpan(Color.BLUE), fullDescr.length() - unitDescr.length() - 2, fullDescr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView = new TextView(context);
            // The builder is non-null only when the qty2 flag is true, and the choice of text here
            // follows the same flag.
            textView.setText(wmsQty2Focus ? ssb : fullDescr);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.32f));
            textView.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSize));
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            linearLayout.addView(textView);

            // The delete control is a TextView with the delete icon as its background. Because of
            // its 0.08 weight it takes the end of the strip.
            TextView btnDeleteItem = new TextView(context);
            btnDeleteItem.setBackgroundResource(R.drawable.ic_baseline_delete_forever_grey_24px);
            btnDeleteItem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.08f));
            btnDeleteItem.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSize));
            btnDeleteItem.setGravity(Gravity.END);

            btnDeleteItem.setOnClickListener(v -> {

                // The tag works as an open-dialog marker. While a confirmation is showing, further
                // taps on this button return early, so only one dialog and at most one deletion
                // start per confirmation.
                if (btnDeleteItem.getTag() != null) {
                    return;
                }
                btnDeleteItem.setTag("OPEN");
                MyDialog.showConfirmationDialog(context, "Θέλετε σίγουρα να διαγραφεί η γραμμή;", (dialog, which) -> {
                    // The position is read when the user confirms, not when the view was bound.
                    // This keeps it current if rows moved in the meantime, and deleteItem ignores
                    // the negative value the holder reports when it is no longer bound.
                    deleteItem(holder.getAdapterPosition(), mtrline);
                    btnDeleteItem.setTag(null);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    btnDeleteItem.setTag(null);
                });
            });

            linearLayout.addView(btnDeleteItem);

            holder.getlMtrlines().addView(linearLayout);
        }

        // qty
        String qty = String.valueOf(wmsLine.getAddedQty());
        // This builder holds only the added quantity. It is the text used when the qty2 flag is
        // set but the row has no material id, because that case never rebuilds it.
        SpannableStringBuilder ssb = new SpannableStringBuilder(qty);

        // Only rows with a positive material id show a target. For example, 4 added out of 10
        // ordered displays as the added value, a slash, and the ordered value.
        if (wmsLine.getMtrlId() > 0) {
            qty += "/" + wmsLine.getQty();

            // The span is placed the same way as for the scanned lines: it starts at the opening
            // parenthesis and runs to the end of the text.
            if (wmsQty2Focus) {
                double unit = formatter.findUnit(wmsLine.getQty(), (float) wmsLine.getMtrl().getRatio(), 100);
                String unitDescr = formatter.round(unit, "value", 0);
                qty = qty + " (" + unitDescr + ")";
                ssb = new SpannableStringBuilder(qty);
                ssb.setSpan(new ForegroundColorSpan(Color.BLUE), qty.length()-unitDescr.length()-2, qty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // status code of rows
        if (wmsLine.getMtrlId() > 0) {
            // The status bar color follows progress. With 10 ordered, 0 added gives white, 4 gives
            // grey_500, exactly 10 gives primary_color, and 12 gives accent. Rows without a
            // material id are always white.
            if (wmsLine.getAddedQty() == 0) {
                holder.getTvRowStatus().setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if (wmsLine.getAddedQty() < wmsLine.getQty()) {
                holder.getTvRowStatus().setBackgroundColor(context.getResources().getColor(R.color.grey_500));
            } else if (wmsLine.getAddedQty() == wmsLine.getQty()) {
                holder.getTvRowStatus().setBackgroundColor(context.getResources().getColor(R.color.primary_color));
            } else {
                holder.getTvRowStatus().setBackgroundColor(context.getResources().getColor(R.color.accent));
            }
        } else {
            holder.getTvRowStatus().setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The text is the span builder when the qty2 flag is true, and the plain quantity string
        // otherwise.
        holder.getTvGeneralField().setText(wmsQty2Focus ? ssb : qty);
        // The long press reports the row's WmsLine to the listener and consumes the event by
        // returning true.
        holder.getTvGeneralField().setOnLongClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onWmsLineQtyLongClick(wmsLine);
            }

            return true;
        });
    }

    /**
     * Glide loads the picture into the tablet layout's image view. The request fits the image
     * centered, skips transforms, caps the size with override(900), and shows a placeholder while
     * loading and an outline icon on failure.
     */
    private void showItemImage(@NonNull ViewHolder holder, Mtrl mtrl) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter()
                .dontTransform()
                .override(900)
                .placeholder(R.drawable.cell_shape)
                .error(R.drawable.ic_outline_image_64px);

        // A download-images setting of 2 means the stored location is relative, so the image base
        // URL is placed in front. Any other value parses the stored location as it is.
        boolean isFullPath = new SharedPref().getDownloadImages() == 2;

        // requireNonNull throws if the holder's layout has no image view. Only the tablet layout
        // returns one.
        Glide.with(context)
                .load(Uri.parse((isFullPath ? Constants.IMAGES_URL + "/" : "") + mtrl.getUriLocation()))
                .apply(requestOptions)
                .into(Objects.requireNonNull(holder.getImageView()));
    }

    /**
     * WmsGeneralFunctions splits the ordered quantity using the material's master-case and case
     * values. The fraction is cut off by the int cast, so 7.9 is passed as 7.
     */
    private void setQtyByCcccbContainerType(@NonNull ViewHolder holder, WmsLine wmsLine) {
        // set the qty per Master Case, Case, piece
        Map<String, Integer> itemCaseDistribution = WmsGeneralFunctions.splitQuantityUnits(wmsLine.getMtrl().getCcccbMasterCase(), wmsLine.getMtrl().getCcccbCase(), (int) wmsLine.getQty());
        // The basic row has none of these views, and its holder getters return null, so the split
        // is skipped entirely for that layout.
        if (holder.getTvMasterCaseQty() != null && holder.getTvMasterCaseLabel() != null && holder.getTvCaseQty() != null && holder.getTvCaseLabel() != null && holder.getTvPieceQty() != null && holder.getTvPieceLabel() != null) {
            // These unboxings require the map to contain all three keys, because a missing key
            // yields null and throws here.
            int qtyPerMasterCase = itemCaseDistribution.get("MASTER_CASE");
            int qtyPerCase = itemCaseDistribution.get("CASE");
            int qtyPerPiece = itemCaseDistribution.get("UNIT");

            // Any unit level with a zero count hides its label and number with INVISIBLE, so the
            // other levels keep their positions.
            if (qtyPerMasterCase == 0) {
                holder.getTvMasterCaseLabel().setVisibility(View.INVISIBLE);
                holder.getTvMasterCaseQty().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvMasterCaseLabel().setVisibility(View.VISIBLE);
                holder.getTvMasterCaseQty().setVisibility(View.VISIBLE);
                holder.getTvMasterCaseQty().setText(String.valueOf(qtyPerMasterCase));
            }
            if (qtyPerCase == 0) {
                holder.getTvCaseLabel().setVisibility(View.INVISIBLE);
                holder.getTvCaseQty().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvCaseLabel().setVisibility(View.VISIBLE);
                holder.getTvCaseQty().setVisibility(View.VISIBLE);
                holder.getTvCaseQty().setText(String.valueOf(qtyPerCase));
            }
            if (qtyPerPiece == 0) {
                holder.getTvPieceLabel().setVisibility(View.INVISIBLE);
                holder.getTvPieceQty().setVisibility(View.INVISIBLE);
            } else {
                holder.getTvPieceLabel().setVisibility(View.VISIBLE);
                holder.getTvPieceQty().setVisibility(View.VISIBLE);
                holder.getTvPieceQty().setText(String.valueOf(qtyPerPiece));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here. The mutating methods, however, expect a list.
        return wmsLines != null? wmsLines.size() : 0;
    }

    /**
     * The caller's list is stored and not copied, so later edits through this adapter change that
     * list too. The plain notifyDataSetChanged used here does not call the listener's
     * adapterUpdated.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void swapData(List<WmsLine> wmsLines) {
        this.wmsLines = wmsLines;
        super.notifyDataSetChanged();
    }

    /**
     * This returns the live list, including every edit made by the adapter so far.
     */
    public List<WmsLine> getData() {
        return wmsLines;
    }

    /**
     * The row is added directly, with no duplicate check against existing rows.
     */
    public void addWmsLine(WmsLine wmsLine) {
        wmsLines.add(wmsLine);
        notifyDataSetChanged();
    }

    /**
     * The method returns the index of the row that took the scan, or -1 when no row matches. In
     * the -1 case nothing changes and no notification is sent.
     */
    public int addItem(SaleMtrlines mtrline, int findoc) {
        // indexOf returns the first row that matches, so when several rows qualify the earliest
        // one receives the scan.
        int position = Iterables.indexOf(wmsLines, getLineFilter(mtrline, findoc));

        if (position >= 0) {
            // Scanned lines are numbered one past the last line in the row, not past the count.
            // For example, if the last line is numbered 3, the new line gets 4. An empty row gives
            // 1.
            int lastLine = 0;
            if (wmsLines.get(position).getMtrlines().size() > 0) {
                lastLine = wmsLines.get(position).getMtrlines().get(wmsLines.get(position).getMtrlines().size()-1).getMtrlines();
            }
            lastLine += 1;
            mtrline.setMtrlines(lastLine);
            wmsLines.get(position).getMtrlines().add(mtrline);

            // The scanned quantity is a string parsed as a double. A value that does not parse
            // throws after the line has already been added.
            wmsLines.get(position).setAddedQty(wmsLines.get(position).getAddedQty() + Double.parseDouble(mtrline.getQty()));

            // The redraw happens first. The completion callback then fires only when the added
            // quantity equals the ordered quantity exactly, so 4 plus 6 against 10 fires, but an
            // overshoot to 12 does not.
            notifyDataChanged();

            // check if the picking row is completed (qty qualifies)
            if (wmsLines.get(position).getAddedQty() == wmsLines.get(position).getQty() && onItemClickListener != null) {
                onItemClickListener.onPickingRowCompleted(position);
            }
        }

        return position;
    }

    /**
     * This decides which row a scan belongs to. The scan must have the same material id and
     * document number, and the row's lot and container must be empty or equal to the scan's. The
     * scan's place must also match when the row has one.
     */
    @NonNull
    private Predicate<WmsLine> getLineFilter(SaleMtrlines mtrline, int findoc) {
        return new Predicate<WmsLine>() {
            @Override
            public boolean apply(WmsLine wmsLine) {
                // Rows with a place code also require the scan's place code to equal it. Rows
                // without one accept a scan from any place.
                if (!TextUtils.isEmpty(wmsLine.getMtrPlaceCode())) {
                    // An empty lot or container on the row acts as a wildcard. When the row has a
                    // value, the scan's lot or container must be non-null for the equals call.
                    return mtrline.getMtrl().getMtrl() == wmsLine.getMtrl().getMtrl() &&
                            (TextUtils.isEmpty(wmsLine.getMtrlotCode()) || !TextUtils.isEmpty(wmsLine.getMtrlotCode()) && mtrline.getMtrlotCode().equals(wmsLine.getMtrlotCode())) &&
                            wmsLine.getFindoc() == findoc &&
                            wmsLine.getMtrPlaceCode().equals(mtrline.getMtrplace().getCode()) &&
                            (TextUtils.isEmpty(wmsLine.getContainerPlace()) || !TextUtils.isEmpty(wmsLine.getContainerPlace()) && mtrline.getContainerPlace().equals(wmsLine.getContainerPlace()));
                } else {
                    // This branch checks the same things as the one above, except for the place
                    // comparison.
                    return mtrline.getMtrl().getMtrl() == wmsLine.getMtrl().getMtrl() &&
                            (TextUtils.isEmpty(wmsLine.getMtrlotCode()) || !TextUtils.isEmpty(wmsLine.getMtrlotCode()) && mtrline.getMtrlotCode().equals(wmsLine.getMtrlotCode())) &&
                            wmsLine.getFindoc() == findoc &&
                            (TextUtils.isEmpty(wmsLine.getContainerPlace()) || !TextUtils.isEmpty(wmsLine.getContainerPlace()) && mtrline.getContainerPlace().equals(wmsLine.getContainerPlace()));
                }
            }
        };
    }

    /**
     * The method replaces a scanned line that was changed elsewhere and recomputes its row's added
     * quantity. Nothing happens if no row holds an equal line.
     */
    public void updateItem(SaleMtrlines mtrline) {
        int position = Iterables.indexOf(wmsLines, new Predicate<WmsLine>() {
            @Override
            public boolean apply(WmsLine wmsLine) {
                // Rows are matched by material, lot and holding the scanned line, with no
                // document, place or container check.
                return  mtrline.getMtrl().getMtrl() == wmsLine.getMtrl().getMtrl() &&
                        (TextUtils.isEmpty(wmsLine.getMtrlotCode()) || !TextUtils.isEmpty(wmsLine.getMtrlotCode()) && mtrline.getMtrlotCode().equals(wmsLine.getMtrlotCode())) &&
                        wmsLine.getMtrlines().contains(mtrline);
            }
        });

        if (position >= 0) {
            // The position inside the row is found with SaleMtrlines.equals, the same test used to
            // pick the row above.
            int trLine = Iterables.indexOf(wmsLines.get(position).getMtrlines(), new Predicate<SaleMtrlines>() {
                @Override
                public boolean apply(SaleMtrlines saleMtrLines) {
                    return  mtrline.equals(saleMtrLines);
                }
            });

            if (trLine >= 0) {
                // The stored element is replaced by the passed object, so later lookups see the
                // updated quantity and fields.
                wmsLines.get(position).getMtrlines().set(trLine, mtrline);

                // The total is rebuilt from every line rather than adjusted by a difference. For
                // example, lines with quantities 2 and 3.5 give 5.5.
                double addedQty = 0;
                for (SaleMtrlines mtrlines : wmsLines.get(position).getMtrlines()) {
                    addedQty += Double.parseDouble(mtrlines.getQty());
                }
                wmsLines.get(position).setAddedQty(addedQty);
                notifyDataChanged();
            }
        }
    }

    /**
     * Rows are matched only by material id and by the lot rule, where an empty lot on the row
     * matches any lot. Just the first match is removed.
     */
    public void deleteWmsLine(WmsLine wmsLine) {
        int position = Iterables.indexOf(wmsLines, new Predicate<WmsLine>() {
            @Override
            public boolean apply(WmsLine line) {
                return  wmsLine.getMtrl().getMtrl() == line.getMtrl().getMtrl() &&
                        (TextUtils.isEmpty(line.getMtrlotCode()) || !TextUtils.isEmpty(line.getMtrlotCode()) && wmsLine.getMtrlotCode().equals(line.getMtrlotCode()));
            }
        });

        if (position >= 0) {
            wmsLines.remove(position);
            notifyDataChanged();
        }
    }

    /**
     * This is called from the delete confirmation with the holder's current position. It removes
     * the scanned line, lowers the added quantity, and may drop the row.
     */
    private void deleteItem(int position, SaleMtrlines mtrline) {
        // A negative position means the holder was no longer bound, so nothing is removed.
        if (position < 0)
            return;

        wmsLines.get(position).getMtrlines().remove(mtrline);
        // The scan's parsed quantity is subtracted. For example, a row at 7 loses a scan of 2 and
        // drops to 5.
        wmsLines.get(position).setAddedQty(wmsLines.get(position).getAddedQty() - Double.parseDouble(mtrline.getQty()));
        // Only rows without a positive material id are removed, and only once their last scan is
        // gone. Ordered rows stay with an added quantity of 0.
        if (wmsLines.get(position).getMtrlId() < 1 && wmsLines.get(position).getMtrlines().isEmpty()) {
            // The emptied row itself is removed by its position.
            wmsLines.remove(position);
        }

        notifyDataChanged();
    }

    /**
     * Every edit made by the adapter ends here. The whole list is redrawn and the listener is
     * told, so it can refresh totals or state that depends on the rows.
     */
    private void notifyDataChanged() {
        notifyDataSetChanged();

        if (onItemClickListener != null) {
            onItemClickListener.adapterUpdated();
        }
    }

    /**
     * One holder serves all four layouts. Each getter picks the field from the binding matching
     * the layout id, and returns null where the layout lacks that view.
     */
    class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        /**
         * This is the layout resource id chosen in onCreateViewHolder, and it is the key that
         * every getter switches on.
         */
        private final int layout;
        private final WmsListRowOnePageTabletBinding wmsListRowOnePageTabletBinding;
        private final WmsListRowBinding wmsListRowBinding;
        private final WmsListRowOnePageBinding wmsListRowOnePageBinding;
        private final WmsListRowOnePageCartBinding wmsListRowOnePageCartBinding;
        /**
         * The quantity field's original background is kept so that onBindViewHolder can restore it
         * after clearing it for rows without a place.
         */
        private final Drawable generalFieldBackground;

        ViewHolder(@NonNull View itemView, int layout,
                   WmsListRowOnePageTabletBinding wmsListRowOnePageTabletBinding,
                   WmsListRowOnePageCartBinding wmsListRowOnePageCartBinding,
                   WmsListRowBinding wmsListRowBinding, WmsListRowOnePageBinding wmsListRowOnePageBinding) {
            super(itemView);
            this.layout = layout;
            this.wmsListRowOnePageTabletBinding = wmsListRowOnePageTabletBinding;
            this.wmsListRowBinding = wmsListRowBinding;
            this.wmsListRowOnePageBinding = wmsListRowOnePageBinding;
            this.wmsListRowOnePageCartBinding = wmsListRowOnePageCartBinding;
            // This runs during construction, so the binding matching the layout must already be
            // assigned by the lines above.
            this.generalFieldBackground = getTvGeneralField().getBackground();
        }

        /**
         * These getters for views present in every layout fall through to the tablet binding in
         * their last branch. Any layout id other than the four known ones would therefore still
         * read the tablet binding.
         */
        public TextView getTvItemName() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvItemName;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvItemName;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvItemName;
            } else {
                return wmsListRowOnePageTabletBinding.tvItemName;
            }
        }

        public TextView getTvMtrlotCode() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvMtrlotCode;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvMtrlotCode;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvMtrlotCode;
            } else {
                return wmsListRowOnePageTabletBinding.tvMtrlotCode;
            }
        }

        public TextView getTvWmsMtrlCode() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvWmsMtrlCode;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvWmsMtrlCode;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvWmsMtrlCode;
            } else {
                return wmsListRowOnePageTabletBinding.tvWmsMtrlCode;
            }
        }

        public TextView getTvGeneralField() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvGeneralField;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvGeneralField;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvGeneralField;
            } else {
                return wmsListRowOnePageTabletBinding.tvGeneralField;
            }
        }

        /**
         * Unlike its neighbors, this getter checks the tablet id explicitly and returns null for
         * an unknown layout.
         */
        public TextView getTvWmsComments1() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvWmsComments1;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvWmsComments1;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvWmsComments1;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvWmsComments1;
            } else {
                return null;
            }
        }

        public TextView getTvWmsMtrPlace() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvWmsMtrPlace;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvWmsMtrPlace;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvWmsMtrPlace;
            } else {
                return wmsListRowOnePageTabletBinding.tvWmsMtrPlace;
            }
        }

        /**
         * Container, SSCC and bin views exist only in the cart and tablet layouts. Callers must
         * check for null on other layouts, as onBindViewHolder does in its else branches.
         */
        public TextView getTvCurrentContainer() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvCurrentContainer;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvCurrentContainer;
            } else {
                return null;
            }
        }

        public TextView getTvScannedBin() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvScannedBin;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvScannedBin;
            } else {
                return null;
            }
        }

        public TextView getTvRowStatus() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.tvRowStatus;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvRowStatus;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvRowStatus;
            } else {
                return wmsListRowOnePageTabletBinding.tvRowStatus;
            }
        }

        public TextView getTvContainerPlace() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvContainerPlace;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvContainerPlace;
            } else {
                return null;
            }
        }

        public TextView getTvContainerPlaceLabel() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvContainerPlaceLabel;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvContainerPlaceLabel;
            } else {
                return null;
            }
        }

        /**
         * The case, master-case and piece getters return null only for the basic row, and
         * setQtyByCcccbContainerType relies on that to skip it.
         */
        public TextView getTvMasterCaseLabel() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvMasterCaseLabel;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvMasterCaseLabel;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvMasterCaseLabel;
            } else {
                return null;
            }
        }
        public TextView getTvMasterCaseQty() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvMasterCaseQty;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvMasterCaseQty;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvMasterCaseQty;
            } else {
                return null;
            }
        }

        public TextView getTvCaseLabel() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvCaseLabel;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvCaseLabel;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvCaseLabel;
            } else {
                return null;
            }
        }
        public TextView getTvCaseQty() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvCaseQty;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvCaseQty;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvCaseQty;
            } else {
                return null;
            }
        }

        public TextView getTvPieceLabel() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvPieceLabel;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvPieceLabel;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvPieceLabel;
            } else {
                return null;
            }
        }
        public TextView getTvPieceQty() {
            if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvPieceQty;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvPieceQty;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvPieceQty;
            } else {
                return null;
            }
        }

        /**
         * The place title exists in every layout except the basic row.
         */
        public TextView getTvWmsMtrplaceTitle() {
            if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvWmsMtrplaceTitle;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.tvWmsMtrplaceTitle;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvWmsMtrplaceTitle;
            } else {
                return null;
            }
        }

        /**
         * The quantity title exists only in the one-page and tablet layouts. The cart layout
         * returns null here.
         */
        public TextView getTvWmsQtyTitle() {
            if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.tvWmsQtyTitle;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.tvWmsQtyTitle;
            } else {
                return null;
            }
        }

        /**
         * Every layout has this container, and onBindViewHolder rebuilds its children on each
         * bind.
         */
        public LinearLayout getlMtrlines() {
            if (layout == R.layout.wms_list_row) {
                return wmsListRowBinding.lMtrlines;
            } else if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.lMtrlines;
            } else if (layout == R.layout.wms_list_row_one_page_cart) {
                return wmsListRowOnePageCartBinding.lMtrlines;
            } else {
                return wmsListRowOnePageTabletBinding.lMtrlines;
            }
        }

        /**
         * The place block exists only in the one-page and tablet layouts, so callers check for
         * null before hiding or showing it.
         */
        public RelativeLayout getRlMtrplace() {
            if (layout == R.layout.wms_list_row_one_page) {
                return wmsListRowOnePageBinding.rlMtrplace;
            } else if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.rlMtrplace;
            } else {
                return null;
            }
        }

        /**
         * Only the tablet layout has an image, so showItemImage must not run for other holders.
         */
        public ImageView getImageView() {
            if (layout == R.layout.wms_list_row_one_page_tablet) {
                return wmsListRowOnePageTabletBinding.imageView;
            } else {
                return null;
            }
        }
    }

    /**
     * These callbacks are raised by the adapter: row taps and long presses from onBindViewHolder,
     * scan taps from the scanned-line strips, completion from addItem, and updates from
     * notifyDataChanged.
     */
    public interface OnItemClickListener {
        void onWmsRowClick(WmsLine wmsLine);
        void onWmsLineQtyLongClick(WmsLine wmsLine);
        void onWmsLineItemNameLongClick(WmsLine wmsLine);
        void onScannedRowClick(WmsLine wmsLine, SaleMtrlines mtrline);
        /**
         * The argument is the index in wmsLines at the moment the row's added quantity reached its
         * ordered quantity.
         */
        void onPickingRowCompleted(int position);
        /**
         * This is called after every edit the adapter makes to its own rows, but not after
         * swapData.
         */
        void adapterUpdated();
    }

    /**
     * The listener can be set or replaced at any time. Lambdas created at bind time read the field
     * only when they run.
     */
    public void setOnItemClickListener(WmsListRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
