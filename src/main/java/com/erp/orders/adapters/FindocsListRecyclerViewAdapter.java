/*
 * Drives one RecyclerView adapter that shows one of four order-app lists, chosen by the listType
 * passed at construction: 2000 binds SalesList rows, 2001 ReceiptsList rows, 2002 ListSoaction
 * rows, and any other value binds customer answers grouped by sendId. The caller supplies data
 * through the matching swap method, which copies it into the adapter's own lists, recomputes any
 * totals and refreshes the view. onCreateViewHolder, onBindViewHolder, getItemCount and
 * MyViewHolder all branch on the same listType, so the layout, the view ids and the binding stay
 * in step. The sales and receipts lists add synthetic totals rows after their data rows. Row and
 * button taps go to the OnItemClickListener; it must be set before sales, receipts or soaction
 * rows are tapped, because only the answers rows check it for null.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.model.ListCustomerAnswer;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;

import java.util.ArrayList;
import java.util.List;

public class FindocsListRecyclerViewAdapter extends RecyclerView.Adapter<FindocsListRecyclerViewAdapter.MyViewHolder> {
    /**
     * Read once in the constructor. The sales totals row uses it to decide whether the fincode
     * column shows, so this instance never sees a later rotation.
     */
    private final int orientation;
    private OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Read once from SharedPref. When true, a row whose branch field is 1 or more shows the branch
     * name instead of the customer name.
     */
    private final boolean showBranchName;
    /**
     * The adapter owns these final lists. The swap methods clear and refill them, so the lists the
     * caller passes are not kept.
     */
    private final List<SalesList> findocsLists;
    private final List<ReceiptsList> receiptsList;
    private final List<ListSoaction> soactions;
    private final List<ListCustomerAnswer> customerAnswers;
    // Each entry: sendId, selected flag, sended flag
    private final List<List<String>> answerIds;
    private final MyFormatter formatter;
    private final boolean showQty2;
    /**
     * Fixed for the adapter's whole life. It selects the row layout, the view ids, the binding
     * method, the item count and which list the selection methods touch.
     */
    private final int listType;
    /**
     * Null until the first swapSalesData. The totals row reads it only when findocsLists is
     * non-empty, and only a swap can fill that list, and every swap also sets these totals.
     */
    private double[] salesTotals;
    /**
     * Starts at zero so the two receipts totals rows can show zeros before the first
     * swapReceiptsData, because getItemCount reports them even with no data. Index 0 holds
     * Metrita, 1 Aksiografa and 2 CreditCards, the same layout as weekTotals.
     */
    private double[] dayTotals = {0, 0, 0};
    private double[] weekTotals = {0, 0, 0};

    /**
     * showQty2 is passed on to every view holder, which uses it to hide the qty2 column in the
     * sales layout.
     */
    public FindocsListRecyclerViewAdapter(Context context, boolean showQty2, int listType) {
        this.context = context;
        this.showQty2 = showQty2;
        this.listType = listType;
        findocsLists = new ArrayList<>();
        receiptsList = new ArrayList<>();
        soactions = new ArrayList<>();
        customerAnswers = new ArrayList<>();
        answerIds = new ArrayList<>();
        formatter = new MyFormatter();
        SharedPref sharedPref = new SharedPref();
        showBranchName = sharedPref.isShowBranchNameInLists();
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listRow;
        // Each layout must contain the view ids that MyViewHolder looks up for the same listType.
        if (listType == 2000) {
            listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_list_recyclerview_row, parent, false);
        } else if (listType == 2001) {
            listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipt_list_recyclerview_row, parent, false);
        } else if (listType == 2002) {
            listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.soaction_list_recyclerview_row, parent, false);
        } else {
            listRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.answers_list_recyclerview_row, parent, false);
        }
        return new MyViewHolder(listRow, showQty2, listType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (listType == 2000) {
            bindSalesViewHolder(holder, position);
        } else if (listType == 2001) {
            bindReceiptsViewHolder(holder, position);
        } else if (listType == 2002) {
            bindSoactionViewHolder(holder, position);
        } else {
            bindPrjcViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes synthetic rows. Sales adds one totals row, so 3 orders give a count
        // of 4 with the totals at position 3; with no orders the count is 1 and that row is
        // hidden. Receipts adds day and week totals rows, which show even with no receipts. The
        // answers list counts distinct sendIds, not individual answers.
        if (listType == 2000) {
            return findocsLists != null ? findocsLists.size() + 1 : 0;
        } else if (listType == 2001) {
            return receiptsList != null ? receiptsList.size() + 2 : 0;
        } else if (listType == 2002) {
            return soactions != null ? soactions.size() : 0;
        } else {
            return answerIds != null ? answerIds.size() : 0;
        }
    }

    /**
     * The totals are recomputed before notifyDataSetChanged, so the totals row binds with sums
     * that match the new list.
     */
    public void swapSalesData(List<SalesList> findocsLists) {
        this.findocsLists.clear();
        this.findocsLists.addAll(findocsLists);
        salesTotals = getSalesTotals();
        notifyDataSetChanged();
    }

    /**
     * Day totals are summed from the rows just stored. Week totals come from a separate list that
     * is summed but not displayed: two entries with Metrita 10 and 15 give weekTotals[0] = 25.
     */
    public void swapReceiptsData(List<ReceiptsList> receiptsList, List<ReceiptsList> weekTotals) {
        this.receiptsList.clear();
        this.receiptsList.addAll(receiptsList);
        dayTotals = getReceiptsDayTotals();
        this.weekTotals = getReceiptsWeekTotals(weekTotals);
        notifyDataSetChanged();
    }

    public void swapSoactionsData(List<ListSoaction> soactions) {
        this.soactions.clear();
        this.soactions.addAll(soactions);
        notifyDataSetChanged();
    }

    /**
     * Collapses the answers into one row per distinct sendId, in order of first appearance; for
     * example, sendIds A, A, B give rows A and B. Every answer stays in customerAnswers, and
     * bindPrjcViewHolder collects those that share the row's sendId. Each row starts unselected
     * and takes its sended flag from the first answer seen with that sendId. The flags are stored
     * as the strings "true" and "false" and compared with equals.
     */
    public void swapCustomerAnswersdata(List<ListCustomerAnswer> newCustomerAnswers) {
        this.customerAnswers.clear();
        answerIds.clear();
        this.customerAnswers.addAll(newCustomerAnswers);
        for (ListCustomerAnswer newCustomerAnswer : customerAnswers) {
            boolean addAnswer = false;
            // The first answer has nothing to compare against, so it always opens a row.
            if (answerIds.size() == 0) {
                List<String> rowItem = new ArrayList<>();
                rowItem.add(newCustomerAnswer.getSendId());
                rowItem.add("false");
                rowItem.add(String.valueOf(newCustomerAnswer.isSended()));
                answerIds.add(rowItem);
            } else {
                // addAnswer ends true only if no existing row has this sendId. A match sets it
                // false and stops the scan, so duplicates never add a second row.
                for (int i = 0; i < answerIds.size(); i++) {
                    if (!answerIds.get(i).get(0).equals(newCustomerAnswer.getSendId())) {
                        addAnswer = true;
                    } else {
                        addAnswer = false;
                        break;
                    }
                }
                if (addAnswer) {
                    List<String> rowItem = new ArrayList<>();
                    rowItem.add(newCustomerAnswer.getSendId());
                    rowItem.add("false");
                    rowItem.add(String.valueOf(newCustomerAnswer.isSended()));
                    answerIds.add(rowItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Marks only the first item whose key equals findoc. The key is the findoc for sales,
     * String.valueOf(getFindoc()) for receipts, the soaction id for soactions and the sendId for
     * answers. If nothing matches, nothing changes, but the list still refreshes.
     */
    public void toggleFindocSelection(String findoc, boolean isSelected) {
        if (listType == 2000) {
            for (int i = 0; i < findocsLists.size(); i++) {
                if (findoc.equals(findocsLists.get(i).getFindoc())) {
                    findocsLists.get(i).setSelected(isSelected);
                    break;
                }
            }
        } else if (listType == 2001) {
            for (int i = 0; i < receiptsList.size(); i++) {
                if (findoc.equals(String.valueOf(receiptsList.get(i).getFindoc()))) {
                    receiptsList.get(i).setSelected(isSelected);
                    break;
                }
            }
        } else if (listType == 2002) {
            for (int i = 0; i < soactions.size(); i++) {
                if (findoc.equals(soactions.get(i).getSoaction())) {
                    soactions.get(i).setSelected(isSelected);
                    break;
                }
            }
        } else {
            for (int i = 0; i < answerIds.size(); i++) {
                if (answerIds.get(i).get(0).equals(findoc)) {
                    // Selection for answers is held as a string at index 1 of the row entry, which
                    // bindPrjcViewHolder compares with "true".
                    answerIds.get(i).set(1, String.valueOf(isSelected));
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deselects every item of the current list type and then rebinds, which clears all blue
     * highlights.
     */
    public void clearSelectedFindocs() {
        if (listType == 2000) {
            for (int i = 0; i < findocsLists.size(); i++) {
                findocsLists.get(i).setSelected(false);
            }
        } else if (listType == 2001) {
            for (int i = 0; i < receiptsList.size(); i++) {
                receiptsList.get(i).setSelected(false);
            }
        } else if (listType == 2002) {
            for (int i = 0; i < soactions.size(); i++) {
                soactions.get(i).setSelected(false);
            }
        } else {
            for (int i = 0; i < answerIds.size(); i++) {
                answerIds.get(i).set(1, "false");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A position below the list size is a data row. Position == size with data present is the
     * totals row. The remaining case, position 0 of an empty list, is hidden.
     */
    private void bindSalesViewHolder(MyViewHolder holder, int position) {
        if (position < findocsLists.size()) {
            // Visibility is reset here because this holder may have been hidden by the empty-list
            // case.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tvFincodeOrMetrita.setVisibility(View.VISIBLE);
            toggleSendedVisibillity(holder, true);
            final SalesList findoc = findocsLists.get(position);
            setTexts(holder, findoc);
            if (findoc.isSended()) {
                setRowSended(holder);
            } else {
                setRowNotSended(holder);
            }
            if (findoc.isSelected()) {
                setBlueBackground(holder.itemView);
            } else {
                resetBackground(holder.itemView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A trdr of "0" or "" means the row has no customer, so a toast shows instead
                    // of the callback.
                    if (findoc.getTrdr().equals("0") || findoc.getTrdr().equals("")) {
                        showErrorMessage();
                    } else {
                        onItemClickListener.onSalesItemClick(findoc);
                    }
                }
            });
        } else if (findocsLists.size() > 0) {
            // Last row shows the totals
            holder.itemView.setVisibility(View.VISIBLE);
            // In the totals row the fincode column shows only when the orientation is not
            // portrait.
            holder.tvFincodeOrMetrita.setVisibility(orientation != Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            toggleSendedVisibillity(holder, false);
            // Data-row binding resets only the background, not the bold typeface or the text
            // colour. Keeping this holder out of the recycling pool stops the totals styling from
            // appearing on an order row.
            holder.setIsRecyclable(false);
            SalesList total = new SalesList();
            total.setCustomerName("ΣΥΝΟΛΟ");
            // The sums are turned back into strings through formatter.round because setTexts for
            // SalesList reads string fields and rounds them again.
            total.setSumamnt(formatter.round(salesTotals[0], "value", 0));
            total.setTotalQty1(formatter.round(salesTotals[1], "value", 0));
            total.setTotalQty2(formatter.round(salesTotals[2], "value", 0));
            setTexts(holder, total);
            setGrayBackground(holder.itemView);
            setBlackTextColor(holder);
            setBoldText(holder);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The data rows come first. Position == size is the day totals row and size + 1 is the week
     * totals row, which matches the +2 in getItemCount.
     */
    private void bindReceiptsViewHolder(MyViewHolder holder, int position) {
        if (position < receiptsList.size()) {
            final ReceiptsList receipt = receiptsList.get(position);
            setTexts(holder, receipt);
            toggleSendedVisibillity(holder, true);
            // Rows with findocType 1 get a white marker instead of a sent or not-sent colour and
            // have no click handler, so tapping them does nothing.
            if (receipt.getFindocType() == 1) {
                setRowMetritois(holder);
                holder.itemView.setOnClickListener(null);
            } else {
                if (receipt.isSended()) {
                    setRowSended(holder);
                } else {
                    setRowNotSended(holder);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here trdr is numeric. Only a positive value opens the receipt; 0 or less
                        // shows the toast.
                        if (receipt.getTrdr() > 0) {
                            onItemClickListener.onReceiptsItemClick(receipt);
                        } else {
                            showErrorMessage();
                        }
                    }
                });
            }
            if (receipt.isSelected()) {
                setBlueBackground(holder.itemView);
            } else {
                resetBackground(holder.itemView);
            }
        } else {
            // Two extra rows: day totals, then week totals
            holder.setIsRecyclable(false);
            toggleSendedVisibillity(holder, false);
            ReceiptsList receiptsTotal = new ReceiptsList();
            if (position == receiptsList.size()) {
                receiptsTotal.setCustomerName("ΣΥΝ.ΗΜΕΡΑΣ");
                receiptsTotal.setMetrita(dayTotals[0]);
                receiptsTotal.setAksiografa(dayTotals[1]);
                receiptsTotal.setCreditCards(dayTotals[2]);
            } else {
                receiptsTotal.setCustomerName("ΣΥΝ.ΕΒΔΟΜΑΔΟΣ");
                receiptsTotal.setMetrita(weekTotals[0]);
                receiptsTotal.setAksiografa(weekTotals[1]);
                receiptsTotal.setCreditCards(weekTotals[2]);
            }
            setTexts(holder, receiptsTotal);
            setGrayBackground(holder.itemView);
            setBlackTextColor(holder);
            setBoldText(holder);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Every soaction row is marked non-recyclable, so each bind works on a fresh holder and
     * styling such as the bold customer name never carries over. This list has no synthetic rows,
     * and the position indexes soactions directly.
     */
    private void bindSoactionViewHolder(MyViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        toggleSendedVisibillity(holder, true);
        final ListSoaction soaction = soactions.get(position);
        setTexts(holder, soaction);
        if (soaction.isSended()) {
            setRowSended(holder);
        } else {
            setRowNotSended(holder);
        }
        if (soaction.isSelected()) {
            setBlueBackground(holder.itemView);
        } else {
            resetBackground(holder.itemView);
        }
        // The map button, the project button and the row itself each repeat the same trdr guard
        // before calling their own callback.
        holder.btSoactionShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soaction.getTrdr().equals("0") || soaction.getTrdr().equals("")) {
                    showErrorMessage();
                } else {
                    onItemClickListener.onSoactionOpenMap(soaction);
                }
            }
        });
        holder.btSoactionHasPrjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soaction.getTrdr().equals("0") || soaction.getTrdr().equals("")) {
                    showErrorMessage();
                } else {
                    onItemClickListener.onSoactionOpenPrjc(soaction);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soaction.getTrdr().equals("0") || soaction.getTrdr().equals("")) {
                    showErrorMessage();
                } else {
                    onItemClickListener.onSoactionItemClick(soaction);
                }
            }
        });
    }

    /**
     * Builds a new vertical layout holding a bold question and its answer text for each answer
     * that shares this row's sendId, then puts it in place of the holder's previous contents. The
     * project name is set from every match, so the last matching answer decides it.
     */
    private void bindPrjcViewHolder(MyViewHolder holder, int position) {
            final String sendId = answerIds.get(position).get(0);
            LinearLayout rootLayout = new LinearLayout(context);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rootLayout.setLayoutParams(rootLayoutParams);
            rootLayout.setPadding(10,10,10,10);
            // Scans every answer on each bind, so the work grows with the total number of answers,
            // not just those in this row.
            for (ListCustomerAnswer answer : customerAnswers) {
                if (answer.getSendId().equals(sendId)) {
                    holder.tvprjcName.setText(answer.getPrjcName());
                    TextView textView1 = new TextView(context);
                    textView1.setText(answer.getQuestionName());
                    textView1.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
                    textView1.setTypeface(null, Typeface.BOLD);
                    textView1.setTextColor(context.getResources().getColor(R.color.primary_text));
                    rootLayout.addView(textView1);
                    TextView textView2 = new TextView(context);
                    textView2.setText(answer.getAnswerText());
                    textView2.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
                    textView2.setPadding(0, 5, 0, 15);
                    rootLayout.addView(textView2);
                }
            }
            // Clearing first stops a rebound or recycled holder from stacking the
            // question-and-answer pairs of an earlier row under this one.
            holder.rootLayout.removeAllViews();
            holder.rootLayout.addView(rootLayout);
            // Index 2 holds the sended flag as a string copied from the answer in
            // swapCustomerAnswersdata.
            if (answerIds.get(position).get(2).equals("true")) {
                setRowSended(holder);
            } else {
                setRowNotSended(holder);
            }
            if (answerIds.get(position).get(1).equals("true")) {
                setBlueBackground(holder.itemView);
            } else {
                setWhiteBackground(holder.itemView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only this callback checks for a missing listener.
                    if (onItemClickListener != null) {
                        onItemClickListener.onPrjcClick(sendId);
                    }
                }
            });
    }

    /**
     * Parses each string field as a double; for example, Sumamnt values "10.5" and "4" give
     * totals[0] = 14.5. A field that is empty or not numeric throws NumberFormatException out of
     * swapSalesData.
     */
    private double[] getSalesTotals() {
        double[] totals = {0, 0, 0};
        for (int i = 0; i < findocsLists.size(); i++) {
            totals[0] += Double.parseDouble(findocsLists.get(i).getSumamnt());
            totals[1] += Double.parseDouble(findocsLists.get(i).getTotalQty1());
            totals[2] += Double.parseDouble(findocsLists.get(i).getTotalQty2());
        }
        return totals;
    }

    /**
     * Sums the displayed rows, including findocType 1 rows, in the same index order as the week
     * totals.
     */
    private double[] getReceiptsDayTotals() {
        double[] totals = {0, 0, 0};
        for (int i = 0; i < receiptsList.size(); i++) {
            totals[0] += receiptsList.get(i).getMetrita();
            totals[1] += receiptsList.get(i).getAksiografa();
            totals[2] += receiptsList.get(i).getCreditCards();
        }
        return totals;
    }

    private double[] getReceiptsWeekTotals(List<ReceiptsList> weekTotals) {
        double[] totals = {0, 0, 0};
        for (int i = 0; i < weekTotals.size(); i++) {
            totals[0] += weekTotals.get(i).getMetrita();
            totals[1] += weekTotals.get(i).getAksiografa();
            totals[2] += weekTotals.get(i).getCreditCards();
        }
        return totals;
    }

    /**
     * Shows the branch name only when showBranchName is on and trdbranch is non-empty and parses
     * to 1 or more. For example, "2" gives the branch name, while "0" or "" gives the customer
     * name. The empty check runs first so parseInt never sees "".
     */
    private void setTexts(MyViewHolder holder, SalesList findoc) {
        String customerName = showBranchName && !findoc.getTrdbranch().equals("") && Integer.parseInt(findoc.getTrdbranch()) >= 1 ? findoc.getBranchName() : findoc.getCustomerName();
        holder.tvCustomerName.setText(customerName);
        holder.tvFincodeOrMetrita.setText(findoc.getFincode());
        holder.tvValueOrCards.setText(formatter.round(findoc.getSumamnt(), "value", 0));
        holder.tvQty1OrAksiografa.setText(formatter.round(findoc.getTotalQty1(), "value", 0));
        holder.tvQty2OrSunolo.setText(formatter.round(findoc.getTotalQty2(), "value", 0));
    }

    /**
     * In the receipts layout these fields map to the cash, credit card, exchange and total views.
     * The last column is the sum Metrita + CreditCards + Aksiografa; for example, 10 + 20 + 5
     * gives 35.
     */
    private void setTexts(MyViewHolder holder, ReceiptsList receipt) {
        String customerName = showBranchName && receipt.getTrdbranch() >= 1 ? receipt.getBranchName() : receipt.getCustomerName();
        holder.tvCustomerName.setText(customerName);
        holder.tvFincodeOrMetrita.setText(formatter.round(receipt.getMetrita(), "value", 0));
        holder.tvValueOrCards.setText(formatter.round(receipt.getCreditCards(), "value", 0));
        holder.tvQty1OrAksiografa.setText(formatter.round(receipt.getAksiografa(), "value", 0));
        double sunolo = 0;
        try {
            sunolo = receipt.getMetrita() + receipt.getCreditCards() + receipt.getAksiografa();
        } catch (Exception e) {
        }
        holder.tvQty2OrSunolo.setText(formatter.round(sunolo, "value", 0));
    }

    /**
     * Hides the comments view when the comments are empty. When comments are present, it shows
     * them and bolds the customer name. The bold is never reset, which works only because soaction
     * holders are not recycled.
     */
    private void setTexts(MyViewHolder holder, ListSoaction soaction) {
        String customerName = showBranchName && !soaction.getTrdbranch().equals("") && Integer.parseInt(soaction.getTrdbranch()) >= 1 ? soaction.getBranchName() : soaction.getCustomerName();
        holder.tvCustomerName.setText(customerName);
        if (soaction.getComments().equals("")) {
            holder.tvSoactionComments.setVisibility(View.GONE);
        } else {
            holder.tvSoactionComments.setVisibility(View.VISIBLE);
            holder.tvSoactionComments.setText(soaction.getComments());
            holder.tvCustomerName.setTypeface(null, Typeface.BOLD);
        }
        holder.tvSoactionStartTime.setText(soaction.getStartTime());
        // Divides by 60 as a double, so 150 becomes 2.5 before formatting and gets " min"
        // appended.
        double duration = (double) soaction.getDuration() / 60;
        String durationString = formatter.round(duration, 2, 0);
        holder.tvSoactionDuration.setText(durationString + " min");
        // Types 0, 1 and 2 each get an icon. Any other type gets a white background and no icon.
        switch (soaction.getType()) {
            case 0:
                holder.btSoactionType.setBackgroundResource(R.drawable.ic_store_grey_48px);
                break;
            case 1:
                holder.btSoactionType.setBackgroundResource(R.drawable.ic_call_grey_48px);
                break;
            case 2:
                holder.btSoactionType.setBackgroundResource(R.drawable.ic_visibility_grey_48px);
                break;
            default:
                holder.btSoactionType.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.btSoactionShowMap.setBackgroundResource(R.drawable.ic_map_grey_48px);
        // INVISIBLE rather than GONE keeps the button's space, so rows with and without a project
        // line up.
        if (soaction.isHasPrjc()) {
            holder.btSoactionHasPrjc.setBackgroundResource(R.drawable.ic_baseline_chat_24px);
            holder.btSoactionHasPrjc.setVisibility(View.VISIBLE);
        } else  {
            holder.btSoactionHasPrjc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called only for totals rows, together with setBoldText and setGrayBackground.
     */
    private void setBlackTextColor(MyViewHolder holder) {
        holder.tvCustomerName.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.tvFincodeOrMetrita.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.tvValueOrCards.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.tvQty1OrAksiografa.setTextColor(context.getResources().getColor(R.color.primary_text));
        holder.tvQty2OrSunolo.setTextColor(context.getResources().getColor(R.color.primary_text));
    }

    private void setBoldText(MyViewHolder holder) {
        holder.tvCustomerName.setTypeface(null, Typeface.BOLD);
        holder.tvFincodeOrMetrita.setTypeface(null, Typeface.BOLD);
        holder.tvValueOrCards.setTypeface(null, Typeface.BOLD);
        holder.tvQty1OrAksiografa.setTypeface(null, Typeface.BOLD);
        holder.tvQty2OrSunolo.setTypeface(null, Typeface.BOLD);
    }

    private void setBlueBackground(View rowView) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.blue_A100));
    }

    private void setGrayBackground(View rowView) {
        rowView.setBackgroundColor(context.getResources().getColor(R.color.gray_A400));
    }

    private void setWhiteBackground(View rowView) {
        rowView.setBackgroundColor(Color.WHITE);
    }

    /**
     * The marker view uses the accent colour when the row is not sent and green_A700 when it is
     * sent.
     */
    private void setRowNotSended(MyViewHolder holder) {
        holder.tvSended.setBackgroundColor(context.getResources().getColor(R.color.accent));
    }

    private void setRowSended(MyViewHolder holder) {
        holder.tvSended.setBackgroundColor(context.getResources().getColor(R.color.green_A700));
    }

    /**
     * The white marker for receipts with findocType 1, which are neither sent nor not sent.
     */
    private void setRowMetritois(MyViewHolder holder) {
        holder.tvSended.setBackgroundColor(Color.WHITE);
    }

    /**
     * Gives the same white as setWhiteBackground. Both undo the blue selection highlight on data
     * rows.
     */
    private void resetBackground(View rowView) {
        rowView.setBackgroundColor(Color.WHITE);
    }

    /**
     * INVISIBLE keeps the marker's width, so the columns of the totals rows line up with the data
     * rows.
     */
    private void toggleSendedVisibillity(MyViewHolder holder, boolean visible) {
        holder.tvSended.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The shared toast shown by every row or button whose item has no customer.
     */
    private void showErrorMessage() {
        MyDialog.showToast(context, "Δεν μπορεί να γίνει άνοιγμα. Ο πελάτης δεν βρέθηκε", Toast.LENGTH_LONG);
    }

    /**
     * The field names follow the sales and receipts meanings of each column. For listType 2002 the
     * four numeric text views are null, so only the soaction setTexts and no totals helper may
     * touch them. For the answers list only rootLayout, tvprjcName and tvSended are set.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSended;
        private TextView tvCustomerName;
        private TextView tvFincodeOrMetrita;
        private TextView tvValueOrCards;
        private TextView tvQty1OrAksiografa;
        private TextView tvQty2OrSunolo;
        private TextView tvSoactionComments;
        private TextView tvSoactionStartTime;
        private TextView tvSoactionDuration;
        private Button btSoactionShowMap;
        private Button btSoactionType;
        private Button btSoactionHasPrjc;
        private LinearLayout rootLayout;
        private TextView tvprjcName;

        MyViewHolder(View view, boolean showQty2, int listType) {
            super(view);
            // This lookup runs for every list type. The answers branch repeats it under a
            // different id.
            tvSended = view.findViewById(R.id.etSended);
            if (listType == 2000) {
                tvCustomerName = view.findViewById(R.id.etWeekOrdersCustomer);
                tvFincodeOrMetrita = view.findViewById(R.id.etWeekOrdersAA);
                tvValueOrCards = view.findViewById(R.id.etWeekOrdersValue);
                tvQty1OrAksiografa = view.findViewById(R.id.etWeekOrdersQty1);
                tvQty2OrSunolo = view.findViewById(R.id.etWeekOrdersQty2);
                // The qty2 column is hidden once, when the holder is created, if showQty2 is
                // false. This applies to both data and totals rows.
                tvQty2OrSunolo.setVisibility(showQty2 ? View.VISIBLE : View.GONE);
            } else if (listType == 2001) {
                tvCustomerName = view.findViewById(R.id.etCustomer);
                tvFincodeOrMetrita = view.findViewById(R.id.etCash);
                tvValueOrCards = view.findViewById(R.id.etCreditCard);
                tvQty1OrAksiografa = view.findViewById(R.id.etExchange);
                tvQty2OrSunolo = view.findViewById(R.id.etTotal);
            } else if(listType == 2002) {
                tvCustomerName = view.findViewById(R.id.etSoactionCustomer);
                tvSoactionComments = view.findViewById(R.id.tvSoactionComments);
                tvSoactionStartTime = view.findViewById(R.id.tvSoactionStartTime);
                tvSoactionDuration = view.findViewById(R.id.tvSoactionDuration);
                btSoactionShowMap = view.findViewById(R.id.btSoactionShowMap);
                btSoactionType = view.findViewById(R.id.btSoactionType);
                btSoactionHasPrjc = view.findViewById(R.id.btSoactionHasPrjc);
                tvFincodeOrMetrita = null;
                tvValueOrCards = null;
                tvQty1OrAksiografa = null;
                tvQty2OrSunolo = null;
            } else {
                rootLayout = view.findViewById(R.id.layoutRoot);
                tvprjcName = view.findViewById(R.id.tvPrjcName);
                // The answers layout uses the id tvSended for its marker, replacing the earlier
                // etSended lookup.
                tvSended = view.findViewById(R.id.tvSended);
            }
        }
    }

    /**
     * The host implements all six callbacks. Each one serves a single list type or soaction
     * button, and only the answers callback receives a plain sendId instead of an item.
     */
    public interface OnItemClickListener {
        void onSalesItemClick(SalesList item);

        void onReceiptsItemClick(ReceiptsList item);

        void onSoactionItemClick(ListSoaction soaction);

        void onSoactionOpenMap(ListSoaction soaction);

        void onSoactionOpenPrjc(ListSoaction soaction);

        void onPrjcClick(String sendId);
    }
}
