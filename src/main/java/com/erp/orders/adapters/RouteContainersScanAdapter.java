/*
 * Shows one row per route customer while containers are scanned, either for loading or for
 * delivery. Each row lists the customer's containers, strikes out the ones already handled and
 * shows a handled/total count. Colours and the visibility of the delete link follow the customer's
 * scan status. The host supplies rows through swapData and learns about delete taps through
 * RouteContainersScanInterface, which receives the row position and that customer's
 * getCcccbtabletroute value.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.databinding.RoutesContainersScanRowBinding;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.RouteCustomer;
import delivery.DeliveryScanType;

import java.util.ArrayList;
import java.util.List;

public class RouteContainersScanAdapter extends RecyclerView.Adapter<RouteContainersScanAdapter.ViewHolder> {

    private final Context context;
    /**
     * When true, a container counts as handled if isScannedLoaded is set. When false, it counts if
     * its delivery scan type is anything other than NOT_MARKED_AS_DELIVERED.
     */
    private final boolean isScanForLoading;
    private List<RouteCustomer> routeCustomers;
    private RouteContainersScanInterface routeContainersScanInterface;

    public RouteContainersScanAdapter(Context context, boolean isScanForLoading) {
        this.context = context;
        this.routeCustomers = new ArrayList<>();
        this.isScanForLoading = isScanForLoading;
    }

    /**
     * Holds only the binding of the most recently created holder; rows are drawn through each
     * holder's own binding.
     */
    private RoutesContainersScanRowBinding binding;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        binding = RoutesContainersScanRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RouteCustomer routeCustomer = routeCustomers.get(position);

        // Χρώμα κειμένου και background ανάλογα με την κατάσταση σάρωσης του customer
        holder.getBinding().tvContainersScanCustomer.setText(routeCustomer.getCustomer().getTrdbranch().getName());
        // Scan status 2 greys the name and status 0 gives a light blue background; all other
        // statuses keep primary text on white.
        holder.getBinding().tvContainersScanCustomer.setTextColor(routeCustomer.getScanStatus() == 2 ? context.getResources().getColor(R.color.secondary_text) : context.getResources().getColor(R.color.primary_text));
        holder.itemView.setBackgroundColor(routeCustomer.getScanStatus() == 0 ? context.getResources().getColor(R.color.blue_100) : context.getResources().getColor(R.color.white));

        // Container views are cleared first because a recycled holder still has the previous
        // customer's containers.
        holder.getBinding().lContainers.removeAllViews();

        // Counts the struck-through containers for the handled/total label.
        int counter = 0;
        for (RouteContainer container : routeCustomer.getContainers()) {
            // Each container gets its own full-width horizontal row holding one text view; the
            // padding is in raw pixels.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setPadding(4, 4, 4, 4);
            linearLayout.setWeightSum(1f);

            TextView textView = new TextView(context);
            textView.setText(container.getContainer());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.secondary_text));

            // Example in delivery mode: three containers, one with a delivery scan type set, so
            // one name is struck through and the label reads "1/3".
            if ((isScanForLoading && container.isScannedLoaded()) || (!isScanForLoading && container.getScanDeliveryType() != DeliveryScanType.NOT_MARKED_AS_DELIVERED)) {
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                counter++;
            }

            linearLayout.addView(textView);
            holder.getBinding().lContainers.addView(linearLayout);
        }

        // The price is printed as returned by getTotalPrice, followed by a euro sign.
        holder.getBinding().tvContainersPrice.setText(routeCustomer.getTotalPrice() + " €");
        holder.getBinding().tvContainerNum.setText(counter + "/" + routeCustomer.getContainers().size());
        // The delete link is hidden only when the scan status is 1.
        holder.getBinding().tvDeleteScannedContainers.setVisibility(routeCustomer.getScanStatus() == 1 ? View.GONE : View.VISIBLE);
        // Χρώμα τιμής και πλήθους ανάλογα με την κατάσταση σάρωσης
        final int holderTextColor = routeCustomer.getScanStatus() == 2 ? context.getResources().getColor(R.color.secondary_text) : context.getResources().getColor(R.color.accent);
        holder.getBinding().tvContainersPrice.setTextColor(holderTextColor);
        holder.getBinding().tvContainerNum.setTextColor(holderTextColor);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return routeCustomers != null ? routeCustomers.size() : 0;
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void swapData(List<RouteCustomer> routeCustomers) {
        this.routeCustomers = routeCustomers;
        super.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoutesContainersScanRowBinding binding;

        public ViewHolder(RoutesContainersScanRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder. It reads getAdapterPosition at tap time, so it
            // reports whichever customer the holder currently shows, even after rebinding.
            binding.tvDeleteScannedContainers.setOnClickListener(v -> {
                if (routeContainersScanInterface != null) {
                    routeContainersScanInterface.deleteScannedContainers(getAdapterPosition(), routeCustomers.get(getAdapterPosition()).getCcccbtabletroute());
                }
            });
        }

        private RoutesContainersScanRowBinding getBinding() {
            return binding;
        }

    }

    public interface RouteContainersScanInterface {

        void deleteScannedContainers(int adapterPosition, int ccccBtabletRoute);

    }

    public void setRouteContainersScanInterface(RouteContainersScanInterface routeContainersScanInterface) {
        this.routeContainersScanInterface = routeContainersScanInterface;
    }

}
