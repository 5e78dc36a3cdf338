/*
 * Shows a list of Mtrl items in a RecyclerView, using one of four row layouts picked once per
 * adapter from quickInsertMode and imageViewType. In quick-insert mode, typed quantities are
 * written straight into the Mtrl objects of the current list. When a field loses focus, those
 * quantities are merged into a backup map keyed by page number, and the whole map is saved
 * asynchronously; the first such save per adapter also saves a CRM object. bindItem reads the
 * backup back into each row, so entered values survive rebinding. Clicks, long clicks and image
 * taps go to an optional OnItemClickListener.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.databinding.ItemImageExtraRowBinding;
import com.erp.orders.databinding.ItemImageRowBinding;
import com.erp.orders.databinding.ItemQuickInsertRowBinding;
import com.erp.orders.databinding.ItemSimpleRowBinding;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrunit;
import com.erp.orders.misc.Constants;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.MyFormatter;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter keeps the list, the display settings and the shared backup map. Each ViewHolder
 * attaches its listeners once, in its constructor. Those listeners read the holder's mtrl and pos
 * fields, which bindItem refreshes whenever the holder is reused.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    private final Context context;
    /**
     * imageViewType selects the non-quick-insert row: 1 is the image row, 2 the image-extra row,
     * and anything else the simple row. Any quickInsertMode above 0 forces the quick-insert row.
     * Mode 1 shows a numeric comp-stock field and mode 2 a comp-stock checkbox.
     */
    private final int imageViewType, quickInsertMode;
    private final boolean hasCompStockQty;
    private final int mtrlListTextSize;
    private final boolean isOnline;
    /**
     * Replaced by reference in swapData and may be null; getItemCount treats null as an empty
     * list.
     */
    private List<Mtrl> mtrls;
    /**
     * Chooses which Mtrl value the general field shows; see the switch in bindItem. It starts at
     * 1, the balance.
     */
    private int showType;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps a page number to the Mtrl copies whose quick-insert quantities were saved for that
     * page. When the caller passes null, a new empty map is used instead. Focus-loss listeners
     * modify this map in place before saving it.
     */
    private Map<Integer, List<Mtrl>> quickInsertedBackUpMtrlsForPageNum;
    private Integer pageNum;
    private final MyFormatter myFormatter;
    /**
     * Holds a base width in dp until the end of the constructor, which converts it to pixels by
     * multiplying by the screen density.
     */
    private int imageWidth;
    private final RequestOptions requestOptions;
    private ItemQuickInsertRowBinding itemQuickInsertRowBinding;
    private ItemImageRowBinding itemImageRowBinding;
    private ItemImageExtraRowBinding itemImageExtraRowBinding;
    private ItemSimpleRowBinding itemSimpleRowBinding;
    /**
     * Shared by all holders, so the CRM save in the auto-save listener happens at most once per
     * adapter instance.
     */
    boolean firstInteraction;

    public ItemListAdapter(Context context, int imageViewType, int quickInsertMode, boolean hasCompStockQty, Map<Integer, List<Mtrl>> quickInsertedMtrls, int pageNum) {
        this.context = context;
        this.imageViewType = imageViewType;
        mtrls = new ArrayList<>();
        showType = 1;
        this.quickInsertMode = quickInsertMode;
        this.hasCompStockQty = hasCompStockQty;
        this.myFormatter = new MyFormatter();
        this.firstInteraction = true;
        this.quickInsertedBackUpMtrlsForPageNum = (quickInsertedMtrls == null ? new HashMap<>() : quickInsertedMtrls);
        this.pageNum = pageNum;

        //Image Height
        String tempImgHeight;
        // Density tiers set the image request height and the image-extra width. Example: density
        // 2.5 falls in the second tier, so the height is 200 and the width is 120 × 2.5 = 300 px.
        // Density 3.5 gives height 250 and width 70 × 3.5 = 245 px.
        float density = context.getResources().getDisplayMetrics().density;
        if (density < 2) {
            tempImgHeight = String.valueOf(150);
            imageWidth = 120;
        } else if (density < 3) {
            tempImgHeight = String.valueOf(200);
            imageWidth = 120;
        } else if (density < 4) {
            tempImgHeight = String.valueOf(250);
            imageWidth = 70;
        } else {
            tempImgHeight = String.valueOf(300);
            imageWidth = 70;
        }
        imageWidth = (int) (imageWidth * context.getResources().getDisplayMetrics().density);


        SharedPref sharedPref = new SharedPref();

        this.mtrlListTextSize = sharedPref.getMtrlListTextSize();
        // Only a download-images setting of 2 counts as online. In that case bindItem prefixes
        // image locations with Constants.IMAGES_URL.
        this.isOnline = sharedPref.getDownloadImages() == 2;

        //These options are applied for each item
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter()
                .dontTransform()
                .override(Integer.MIN_VALUE, Integer.parseInt(tempImgHeight))
                .placeholder(R.drawable.cell_shape)
                .error(R.drawable.ic_outline_image_64px);
    }

    /**
     * The layout depends only on the final fields quickInsertMode and imageViewType, so every
     * holder of one adapter uses the same layout and viewType is ignored. The matching binding is
     * stored in an adapter field and passed to the holder. The other binding fields stay null, and
     * the holder's getters never touch them because they dispatch on the layout id.
     */
    @NonNull
    @Override
    public ItemListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        View v;
        if (quickInsertMode > 0) {
            layout = R.layout.item_quick_insert_row;
            itemQuickInsertRowBinding = ItemQuickInsertRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            v = itemQuickInsertRowBinding.getRoot();
        } else {
            if (imageViewType == 1) {//Show image
                layout = R.layout.item_image_row;
                itemImageRowBinding = ItemImageRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                v = itemImageRowBinding.getRoot();
            } else {
                if (imageViewType == 2) {//Show image extra
                    layout = R.layout.item_image_extra_row;
                    itemImageExtraRowBinding = ItemImageExtraRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    v = itemImageExtraRowBinding.getRoot();
                } else {//Show simple
                    layout = R.layout.item_simple_row;
                    itemSimpleRowBinding = ItemSimpleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    v = itemSimpleRowBinding.getRoot();
                }
            }
        }
        return new ViewHolder(v, layout, itemQuickInsertRowBinding, itemImageRowBinding, itemImageExtraRowBinding, itemSimpleRowBinding);
    }

    /**
     * If the list was swapped for a shorter one, a blank Mtrl is bound so that the get call cannot
     * go out of range.
     */
    @Override
    public void onBindViewHolder(
            @NonNull ItemListAdapter.ViewHolder holder,
            int position) {
        //Prevent out of range - refreshed list may be smaller than current position
        holder.bindItem(mtrls != null && position < mtrls.size() ? mtrls.get(position) : new Mtrl(), position);
    }

    /**
     * Takes the caller's list itself, not a copy, and redraws every row. Quick-insert watchers
     * write into this same list, so the caller's objects receive the typed quantities.
     */
    public void swapData(List<Mtrl> newData) {
        mtrls = newData;
        super.notifyDataSetChanged();
    }

    /**
     * Rebinds all rows only when the type actually changes. This avoids a full redraw on a
     * repeated selection.
     */
    public void setItemShowType(int newType) {
        if (newType != showType) {
            showType = newType;
            notifyDataSetChanged();//Because items look different now
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }

    /**
     * Returns a new list holding the Mtrl objects of the current list that have a positive
     * quick-inserted quantity or comp-stock quantity. A positive second quantity alone does not
     * qualify. Null entries are skipped, and a null list gives an empty result.
     */
    public List<Mtrl> getQuickInsertedMtrls() {
        if (mtrls == null)
            return new ArrayList<>();
        return Lists.newArrayList(Collections2.filter(mtrls, new Predicate<Mtrl>() {
            @Override
            public boolean apply(Mtrl mtrl) {
                return mtrl != null && (mtrl.getQuickInsertedQty() > 0 || mtrl.getQuickInsertedCompStockQty() > 0);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return mtrls != null ? mtrls.size() : 0;
    }


    /**
     * Each holder keeps the four bindings it was built with and reads views through the getters at
     * the bottom. Those getters return null when the layout lacks the view, so callers check for
     * null. getTvItemName is the exception: every layout has an item name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private Mtrl mtrl;
        private int pos;

        private final int layout;
        private final ItemQuickInsertRowBinding itemQuickInsertRowBinding;
        private final ItemImageRowBinding itemImageRowBinding;
        private final ItemImageExtraRowBinding itemImageExtraRowBinding;
        private final ItemSimpleRowBinding itemSimpleRowBinding;

        //This prevents a loop when a change of etQty updates etQty2 and vice versa
        int diegersiQty = 0;

        /**
         * Listeners are attached here once, not in bindItem, so rebinding never stacks extra
         * watchers. Each listener finds its item through the mtrl and pos fields.
         */
        ViewHolder(@NonNull View itemView, int layout, ItemQuickInsertRowBinding itemQuickInsertRowBinding, ItemImageRowBinding itemImageRowBinding, ItemImageExtraRowBinding itemImageExtraRowBinding, ItemSimpleRowBinding itemSimpleRowBinding) {
            super(itemView);

            this.layout = layout;
            this.itemQuickInsertRowBinding = itemQuickInsertRowBinding;
            this.itemImageRowBinding = itemImageRowBinding;
            this.itemImageExtraRowBinding = itemImageExtraRowBinding;
            this.itemSimpleRowBinding = itemSimpleRowBinding;

            //set image width
            if (imageViewType == 2 && getIvItemImage() != null)
                getIvItemImage().getLayoutParams().width = imageWidth;

            //set textSize
            if (mtrlListTextSize > 0)
                setTextSize(mtrlListTextSize);

            if (getEtQty() != null) {
                getEtQty().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Commas become dots, so "2,5" parses as 2.5. Empty or unreadable text
                        // counts as 0. The value is stored on the list entry at pos before any
                        // unit sync.
                        double qtyValue;
                        try {
                            qtyValue = Double.parseDouble(getEtQty().getText().toString().replaceAll(",", "."));
                        } catch (Exception e) {
                            qtyValue = 0;
                        }
                        mtrls.get(pos).setQuickInsertedQty(qtyValue);


                        // For items with a second unit, the converted quantity is written to
                        // etQty2. That fires etQty2's watcher, which stores the second quantity.
                        // Because diegersiQty is 1 at that point, the watcher does not convert
                        // back, and the guard is reset to 0 afterwards.
                        if (diegersiQty == 0) {

                            if (mtrl.getMu12mode() > 0) {
                                diegersiQty = 1;

                                // Converts through the item's unit ratio. The third argument, 100
                                // here and 102 in the reverse direction, is the only difference
                                // between the two conversions.
                                double findQty = myFormatter.findUnit(qtyValue, (float) mtrl.getRatio(), 100);

                                if (getEtQty2() != null)
                                    getEtQty2().setText(String.valueOf(findQty));

                                diegersiQty = 0;
                            }
                        }
                    }
                });

                // Leaving the field triggers the auto-save listener, so every finished entry is
                // merged into the page backup.
                getEtQty().setOnFocusChangeListener(getAutoSaveProgressListener());
            }

            if (getEtQty2() != null) {
                getEtQty2().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        double qtyValue;
                        try {
                            qtyValue = Double.parseDouble(getEtQty2().getText().toString().replaceAll(",", "."));
                        } catch (Exception e) {
                            qtyValue = 0;
                        }
                        mtrls.get(pos).setQuickInsertedQty2(qtyValue);

                        // Mirror of the etQty logic. Here guard value 2 stops etQty's watcher from
                        // converting back into etQty2.
                        if (diegersiQty == 0) {

                            if (mtrl.getMu12mode() > 0) {
                                diegersiQty = 2;

                                double findQty = myFormatter.findUnit(qtyValue, (float) mtrl.getRatio(), 102);
                                if (getEtQty() != null)
                                    getEtQty().setText(String.valueOf(findQty));

                                diegersiQty = 0;
                            }
                        }

                    }
                });

                getEtQty2().setOnFocusChangeListener(getAutoSaveProgressListener());
            }

            // The in-cart marker is hidden in quick-insert rows and shown in the other layouts
            // that have one.
            if (getTvIsAddedToCart() != null)
                getTvIsAddedToCart().setVisibility(quickInsertMode > 0 ? View.GONE : View.VISIBLE);

            // Item clicks are only wired outside quick-insert mode. In the simple layout
            // (imageViewType 0) only the name reacts; in the others the whole row does.
            if (quickInsertMode == 0) {
                if (imageViewType == 0) {//Mode 0 because it has tvItemViewName and we need to callback only on Item name
                    getTvItemName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick(mtrl);
                        }
                    });
                } else {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick(mtrl);
                        }
                    });
                }
            }

            if (getRlCompStockQty() != null)
                getRlCompStockQty().setVisibility(hasCompStockQty ? View.VISIBLE : View.GONE);

            // Comp-stock controls exist only in the quick-insert row. Mode 1 uses the text field
            // and mode 2 the checkbox, and the other control stays hidden.
            if (hasCompStockQty) {
                if (getEtCompStockQty() != null) {
                    getEtCompStockQty().setVisibility(quickInsertMode == 1 ? View.VISIBLE : View.GONE);
                    getEtCompStockQty().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Unlike the quantity watchers, a parse failure is printed. The stored
                            // value stays 0, so clearing the field records 0.
                            double qtyValue = 0;
                            try {
                                qtyValue = Double.parseDouble(getEtCompStockQty().getText().toString().replaceAll(",", "."));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mtrls.get(pos).setQuickInsertedCompStockQty(qtyValue);
                        }
                    });
                }
                if (getCbCompStockQty() != null) {
                    getCbCompStockQty().setVisibility(quickInsertMode == 2 ? View.VISIBLE : View.GONE);
                    // Checking stores 1 and unchecking stores 0 as the comp-stock quantity of the
                    // list entry at pos.
                    getCbCompStockQty().setOnCheckedChangeListener((buttonView, isChecked) -> mtrls.get(pos).setQuickInsertedCompStockQty(Double.parseDouble(isChecked ? "1" : "0")));

                    getCbCompStockQty().setOnFocusChangeListener(getAutoSaveProgressListener());
                    // A tap calls the auto-save listener directly as if focus were lost, so the
                    // checkbox state is saved at once without waiting for a focus change.
                    getCbCompStockQty().setOnClickListener(v -> getAutoSaveProgressListener().onFocusChange(v, false));
                }
            }

            // Long click follows the same split as click, but it is wired in every mode,
            // quick-insert included. Returning true marks the long press as handled.
            if (imageViewType == 0) {//Mode 0 because it has tvItemViewName and we need to callback only on Item name
                getTvItemName().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onItemLongClick(mtrl);
                        return true;
                    }
                });
            } else {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onItemLongClick(mtrl);
                        return true;
                    }
                });
            }
            // Only image layouts have this view; tapping it reports the bound item through
            // onImageClick.
            if (getIvItemImage() != null)
                getIvItemImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onImageClick(mtrl);
                    }
                });
        }

        /**
         * On focus loss, the page's backup is merged with this row's values. If the page has no
         * backup yet, or an empty one, it is seeded with every row that currently has a positive
         * quantity. Otherwise the row is looked up with equals: it is appended when missing, and
         * when present its three quantities are copied onto the stored entry. The full map is then
         * saved for every page.
         */
        @NonNull
        private View.OnFocusChangeListener getAutoSaveProgressListener() {
            return (v, hasFocus) -> {
                if (!hasFocus) {
                    if (quickInsertedBackUpMtrlsForPageNum.get(pageNum) == null ||
                            quickInsertedBackUpMtrlsForPageNum.get(pageNum).isEmpty()) {

                        quickInsertedBackUpMtrlsForPageNum.put(pageNum, getQuickInsertedMtrls());
                    } else {
                        final List<Mtrl> mtrls = quickInsertedBackUpMtrlsForPageNum.get(pageNum);
                        final int indexOfExistingMtrl = mtrls.indexOf(mtrl);
                        if (indexOfExistingMtrl == -1) {
                            mtrls.add(mtrl);
                        } else {
                            final Mtrl existingMtrl = mtrls.get(indexOfExistingMtrl);
                            existingMtrl.setQuickInsertedQty(mtrl.getQuickInsertedQty());
                            existingMtrl.setQuickInsertedQty2(mtrl.getQuickInsertedQty2());
                            existingMtrl.setQuickInsertedCompStockQty(mtrl.getQuickInsertedCompStockQty());
                        }
                    }

                    GeneralFunctions.saveQuickInsertProgressAsync(context, quickInsertedBackUpMtrlsForPageNum);

                    // The CRM object built by SoactionController is saved only on the first focus
                    // loss handled by this adapter.
                    if (firstInteraction) {
                        SoactionController soactionApiLocal = new SoactionController((OrdersApplication) context.getApplicationContext());
                        GeneralFunctions.saveCrmObject(context, soactionApiLocal.getCrm());
                        firstInteraction = false;
                    }
                }
            };
        }

        /**
         * mtrl and pos must be assigned before any setText call below. Those calls fire the
         * watchers, which write into mtrls.get(pos) and read mtrl, so setting them later would
         * send values to the previous item.
         */
        public void bindItem(Mtrl mtrl, int pos) {
            this.mtrl = mtrl;
            this.pos = pos;

            getTvItemName().setText(mtrl.getViewName());
            // The simple layout without quick insert has no separate cart marker, so the name
            // background itself shows the in-cart state in green.
            if (imageViewType == 0 && quickInsertMode == 0) {
                //In this case text is only here and we can describe in a better way
                getTvItemName().setBackgroundColor(mtrl.isAddedToCart()?context.getResources().getColor(R.color.green_A200):context.getResources().getColor(R.color.white));
            } else {
                if (getTvIsAddedToCart() != null) {
                    if (mtrl.isAddedToCart()) {
                        getTvIsAddedToCart().setBackgroundColor(context.getResources().getColor(R.color.green_A700));
                    } else {
                        if (imageViewType == 1) {//Image simple
                            getTvIsAddedToCart().setBackgroundColor(context.getResources().getColor(R.color.primary_light));
                        } else {
                            getTvIsAddedToCart().setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    }
                }
            }

            // Values saved for this page are copied onto the freshly bound item (matched with
            // equals) before the fields are filled, so a reloaded list shows what was typed
            // earlier. etQty2 is not set directly. When the item has a second unit, the etQty
            // watcher fired by the next setText fills it.
            if (quickInsertMode > 0) {
                List<Mtrl> existingMtrls;
                if ((existingMtrls = quickInsertedBackUpMtrlsForPageNum.get(pageNum)) != null) {
                    if (existingMtrls.contains(mtrl)) {
                        existingMtrls
                                .stream()
                                .filter(aMtrl -> aMtrl.equals(mtrl))
                                .findFirst()
                                .ifPresent(existingMtrl -> {
                                    mtrl.setQuickInsertedQty(existingMtrl.getQuickInsertedQty());
                                    mtrl.setQuickInsertedQty2(existingMtrl.getQuickInsertedQty2());
                                    mtrl.setQuickInsertedCompStockQty(existingMtrl.getQuickInsertedCompStockQty());
                                });
                    }
                }

                if (getEtQty() != null) {
                    getEtQty().setText(myFormatter.round(mtrl.getQuickInsertedQty(), 2, 0));
                }

                if (hasCompStockQty) {
                    if (quickInsertMode == 1 && getEtCompStockQty() != null) {
                        // Items with a specification (spcs of 1 or more) cannot take a comp-stock
                        // quantity here. Clearing the text fires the watcher, which stores 0, and
                        // the field is then disabled.
                        if (mtrl.getSpcs() < 1) {//Doesn't have specification
                            getEtCompStockQty().setEnabled(true);
                            getEtCompStockQty().setText(myFormatter.round(mtrl.getQuickInsertedCompStockQty(), 2, 0));
                        } else {
                            getEtCompStockQty().setText("");
                            getEtCompStockQty().setEnabled(false);
                        }
                    } else if (quickInsertMode == 2 && getCbCompStockQty() != null) {
                        if (mtrl.getSpcs() < 1) {//Doesn't have specification
                            getCbCompStockQty().setEnabled(true);
                            getCbCompStockQty().setChecked(mtrl.getQuickInsertedCompStockQty() > 0);
                        } else {
                            // Unchecking fires the checked-change listener only if the box was
                            // checked; that listener then stores 0.
                            getCbCompStockQty().setChecked(false);
                            getCbCompStockQty().setEnabled(false);
                            getCbCompStockQty().setTextColor(context.getResources().getColor(R.color.secondary_text));
                        }
                    }
                }
            }

            // The image row has no general field. The unit decimals are read here because some
            // switch cases format with the second unit's decimals.
            if (imageViewType != 1) {//Not image row
                final int mu1Decimals = mtrl.getMtrunit1().getQdecimals();
                final int mu2Decimals = mtrl.getMtrunit2().getQdecimals();

                String generalFieldVal = "0";
                String generalFieldLabel = "";

                // Each showType picks one value, its label and the decimal count. For example, 2
                // shows getPrcLineVal with mu1 decimals, and 7 shows getBalance2M2 with mu2
                // decimals. A type outside 0–8 keeps the value "0" and an empty label, which
                // becomes ":" below.
                switch (showType) {
                    case 0:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getBalanceM2()), showType, mu2Decimals);
                        generalFieldLabel = context.getString(R.string.bal2St);
                        break;
                    case 1:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getBalance()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.bal1St);
                        break;
                    case 2:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getPrcLineVal()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.fPriceSt);
                        break;
                    case 3:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getPrcDiscount2()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.disc2);
                        break;
                    case 4:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getPrcDiscount1()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.disc1);
                        break;
                    case 5:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getFinalPriceAfterRules()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.sPriceSt);
                        break;
                    case 6:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getBalance2()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.bal1St);
                        break;
                    case 7:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getBalance2M2()), showType, mu2Decimals);
                        generalFieldLabel = context.getString(R.string.bal2St);
                        break;
                    case 8:
                        generalFieldVal = GeneralFunctions.formatText(String.valueOf(mtrl.getPrcDiscount3()), showType, mu1Decimals);
                        generalFieldLabel = context.getString(R.string.disc3);
                        break;
                }

                if (getTvGeneralField() != null) {
                    getTvGeneralField().setText(generalFieldVal); //Set selected field value
                    // The accent colour marks items with a price-rule match and all quick-insert
                    // rows. Otherwise the simple layout uses primary text and the others secondary
                    // text.
                    getTvGeneralField().setTextColor(mtrl.hasPrcruleMatch() || (quickInsertMode > 0) ? context.getResources().getColor(R.color.accent) :
                            imageViewType == 0 ?
                                    context.getResources().getColor(R.color.primary_text) :
                                    context.getResources().getColor(R.color.secondary_text));


                    // In the simple layout, a light background on this field shows that the item
                    // has images. The colour int 0 is fully transparent.
                    getTvGeneralField().setBackgroundColor(mtrl.hasImages() && imageViewType == 0 ?
                            context.getResources().getColor(R.color.primary_light) :
                            0);
                }

                generalFieldLabel = generalFieldLabel + ":";

                if (getTvGeneralFieldLabel() != null) {
                    getTvGeneralFieldLabel().setText(generalFieldLabel);
                }
                if (getTvMtrlLineval() != null) {
                    // This always shows the line value using format type 2, whatever showType is
                    // selected.
                    getTvMtrlLineval().setText(GeneralFunctions.formatText(String.valueOf(mtrl.getPrcLineVal()), 2, mu1Decimals));
                }
            }

            // The same RequestOptions serve every row, so the placeholder, the error image and the
            // density-based height are shared.
            if (getIvItemImage() != null) {
                final String imageLinkPrefix = isOnline ? Constants.IMAGES_URL + "/" : "";
                //load image
                Glide.with(getIvItemImage().getContext())
                        .load(Uri.parse(imageLinkPrefix + mtrl.getUriLocation()))
                        .apply(requestOptions)
                        .into(getIvItemImage());

            }

            // When the unit has no usable shortcut, a fixed fallback label is shown for each of
            // the two units.
            if (getTvMM1Name() != null) {
                //set mu1 shortcut
                getTvMM1Name().setText(getMtrunitShortcut(mtrl.getMtrunit1(), "Πος.1"));
            }
            if (getTvMM2Name() != null) {
                //set mu2 shortcut
                getTvMM2Name().setText(getMtrunitShortcut(mtrl.getMtrunit2(), "Πος.2"));
            }
        }

        /**
         * Sizes are in sp, so the chosen text size also follows the user's font scale. Views
         * missing from the layout are skipped.
         */
        private void setTextSize(int textSize) {
            getTvItemName().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (getTvGeneralField() != null)
                getTvGeneralField().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (getTvGeneralFieldLabel() != null)
                getTvGeneralFieldLabel().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (getTvMtrlLineval() != null)
                getTvMtrlLineval().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (getTextView8() != null)
                getTextView8().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        /**
         * The default is kept when the shortcut is null, empty, a single space or "0"; any other
         * text is returned as is.
         */
        private String getMtrunitShortcut(Mtrunit mtrunit, String defValue) {
            String unitShortcut = defValue;
            if (!(TextUtils.isEmpty(mtrunit.getShortcut()) ||
                    mtrunit.getShortcut().equals(" ") ||
                    mtrunit.getShortcut().equals("0"))
            )
                //use the shortcut only when it has a real value
                unitShortcut = mtrunit.getShortcut();
            return unitShortcut;
        }

        /**
         * The return value is never null, because every layout has an item name. The last branch
         * covers the simple row.
         */
        public TextView getTvItemName() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.tvItemName;
            else if (layout == R.layout.item_image_row)
                return itemImageRowBinding.tvItemName;
            else if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.tvItemName;
            else//Simple
                return itemSimpleRowBinding.tvItemName;
        }

        /**
         * The simple row has no separate cart marker, so it gets null.
         */
        public TextView getTvIsAddedToCart() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.tvIsAddedToCart;
            else if (layout == R.layout.item_image_row)
                return itemImageRowBinding.tvIsAddedToCart;
            else if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.tvIsAddedToCart;
            else
                return null;
        }

        /**
         * Only the two image layouts have an image view.
         */
        public ImageView getIvItemImage() {
            if (layout == R.layout.item_image_row)
                return itemImageRowBinding.ivItemImage;
            else if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.ivItemImage;
            else
                return null;
        }

        /**
         * Only the image-extra row has these label and line-value views.
         */
        public TextView getTvGeneralFieldLabel() {
            if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.tvGeneralFieldLabel;
            else
                return null;
        }

        /**
         * The image row has no general field, so it gets null.
         */
        public TextView getTvGeneralField() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.tvGeneralField;
            else if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.tvGeneralField;
            else if (layout == R.layout.item_simple_row)
                return itemSimpleRowBinding.tvGeneralField;
            else
                return null;
        }

        public TextView getTvMtrlLineval() {
            if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.tvMtrlLineval;
            else
                return null;
        }

        /**
         * Only the image-extra row has this view; setTextSize resizes it along with the other
         * texts.
         */
        public TextView getTextView8() {
            if (layout == R.layout.item_image_extra_row)
                return itemImageExtraRowBinding.textView8;
            else
                return null;
        }

        /**
         * The quantity fields, comp-stock controls and unit names below exist only in the
         * quick-insert row and are null in every other layout.
         */
        public EditText getEtQty() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.etQty;
            else
                return null;
        }

        public EditText getEtQty2() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.etQty2;
            else
                return null;
        }

        public EditText getEtCompStockQty() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.etCompStockQty;
            else
                return null;
        }

        public CheckBox getCbCompStockQty() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.cbCompStockQty;
            else
                return null;
        }

        public RelativeLayout getRlCompStockQty() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.rlCompStockQty;
            else
                return null;
        }

        public TextView getTvMM1Name() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.tvMM1Name;
            else
                return null;
        }

        public TextView getTvMM2Name() {
            if (layout == R.layout.item_quick_insert_row)
                return itemQuickInsertRowBinding.tvMM2Name;
            else
                return null;
        }
    }

    /**
     * The adapter passes the Mtrl currently bound to the row, and calls nothing while no listener
     * is set.
     */
    public interface OnItemClickListener {
        void onItemClick(Mtrl item);

        void onImageClick(Mtrl item);

        void onItemLongClick(Mtrl item);
    }
}
