/*
 * Lists customers for one page and can open a customer automatically when a search returns a
 * single result. loadCustomers asks the host activity's presenter for a page and blocks until
 * ListCollector has stored the rows in customers. populateList maps each row into a SimpleAdapter.
 * When called with inner set, a lone result may start an action straight away. onCreateView loads
 * the data and onResume draws it, so the list appears from cached rows without a new query.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.CustomerMainTask;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.presenter.CustomerMainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CustomerListFragment extends Fragment {

    /**
     * Host activity when it implements ListHost, otherwise null. Every use casts it to
     * CustomerMainActivity.
     */
    public ListHost mCallback;
    public View rootView;
    public ListView listView;
    public int pageNum;
    /**
     * Each row is a list of strings: index 0 is the trader code, 1 the name, 2 the branch code and
     * 3 the branch name.
     */
    public List customers;
    public String openIfOneResult;
    public final String[] from = {"trdr", "customerName", "trdbranch", "branchName"};
    public final int[] to = {R.id.customer_code, R.id.customer_name, R.id.customer_branch_code, R.id.customer_branch_name};

    public final void populateList(CompletableFuture customersFuture, boolean inner){
        // A null future means the cached customers are copied. Otherwise join blocks until the
        // future has a result.
        List<List<String>> dataList = customersFuture==null?new ArrayList(customers):(List) customersFuture.join();
        ArrayList data = new ArrayList();
        for(int i=0;i<dataList.size();i++){
            HashMap dataMap = new HashMap();
            dataMap.put("trdr", dataList.get(i).get(0));
            dataMap.put("customerName", dataList.get(i).get(1));
            dataMap.put("trdbranch", dataList.get(i).get(2));
            // The "Υ: " prefix is added only when the branch code is non-empty. A row with code ""
            // shows its branch name unchanged.
            dataMap.put("branchName", dataList.get(i).get(2)==null||dataList.get(i).get(2).equals("")?dataList.get(i).get(3):"Υ: "+dataList.get(i).get(3));
            data.add(dataMap);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), data, R.layout.customers_list_grid, from, to);
        listView.setAdapter(simpleAdapter);

		// The auto-open happens only when the caller passes inner, the setting string equals
		// "true" and exactly one row came back.
		if (inner && openIfOneResult.equals("true") && dataList.size() == 1) {
			// License type 2 simulates a tap on the name view of the first row. Other license
			// types hand that row view to the soaction controller.
			if (new SettingsManager().getLicenseType() == 2) {
				try {
					// getView with a null convertView builds a new row view that is not attached
					// to the list.
					View v1 = listView.getAdapter().getView(0, null, listView);
					EditText editText = v1.findViewById(R.id.customer_name);
					editText.performClick();
				} catch (Exception ignored) {
				}
			} else {
				View v1 = listView.getAdapter().getView(0, null, listView);
				CustomerMainActivity customerMainActivity = (CustomerMainActivity) mCallback;
				SoactionController soactionController = customerMainActivity.soactionController;
				if (soactionController != null) {
					soactionController.dialogChooseAndStartAction(v1, 0);
				}
			}
		}
	}

    public final void loadCustomers() {
		CompletableFuture<Void> completableFuture;
		if (mCallback != null) {
			CustomerMainPresenter customerMainPresenter = ((CustomerMainActivity) mCallback).presenter;
			if (customerMainPresenter != null) {
				// The query always uses the empty string as its second argument. ListCollector
				// kind 0 assigns the result to customers, and join waits for that before the
				// method returns.
				completableFuture = (customerMainPresenter.queryAsync(pageNum, "")).thenAccept(new ListCollector(this, 0));
				completableFuture.join();
			} else{
				// Without a host or a presenter, the list falls back to empty.
				customers = new ArrayList();
			}
		} else{
			customers = new ArrayList();
		}
	}

	/**
	 * Reloads the page, posts CustomerMainTask kind 0 to the activity's UI handler, and then
	 * redraws from the freshly stored customers.
	 */
	public final void refreshList(){
        loadCustomers();
        if(mCallback!=null) {
			CustomerMainActivity customerMainActivity = (CustomerMainActivity) mCallback;
			CustomerMainActivity.uiHandler.post(new CustomerMainTask(customerMainActivity, 0));
		}
        populateList(CompletableFuture.completedFuture(customers), false);
    }

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ListHost makes the cast fail, and the fragment then runs
        // with mCallback null.
        try {
            mCallback = (ListHost) context;
        } catch (Exception exception) {
            mCallback = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.customer,
                container, false);


        //initialize
        listView = rootView.findViewById(R.id.customer_list);
        customers = new ArrayList();
        // Page 1 is used when there are no arguments. If arguments exist but lack "pageNum",
        // getInt returns 0.
        pageNum = 1;
        //Retrieve all the necessary variable
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            pageNum = bundle.getInt("pageNum");
        }

        //Query data from ERP
        loadCustomers();

        // Read after loadCustomers has run; populateList compares it when called with inner set.
        openIfOneResult = new SettingsManager().getOpenCustomerIfOneResult();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the rows cached by the last load without querying again.
        populateList(CompletableFuture.completedFuture(customers), false);
    }
}
