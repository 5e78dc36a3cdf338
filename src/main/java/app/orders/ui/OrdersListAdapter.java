/*
 * Adapter for a RecyclerView that shows one of four lists, fixed by listType at construction:
 * sales documents, receipts or soactions grouped under collapsible date sections, or customer form
 * answers grouped by send id. For the three sectioned lists, rebuildVisibleRows flattens sections
 * into visibleRows, and getItemCount, getItemViewType and onBindViewHolder all index that flat
 * list. For the answers list, stringRows supplies the row count and each row's send id and flags,
 * and answers is scanned for the entries to draw. onCreateViewHolder inflates a header or row
 * layout and caches its views in a RowHolder. onBindViewHolder fills those views, attaches click
 * listeners, and shades the status strip and background from each item's sent and selected flags.
 */
package app.orders.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.fragments.OrdersFragment;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.model.ListCustomerAnswer;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;
import com.erp.orders.pojos.FindocSectionPojo;
import app.tasks.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// List types: 2000 = sales, 2001 = receipts, 2002 = soactions, anything else = customer answers.
public final class OrdersListAdapter extends RecyclerView.Adapter {

    public FindocListFragment listHelper;
    public OrdersFragment ordersFragment;
    public final Context context;
    public final ArrayList salesItems;
    public final ArrayList receiptItems;
    public final ArrayList soactionItems;
    /**
     * Flat pool of form answers for the answers list; binding a row walks all of it and draws
     * every entry whose send id equals that row's send id.
     */
    public final ArrayList<ListCustomerAnswer> answers;
    /**
     * Rows of the answers list, read by position. getItemCount uses its size for any listType
     * other than 2000 to 2002. Binding compares the flag entries to "true" exactly, so any other
     * text counts as false.
     */
    public final ArrayList<List<String>> stringRows;

    /**
     * Decides whether the second quantity is shown, both on sales rows and on sales section
     * headers.
     */
    public final boolean showSecondaryTotals;
    public final int listType;
    public final MyFormatter formatter;
    /**
     * Read once from SettingsManager here and final, so the adapter keeps this value for as long
     * as it lives.
     */
    public final boolean showBranchName;

    /**
     * Date sections in display order. This class only reads it, and rebuildVisibleRows casts each
     * element to FindocSectionPojo, so it must hold nothing else.
     */
    public final ArrayList sections = new ArrayList<>();

    /**
     * Headers plus the items of expanded sections, in screen order. RecyclerView positions index
     * straight into it, so it has to be rebuilt whenever sections or their expanded state change.
     */
    public final ArrayList visibleRows = new ArrayList<>();

    /**
     * Starts with empty lists. The context is kept for resource lookups and for creating views
     * while the answers list is bound.
     */
    public OrdersListAdapter(int listType, Context context, boolean showSecondaryTotals) {
        this.context = context;
        this.showSecondaryTotals = showSecondaryTotals;
        this.listType = listType;
        salesItems = new ArrayList();
        receiptItems = new ArrayList();
        soactionItems = new ArrayList();
        answers = new ArrayList<>();
        stringRows = new ArrayList<>();
        formatter = new MyFormatter();
        showBranchName = new SettingsManager().isShowBranchNameInLists();
        int orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public final int getItemCount() {
        int type = listType;
        // The three sectioned lists count only visible rows, so a collapsed section adds just its
        // header. For example, one expanded section with three items plus one collapsed section
        // gives 1 + 3 + 1 = 5. Every other listType counts stringRows, or 0 if it is null.
        return type == 2000 ? visibleRows.size() : type == 2001 ? visibleRows.size() : type == 2002 ? visibleRows.size() : stringRows != null ? stringRows.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Section headers return 0 in every list, and the answers list always returns 0. Items
        // return 1 for sales, 2 for soactions and 3 for receipts. onCreateViewHolder only checks
        // whether the value is 0, which picks the header layout or the row layout.
        if (listType == 2000) {
            if (!(visibleRows.get(position) instanceof FindocSectionPojo)) {
                return 1;
            }
        } else if (listType == 2002) {
            if (!(visibleRows.get(position) instanceof FindocSectionPojo)) {
                return 2;
            }
        } else if (listType == 2001 && !(visibleRows.get(position) instanceof FindocSectionPojo)) {
            return 3;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RowHolder instances. Rows
        // whose object is neither a section nor the item class expected for the list type are left
        // unbound.
        RowHolder holder = (RowHolder) viewHolder;
        ViewGroup answersLayout = holder.answersLayout;
        TextView quantity1Text = holder.quantity1Text;
        TextView totalText = holder.orderTotalText;
        TextView numberText = holder.orderNumberText;
        TextView sectionQuantity1Text = holder.sectionQuantity1Text;
        TextView sectionValuesText = holder.sectionValuesText;
        TextView sectionQuantity2Text = holder.sectionQuantity2Text;
        TextView addressText = holder.customerAddressText;
        TextView nameText = holder.customerNameText;
        TextView codeText = holder.customerCodeText;
        TextView quantity2Text = holder.quantity2Text;
        ImageView expandImage = holder.expandImage;
        TextView sectionHeaderText = holder.sectionHeaderText;
        View statusView = holder.statusView;
        View itemView = holder.itemView;
        boolean showBranch = showBranchName;
        MyFormatter numberFormatter = formatter;
        ArrayList rows = visibleRows;
        int type = listType;
        if (type == 2000) {
            Object item = rows.get(position);
            if (item instanceof FindocSectionPojo) {
                FindocSectionPojo section = (FindocSectionPojo) item;
                // Every lookup is made on both the header and the row layout, so a view missing
                // from the inflated layout is null. That is why the section views are checked
                // before use.
                if (sectionHeaderText != null) {
                    sectionHeaderText.setText(section.getDateLabel());
                }
                if (sectionValuesText != null) {
                    sectionValuesText.setText(section.getSumAmnt());
                }
                if (sectionQuantity1Text != null) {
                    sectionQuantity1Text.setText(section.getTotalQty1());
                }
                if (sectionQuantity2Text != null) {
                    // View visibility 0 is VISIBLE and 8 is GONE, so a header drops the second
                    // total completely when secondary totals are off.
                    if (showSecondaryTotals) {
                        sectionQuantity2Text.setVisibility(0);
                        sectionQuantity2Text.setText(section.getTotalQty2());
                    } else {
                        sectionQuantity2Text.setVisibility(8);
                    }
                }
                if (expandImage != null) {
                    expandImage.setVisibility(0);
                    // The arrow matches the section's current state: collapse while expanded,
                    // expand while collapsed.
                    expandImage.setImageResource(section.isExpanded() ? R.drawable.collapse : R.drawable.expand);
                }
                // Each list type passes its own third argument: 2 here, 0 for receipts and 1 for
                // soactions.
                itemView.setOnClickListener(new SectionToggleClickListener(this, section, 2));
            } else if (item instanceof SalesList) {
                SalesList salesList = (SalesList) item;
                if (quantity2Text != null) {
                    quantity2Text.setVisibility(showSecondaryTotals ? 0 : 8);
                }
                statusView.setVisibility(0);
                // The empty-string test comes first and short-circuits, so an empty trdbranch
                // never reaches Integer.parseInt. For example, "0" shows the customer fields and
                // "2" shows the branch fields.
                if (showBranch && !salesList.getTrdbranch().equals("") && Integer.parseInt(salesList.getTrdbranch()) >= 1) {
                    String code = Helpers.concatTriple(salesList.getCustomerCode(), " - ", salesList.getBranchCode());
                    String branchName = salesList.getBranchName();
                    // When the branch has no address, null or empty, the customer's address is
                    // shown in its place.
                    String address = ((salesList.getBranchAddress() == null || salesList.getBranchAddress().isEmpty()) ? salesList.getCustomerAddress() : salesList.getBranchAddress());
                    codeText.setText(code);
                    nameText.setText(branchName);
                    addressText.setText(address);
                } else {
                    String customerCode = salesList.getCustomerCode();
                    String customerName = salesList.getCustomerName();
                    String customerAddress = salesList.getCustomerAddress();
                    codeText.setText(customerCode);
                    nameText.setText(customerName);
                    addressText.setText(customerAddress);
                }
                numberText.setText(salesList.getFincode());
                totalText.setText(numberFormatter.round(salesList.getSumamnt(), "value", 0));
                quantity1Text.setText(numberFormatter.round(salesList.getTotalQty1(), "value", 0));
                quantity2Text.setText(numberFormatter.round(salesList.getTotalQty2(), "value", 0));
                // The status strip is grey-green when unsent and honeydew when sent, via
                // markNotSent and markSent.
                if (salesList.isSended()) {
                    markSent(holder);
                } else {
                    markNotSent(holder);
                }
                if (salesList.isSelected()) {
                    setSelectedBackground(itemView);
                } else {
                    // -1 is opaque white as an ARGB int. A reused holder can still carry the
                    // selected colour from an earlier item, so the background must be reset
                    // explicitly.
                    itemView.setBackgroundColor(-1);
                }
                itemView.setOnClickListener(new ListClickListener(this, 0, salesList));
            }
        } else if (type == 2001) {
            Object item = rows.get(position);
            if (item instanceof FindocSectionPojo) {
                FindocSectionPojo section = (FindocSectionPojo) item;
                if (sectionHeaderText != null) {
                    sectionHeaderText.setText(section.getDateLabel());
                }
                // Receipt headers show four totals (cash, credit cards, securities and overall)
                // instead of the value and quantity totals used by sales headers.
                TextView cashText = holder.sectionCashText;
                if (cashText != null) {
                    cashText.setText(section.getTotalCash());
                }
                TextView creditCardsText = holder.sectionCreditCardsText;
                if (creditCardsText != null) {
                    creditCardsText.setText(section.getTotalCreditCards());
                }
                TextView securitiesText = holder.sectionSecuritiesText;
                if (securitiesText != null) {
                    securitiesText.setText(section.getTotalSecurities());
                }
                TextView totalsText = holder.sectionTotalsText;
                if (totalsText != null) {
                    totalsText.setText(section.getTotals());
                }
                if (expandImage != null) {
                    expandImage.setImageResource(section.isExpanded() ? R.drawable.collapse : R.drawable.expand);
                }
                itemView.setOnClickListener(new SectionToggleClickListener(this, section, 0));
                // Receipt headers are the only headers given a long-click listener.
                itemView.setOnLongClickListener(new FindocLongClickListener(this, section));
            } else if (item instanceof ReceiptsList) {
                ReceiptsList receiptsList = (ReceiptsList) item;
                // Equivalent to showBranch && trdbranch >= 1. Unlike sales, trdbranch is numeric
                // here, so it needs no parsing.
                if (!(!showBranch || receiptsList.getTrdbranch() < 1)) {
                    String code = Helpers.concatTriple(receiptsList.getCustomerCode(), " - ", receiptsList.getBranchCode());
                    String branchName = receiptsList.getBranchName();
                    String address = ((receiptsList.getBranchAddress() == null || receiptsList.getBranchAddress().isEmpty()) ? receiptsList.getCustomerAddress() : receiptsList.getBranchAddress());
                    codeText.setText(code);
                    nameText.setText(branchName);
                    addressText.setText(address);
                } else {
                    String customerCode = receiptsList.getCustomerCode();
                    String customerName = receiptsList.getCustomerName();
                    String customerAddress = receiptsList.getCustomerAddress();
                    codeText.setText(customerCode);
                    nameText.setText(customerName);
                    addressText.setText(customerAddress);
                }
                // The views named for order number, total and first quantity show the receipt's
                // getMetrita, getCreditCards and getAksiografa amounts, in that order.
                numberText.setText(numberFormatter.round(receiptsList.getMetrita(), "value", 0));
                totalText.setText(numberFormatter.round(receiptsList.getCreditCards(), "value", 0));
                quantity1Text.setText(numberFormatter.round(receiptsList.getAksiografa(), "value", 0));
                double total = 0.0d;
                try {
                    // The three amounts are summed into the fourth view. For example, 10 + 5.5 +
                    // 4.5 shows 20 after rounding. If the sum throws, the view shows 0.
                    total = receiptsList.getMetrita() + receiptsList.getCreditCards() + receiptsList.getAksiografa();
                } catch (Exception e) {
                }
                quantity2Text.setText(numberFormatter.round(total, "value", 0));
                statusView.setVisibility(0);
                // Findoc type 1 rows get a white status strip and no click listener, so they
                // ignore taps and never show sent state.
                if (receiptsList.getFindocType() == 1) {
                    statusView.setBackgroundColor(-1);
                    itemView.setOnClickListener((View.OnClickListener) null);
                } else {
                    if (receiptsList.isSended()) {
                        markSent(holder);
                    } else {
                        markNotSent(holder);
                    }
                    itemView.setOnClickListener(new OrderClickListener(this, 0, receiptsList));
                }
                if (receiptsList.isSelected()) {
                    setSelectedBackground(itemView);
                } else {
                    itemView.setBackgroundColor(-1);
                }
                // This keeps RecyclerView from recycling the holder, so other positions get
                // freshly created holders.
                holder.setIsRecyclable(false);
            }
        } else {
            Context context2 = context;
            if (type == 2002) {
                Object item = rows.get(position);
                if (item instanceof FindocSectionPojo) {
                    FindocSectionPojo section = (FindocSectionPojo) item;
                    if (sectionHeaderText != null) {
                        sectionHeaderText.setText(section.getDateLabel());
                    }
                    if (sectionValuesText != null) {
                        // Soaction headers reuse the sales header layout but carry no totals, so
                        // all three total views are hidden.
                        sectionValuesText.setVisibility(View.GONE);
                    }
                    if (sectionQuantity1Text != null) {
                        sectionQuantity1Text.setVisibility(View.GONE);
                    }
                    if (sectionQuantity2Text != null) {
                        sectionQuantity2Text.setVisibility(View.GONE);
                    }
                    if (expandImage != null) {
                        expandImage.setImageResource(section.isExpanded() ? R.drawable.collapse : R.drawable.expand);
                    }
                    itemView.setOnClickListener(new SectionToggleClickListener(this, section, 1));
                } else if (item instanceof ListSoaction) {
                    ListSoaction listSoaction = (ListSoaction) item;
                    holder.setIsRecyclable(false);
                    View viewTypeButton = holder.viewTypeButton;
                    View projectButton = holder.projectButton;
                    statusView.setVisibility(View.VISIBLE);
                    // The reverse of the sales test: customer fields are used when the setting is
                    // off, trdbranch is empty, or it parses below 1.
                    if (!showBranch || listSoaction.getTrdbranch().equals("") || Integer.parseInt(listSoaction.getTrdbranch()) < 1) {
                        String customerCode = listSoaction.getCustomerCode();
                        String customerName = listSoaction.getCustomerName();
                        String customerAddress = listSoaction.getCustomerAddress();
                        codeText.setText(customerCode);
                        nameText.setText(customerName);
                        addressText.setText(customerAddress);
                    } else {
                        String code = Helpers.concatTriple(listSoaction.getCustomerCode(), " - ", listSoaction.getBranchCode());
                        String branchName = listSoaction.getBranchName();
                        String address = ((listSoaction.getBranchAddress() == null || listSoaction.getBranchAddress().isEmpty()) ? listSoaction.getCustomerAddress() : listSoaction.getBranchAddress());
                        codeText.setText(code);
                        nameText.setText(branchName);
                        addressText.setText(address);
                    }
                    TextView commentsText = holder.commentsText;
                    View actionTypeButton = holder.actionTypeButton;
                    // With no comments the comments view is hidden. Otherwise it shows them and
                    // the name is set bold (typeface style 1).
                    if (listSoaction.getComments().equals("")) {
                        commentsText.setVisibility(View.GONE);
                    } else {
                        commentsText.setVisibility(View.VISIBLE);
                        commentsText.setText(listSoaction.getComments());
                        nameText.setTypeface((Typeface) null, 1);
                    }
                    holder.startTimeText.setText(listSoaction.getStartTime());
                    // Duration is divided by 60 before formatting, then " min" is appended. For
                    // example, 90 becomes 1.5 min.
                    holder.durationText.setText(Helpers.concatPair(formatter.round(((double) listSoaction.getDuration()) / 60.0d, 2, 0), " min"));
                    // Types 0, 1 and 2 each get an icon. Any other type gets a plain fill from
                    // calendar_outside_color.
                    switch (listSoaction.getType()) {
                        case 0:
                            actionTypeButton.setBackgroundResource(R.drawable.open_contacts);
                            break;
                        case 1:
                            actionTypeButton.setBackgroundResource(R.drawable.soaction_team);
                            break;
                        case 2:
                            actionTypeButton.setBackgroundResource(R.drawable.send_mail);
                            break;
                        default:
                            actionTypeButton.setBackgroundColor(context2.getResources().getColor(R.color.calendar_outside_color));
                            break;
                    }
                    viewTypeButton.setBackgroundResource(R.drawable.view_type);
                    // INVISIBLE rather than GONE keeps the button's space, so rows with and
                    // without a project line up.
                    if (listSoaction.isHasPrjc()) {
                        projectButton.setBackgroundResource(R.drawable.copy);
                        projectButton.setVisibility(View.VISIBLE);
                    } else {
                        projectButton.setVisibility(View.INVISIBLE);
                    }
                    if (listSoaction.isSended()) {
                        markSent(holder);
                    } else {
                        markNotSent(holder);
                    }
                    if (listSoaction.isSelected()) {
                        setSelectedBackground(itemView);
                    } else {
                        itemView.setBackgroundColor(-1);
                    }
                    // One listener class serves three targets, told apart by the second argument:
                    // 0 for the view-type button, 1 for the project button and 2 for the whole
                    // row.
                    viewTypeButton.setOnClickListener(new FindocMenuListener(this, listSoaction, 0));
                    if (projectButton != null) {
                        projectButton.setOnClickListener(new FindocMenuListener(this, listSoaction, 1));
                    }
                    itemView.setOnClickListener(new FindocMenuListener(this, listSoaction, 2));
                }
            } else {
                // Each row holds the send id, the selected flag and the sent flag.
                String sendId = (String) ((List) stringRows.get(position)).get(0);
                // A new vertical container (orientation 1) is built on every bind, sized to full
                // width and wrapped height (-1, -2). Its contents are then swapped into
                // answersLayout.
                LinearLayout linearLayout = new LinearLayout(context2);
                linearLayout.setOrientation(1);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout.setPadding(10, 10, 10, 10);
                Iterator it = answers.iterator();
                while (it.hasNext()) {
                    ListCustomerAnswer listCustomerAnswer = (ListCustomerAnswer) it.next();
                    // Each matching answer overwrites the project name, so the last match decides
                    // which name is shown.
                    if (listCustomerAnswer.getSendId().equals(sendId)) {
                        holder.projectNameText.setText(listCustomerAnswer.getPrjcName());
                        TextView questionText = new TextView(context2);
                        questionText.setText(listCustomerAnswer.getQuestionName());
                        questionText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        // Size unit 0 is pixels, matching getDimensionPixelSize. Question labels
                        // are drawn bold and black.
                        questionText.setTextSize(0, (float) context2.getResources().getDimensionPixelSize(R.dimen.form_element_label_size));
                        questionText.setTypeface((Typeface) null, 1);
                        questionText.setTextColor(context2.getResources().getColor(R.color.black));
                        linearLayout.addView(questionText);
                        // Question type 9999 holds an image file name as its answer.
                        if (listCustomerAnswer.getQuestionType() == 9999) {
                            View divider = new View(context2);
                            // applyDimension with unit 1 (dip) turns 1 dp into pixels, giving a
                            // hairline divider with 8 px of margin above and below.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 1.0f, context2.getResources().getDisplayMetrics()));
                            layoutParams.setMargins(0, 8, 0, 8);
                            divider.setLayoutParams(layoutParams);
                            divider.setBackgroundColor(ContextCompat.getColor(context2, R.color.eerie_black));
                            linearLayout.addView(divider);
                            ImageView answerImage = new ImageView(context2);
                            // Images use full width and a fixed height of 400 px, centre-cropped.
                            answerImage.setLayoutParams(new LinearLayout.LayoutParams(-1, 400));
                            answerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The answer text is used as a file name inside
                            // ApiConfig.crmImagesPath, under the app's external Pictures
                            // directory.
                            File file = new File(new File(context2.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ApiConfig.crmImagesPath), listCustomerAnswer.getAnswerText());
                            if (file.exists()) {
                                // Glide loads the file into the ImageView.
                                com.bumptech.glide.Glide.with(context2).load(file).into(answerImage);
                            } else {
                                TextView missingText = new TextView(context2);
                                // -65536 is opaque red. The message includes the file name, and
                                // the empty ImageView is still added below it.
                                missingText.setText(context2.getString(R.string.missing_file, new Object[]{listCustomerAnswer.getAnswerText()}));
                                missingText.setTextColor(-65536);
                                linearLayout.addView(missingText);
                            }
                            linearLayout.addView(answerImage);
                        } else {
                            TextView answerText = new TextView(context2);
                            answerText.setText(listCustomerAnswer.getAnswerText());
                            answerText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            answerText.setTextSize(0, (float) context2.getResources().getDimensionPixelSize(R.dimen.form_element_label_size));
                            answerText.setPadding(0, 5, 0, 15);
                            linearLayout.addView(answerText);
                        }
                    }
                }
                // Old children are removed first, so rebinding a reused holder does not stack
                // answers from an earlier row.
                answersLayout.removeAllViews();
                answersLayout.addView(linearLayout);
                if (((String) ((List) stringRows.get(position)).get(2)).equals("true")) {
                    markSent(holder);
                } else {
                    markNotSent(holder);
                }
                if (((String) ((List) stringRows.get(position)).get(1)).equals("true")) {
                    setSelectedBackground(itemView);
                } else {
                    itemView.setBackgroundColor(-1);
                }
                // Answer rows pass 1 and the send id, where receipt rows pass 0 and the receipt.
                itemView.setOnClickListener(new OrderClickListener(this, 1, sendId));
            }
        }
    }

    /**
     * Chooses the layout from the list type and whether viewType is 0 (header) or not (item). The
     * answers list always uses crm_form_row, because its view type is always 0.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int type = listType;
        View inflateView;
        if (type == 2000) {
            if (viewType == 0) {
                inflateView = Helpers.inflateView(viewGroup, R.layout.order_proposal_section_header, viewGroup, false);
            } else {
                inflateView = Helpers.inflateView(viewGroup, R.layout.orders_row, viewGroup, false);
            }
        } else if (type == 2001) {
            if (viewType == 0) {
                inflateView = Helpers.inflateView(viewGroup, R.layout.order_receipt_section_header, viewGroup, false);
            } else {
                inflateView = Helpers.inflateView(viewGroup, R.layout.order_receipt_row, viewGroup, false);
            }
        } else if (type == 2002) {
            if (viewType == 0) {
                inflateView = Helpers.inflateView(viewGroup, R.layout.order_proposal_section_header, viewGroup, false);
            } else {
                inflateView = Helpers.inflateView(viewGroup, R.layout.soaction_row, viewGroup, false);
            }
        } else {
            inflateView = Helpers.inflateView(viewGroup, R.layout.crm_form_row, viewGroup, false);
        }
        RowHolder rowHolder = new RowHolder(inflateView);
        // row_status is looked up for every layout. The answers list replaces it below with
        // listRowStatus.
        rowHolder.statusView = (TextView) inflateView.findViewById(R.id.row_status);
        if (type == 2000) {
            rowHolder.sectionHeaderText = (TextView) inflateView.findViewById(R.id.order_section_header);
            rowHolder.sectionValuesText = (TextView) inflateView.findViewById(R.id.orderValuesTotalsSectionHeader);
            rowHolder.sectionQuantity1Text = (TextView) inflateView.findViewById(R.id.orderQuantity1TotalsSectionHeader);
            rowHolder.sectionQuantity2Text = (TextView) inflateView.findViewById(R.id.orderQuantity2TotalsSectionHeader);
            rowHolder.expandImage = (ImageView) inflateView.findViewById(R.id.expandImage);
            rowHolder.customerCodeText = (TextView) inflateView.findViewById(R.id.order_customerCode);
            rowHolder.customerNameText = (TextView) inflateView.findViewById(R.id.order_customerDescp);
            rowHolder.customerAddressText = (TextView) inflateView.findViewById(R.id.order_customerAddress);
            rowHolder.orderNumberText = (TextView) inflateView.findViewById(R.id.order_orderNumber);
            rowHolder.orderTotalText = (TextView) inflateView.findViewById(R.id.order_ordersTotal);
            rowHolder.quantity1Text = (TextView) inflateView.findViewById(R.id.orderQuantity1Total);
            rowHolder.quantity2Text = (TextView) inflateView.findViewById(R.id.orderQuantity2Total);
            // Header and row layouts go through the same lookups, so views a layout lacks stay
            // null. Binding checks the section views for this.
            return rowHolder;
        }
        if (type == 2001) {
            rowHolder.sectionHeaderText = (TextView) inflateView.findViewById(R.id.order_section_header);
            rowHolder.sectionCashText = (TextView) inflateView.findViewById(R.id.orderValuesTotalsSectionHeaderCash);
            rowHolder.sectionCreditCardsText = (TextView) inflateView.findViewById(R.id.orderQuantity1TotalsSectionHeaderCreditCard);
            rowHolder.sectionSecuritiesText = (TextView) inflateView.findViewById(R.id.orders_totalSecuritySectionHeader);
            rowHolder.sectionTotalsText = (TextView) inflateView.findViewById(R.id.orders_totalSectionHeader);
            rowHolder.expandImage = (ImageView) inflateView.findViewById(R.id.expandImage);
            rowHolder.customerCodeText = (TextView) inflateView.findViewById(R.id.findoc_customerCode);
            rowHolder.customerNameText = (TextView) inflateView.findViewById(R.id.findoc_customerDescp);
            rowHolder.customerAddressText = (TextView) inflateView.findViewById(R.id.findoc_customerAddress);
            rowHolder.orderNumberText = (TextView) inflateView.findViewById(R.id.findoc_orderNumber);
            rowHolder.orderTotalText = (TextView) inflateView.findViewById(R.id.findoc_ordersTotal);
            rowHolder.quantity1Text = (TextView) inflateView.findViewById(R.id.findoc_quantity1Total);
            rowHolder.quantity2Text = (TextView) inflateView.findViewById(R.id.findoc_quantity2Total);
            return rowHolder;
        }
        if (type == 2002) {
            rowHolder.sectionHeaderText = (TextView) inflateView.findViewById(R.id.order_section_header);
            rowHolder.sectionValuesText = (TextView) inflateView.findViewById(R.id.orderValuesTotalsSectionHeader);
            rowHolder.sectionQuantity1Text = (TextView) inflateView.findViewById(R.id.orderQuantity1TotalsSectionHeader);
            rowHolder.sectionQuantity2Text = (TextView) inflateView.findViewById(R.id.orderQuantity2TotalsSectionHeader);
            rowHolder.expandImage = (ImageView) inflateView.findViewById(R.id.expandImage);
            rowHolder.customerCodeText = (TextView) inflateView.findViewById(R.id.action_customerCode);
            rowHolder.customerNameText = (TextView) inflateView.findViewById(R.id.action_customerDescp);
            rowHolder.customerAddressText = (TextView) inflateView.findViewById(R.id.action_customerAddress);
            rowHolder.commentsText = (TextView) inflateView.findViewById(R.id.action_happen_at);
            rowHolder.startTimeText = (TextView) inflateView.findViewById(R.id.action_start_time);
            rowHolder.durationText = (TextView) inflateView.findViewById(R.id.action_duration);
            rowHolder.viewTypeButton = (Button) inflateView.findViewById(R.id.viewType);
            rowHolder.actionTypeButton = (Button) inflateView.findViewById(R.id.actionType);
            rowHolder.projectButton = (Button) inflateView.findViewById(R.id.displayPrjc);
            // Soaction layouts have no number, total or quantity views, and the soaction bind path
            // never touches these fields.
            rowHolder.orderNumberText = null;
            rowHolder.orderTotalText = null;
            rowHolder.quantity1Text = null;
            rowHolder.quantity2Text = null;
            return rowHolder;
        }
        // Answer rows only need the container, the project name and the status strip.
        rowHolder.answersLayout = (LinearLayout) inflateView.findViewById(R.id.listRowAnswers);
        rowHolder.projectNameText = (TextView) inflateView.findViewById(R.id.listRowProjectName);
        rowHolder.statusView = (TextView) inflateView.findViewById(R.id.listRowStatus);
        return rowHolder;
    }

    // Rebuilds the visible rows from the sections, adding the items of expanded ones.
    public final void rebuildVisibleRows() {
        ArrayList rows = visibleRows;
        // Clearing first keeps a rebuild from duplicating rows. For example, section A expanded
        // with items a1 and a2, then section B collapsed, gives [A, a1, a2, B]. No notify method
        // is called, so the RecyclerView sees the change only after the caller notifies it.
        rows.clear();
        for (FindocSectionPojo section : (ArrayList<FindocSectionPojo>) sections) {
            rows.add(section);
            if (section.isExpanded()) {
                rows.addAll(section.getItems());
            }
        }
    }

    public final void setSelectedBackground(View rowTag) {
        // The selected colour is bulgarian_rose. Unselected rows are reset to white at each bind
        // site.
        rowTag.setBackgroundColor(context.getResources().getColor(R.color.bulgarian_rose));
    }

    public final void markNotSent(RowHolder holder) {
        // The status strip shows light_grey2 for items not yet sent.
        holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.light_grey2));
    }

    public final void markSent(RowHolder holder) {
        // The status strip shows honeydew for items already sent.
        holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.honeydew));
    }
}
