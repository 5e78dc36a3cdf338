/*
 * Renders each route customer as a list row. f() builds a row from a layout and wraps its child
 * views in a StarPrinter binding held by a CustomerViewHolder; e() fills that row from the
 * RouteCustomer at the given position; a() reports how many rows there are. Each call to e()
 * rebuilds one text line per container and colours the row by scan status. showDetails is fixed at
 * construction and decides both which containers count as handled and whether container places are
 * shown.
 */
package app.orders.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tasks.Helpers;
import bindings.StarPrinter;
import com.erp.orders.R;
import com.erp.orders.activities.RoutesContainersScan;
import com.erp.orders.activities.TransloadViewHandler;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.RouteCustomer;
import delivery.DeliveryScanType;

import f1.V_2;
import app.db.x7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomerAdapter extends f1.x {
    public TransloadViewHandler host;
    /**
     * Raw list that e() casts to RouteCustomer; it starts empty, and a() reports 0 rows if it is
     * null.
     */
    public List customers;
    /**
     * Overwritten by every f() call, so it holds only the most recently created row's binding;
     * each holder keeps its own binding for use in e().
     */
    public StarPrinter binding;
    public final boolean showDetails;
    public final RoutesContainersScan activity;

    public CustomerAdapter(RoutesContainersScan activity, boolean showDetails) {
        this.activity = activity;
        this.customers = new ArrayList();
        this.showDetails = showDetails;
    }

    @Override
    public final int a() {
        return this.customers != null ? this.customers.size() : 0;
    }

    @Override
    public final void e(V_2 holder, int position) {
        // Assumes every element is a RouteCustomer and that the holder was created by f(), since
        // both casts would throw otherwise.
        RouteCustomer customer = (RouteCustomer) this.customers.get(position);
        StarPrinter rowBinding = ((CustomerViewHolder)holder).binding;
        TextView name = (TextView)rowBinding.nameView;
        name.setText(customer.getCustomer().getTrdbranch().getName());
        LinearLayout containersContainer = (LinearLayout) rowBinding.containersLayout;
        TextView containersCountTv = (TextView)rowBinding.countView;
        TextView totalPriceTv = (TextView)rowBinding.priceView;
        TextView action = (TextView)rowBinding.actionView;
        // Scan status 2 gives the name one colour and every other status another; status 0 alone
        // gets the first background colour below.
        if (customer.getScanStatus() == 2) {
            name.setTextColor(this.activity.getResources().getColor(2131034927));
        } else {
            name.setTextColor(this.activity.getResources().getColor(2131034920));
        }

        if (customer.getScanStatus() == 0) {
            holder.a.setBackgroundColor(this.activity.getResources().getColor(2131034147));
        } else {
            holder.a.setBackgroundColor(this.activity.getResources().getColor(2131034950));
        }


        // Rows are reused, so the previous customer's container lines must be removed first or
        // they would stay and pile up.
        containersContainer.removeAllViews();
        int currentItemCount = 0;

        for(Iterator iterator = customer.getContainers().iterator(); iterator.hasNext(); ) {
            RouteContainer container = (RouteContainer)iterator.next();
            LinearLayout containerRow = new LinearLayout(this.activity);
            containerRow.setOrientation(LinearLayout.HORIZONTAL);
            containerRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            containerRow.setPadding(4, 4, 4, 4);
            containerRow.setWeightSum(1.0F);
            TextView containerLabel = new TextView(this.activity);
            // Example with showDetails true, parent "P1", container "C9" and place "A3": the text
            // becomes "P1   C9   A3", with P1 bold black, C9 unstyled and "   A3" bold red.
            SpannableStringBuilder containerText = new SpannableStringBuilder();
            int containerCodeStart;
            int containerCodeEnd;
            if (container.getParentContainer() != null && !container.getParentContainer().isEmpty()) {
                containerCodeStart = containerText.length();
                containerText.append(container.getParentContainer());
                containerCodeEnd = containerText.length();
                // Flag 33 makes the spans exclusive at both ends, so text appended later does not
                // inherit the bold black style.
                containerText.setSpan(new StyleSpan(Typeface.BOLD), containerCodeStart, containerCodeEnd, 33);
                containerText.setSpan(new ForegroundColorSpan(Color.BLACK), containerCodeStart, containerCodeEnd, 33);
            }

            // The separator is added only after a parent code, so a container without a parent
            // starts at the line's beginning.
            if (container.getParentContainer() != null && !container.getParentContainer().isEmpty()) {
                containerText.append("   ");
            }

            containerText.append(container.getContainer());
            // The place is shown only in detail mode, and the bold red span also covers its three
            // leading spaces.
            if (container.getContainerPlace() != null && !container.getContainerPlace().isEmpty() && this.showDetails) {
                containerCodeStart = containerText.length();
                containerText.append("   " + container.getContainerPlace());
                containerCodeEnd = containerText.length();
                containerText.setSpan(new StyleSpan(Typeface.BOLD), containerCodeStart, containerCodeEnd, 33);
                containerText.setSpan(new ForegroundColorSpan(Color.RED), containerCodeStart, containerCodeEnd, 33);
            }

            containerLabel.setText(containerText);
            containerLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            // Unit 0 means pixels, which matches the pixel size read from the dimension resource.
            containerLabel.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(2131099825));
            containerLabel.setGravity(16);
            containerLabel.setTextColor(this.activity.getResources().getColor(2131034927));
            // Containers already handled are struck through and counted
            if ((this.showDetails && container.isScannedLoaded()) || (!this.showDetails && container.getScanDeliveryType() != DeliveryScanType.NOT_MARKED_AS_DELIVERED)) {
                // OR-ing in 16 adds strike-through without dropping other paint flags. In detail
                // mode, handled means scanned as loaded; otherwise it means any delivery type
                // except NOT_MARKED_AS_DELIVERED.
                containerLabel.setPaintFlags(containerLabel.getPaintFlags() | 16);
                currentItemCount++;
            }

            containerRow.addView(containerLabel);
            containersContainer.addView(containerRow);
        }
        totalPriceTv.setText(customer.getTotalPrice() + " €");
        // Handled count over total, e.g. 2 of 3 containers handled shows "2/3"; a customer with no
        // containers shows "0/0".
        containersCountTv.setText(currentItemCount + "/" + customer.getContainers().size());
        // Only status 1 hides the action view; the explicit VISIBLE in every other case undoes a
        // hide left by a reused row.
        int actionVisibility = customer.getScanStatus() == 1 ? View.GONE : View.VISIBLE;
        action.setVisibility(actionVisibility);
        // Price and count share one colour, which differs only for status 2.
        int textColor = customer.getScanStatus() == 2 ? this.activity.getResources().getColor(2131034927) : this.activity.getResources().getColor(2131034137);
        totalPriceTv.setTextColor(textColor);
        containersCountTv.setTextColor(textColor);
    }

    @Override
    public final V_2 f(ViewGroup parent, int viewType) {
        View root = Helpers.inflateView(parent, 2131427524, parent, false);
        // Each required child view is looked up in turn; the first missing one is reported
        int id = R.id.linlay_company;
        LinearLayout linlayCompany = (LinearLayout)x7.a(root, R.id.linlay_company);
        if (linlayCompany != null) {
            id = R.id.tv_containers_count;
            TextView tvContainersCount = (TextView)x7.a(root, R.id.tv_containers_count);
            if (tvContainersCount != null) {
                id = R.id.tv_price;
                TextView tvPrice = (TextView)x7.a(root, R.id.tv_price);
                if (tvPrice != null) {
                    id = R.id.tv_status;
                    TextView tvStatus = (TextView)x7.a(root, R.id.tv_status);
                    if (tvStatus != null) {
                        id = R.id.tv_view_containers;
                        TextView tvViewContainers = (TextView)x7.a(root, R.id.tv_view_containers);
                        if (tvViewContainers != null) {
                            // The layout root must be a ConstraintLayout, because the binding and
                            // the holder's superclass both take it as one.
                            this.binding = new StarPrinter((ConstraintLayout)root, linlayCompany, tvContainersCount, tvPrice, tvStatus, tvViewContainers);
                            return new CustomerViewHolder(this, this.binding);
                        }
                    }
                }
            }
        }

        // id still holds the ID of the lookup that returned null, and getResourceName turns it
        // into a readable name for the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
