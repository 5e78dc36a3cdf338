/*
 * Shows one page of customers in a ListView, each row built from four strings per customer. The
 * page number comes from the arguments. Through CustFragmnetInterface the host activity supplies
 * the presenter that loads the page, the controller used to open a customer, and the title
 * refresh; without it the page stays empty. onCreateView loads the list by blocking on the
 * presenter's future, onResume renders it, and refreshFragment can reload and render again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.presenter.CustomerMainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CustFragmentPage extends Fragment {

    private ListView listview;
    private int pageNum;
    private View view;
    private List<List<String>> customersList;
    /**
     * Adapter keys are paired by index with the view ids in to, so both arrays must keep the same
     * order and length.
     */
    private String[] from = new String[]{"trdr", "customerName", "trdbranch", "branchName"};
    private int[] to = new int[]{R.id.etCustomerTrdr, R.id.etListCustomers, R.id.etCustomersTrdbranch,
            R.id.etListCustomersBranch};
    private CustFragmnetInterface custFragmnetInterface;
    /**
     * Read once in onCreateView and compared with the string true; it is set before any render,
     * since onResume follows onCreateView.
     */
    private String  openCustomerIfOneResult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer, container, false);

        // initialize must follow inflation because it looks up the ListView in view; the pageNum
        // of -1 it sets is overwritten right after.
        initialize();
        pageNum = 1;
        if (getArguments() != null) {
            // A missing pageNum key yields 0 from getInt.
            pageNum = getArguments().getInt("pageNum");
        }
        getCustomerList();
        openCustomerIfOneResult=new SharedPref().getOpenCustomerIfOneResult();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes the cast throw; the catch leaves
            // the field null, and getCustomerList then falls back to an empty list.
            custFragmnetInterface = (CustFragmnetInterface) context;

        } catch (Exception e) {
            custFragmnetInterface = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Renders whatever list is cached, and never auto-opens because the flag is false.
        fillCustomerListView(CompletableFuture.completedFuture(this.customersList), false);
    }

    private void getCustomerList() {
        if (custFragmnetInterface != null) {
            CustomerMainPresenter presenter = custFragmnetInterface.getPresenter();
            if (presenter != null) {
                // join blocks the caller, here the thread running onCreateView, until the page's
                // list arrives.
                presenter.getScreenCustomers(pageNum, "")
                        .thenAccept(customersList -> this.customersList = customersList).join();
            } else {
                this.customersList = new ArrayList<>();
            }
        } else {
            this.customersList = new ArrayList<>();
        }
    }

    private void initialize() {
        listview = view.findViewById(R.id.lvCustomers);
        customersList = new ArrayList<>();
        pageNum = -1;
    }

    public static CustFragmentPage newInstance(int pageNumber) {

        CustFragmentPage pageFragment = new CustFragmentPage();
        Bundle args = new Bundle(1);
        args.putInt("pageNum", pageNumber);
        pageFragment.setArguments(args);
        return pageFragment;
    }


    /**
     * Renders from the future, or from a copy of the cached list when the future is null. Each
     * inner list must hold at least four entries: index 0 trdr, 1 name, 2 trdbranch, 3 branch
     * name.
     */
    public void fillCustomerListView(CompletableFuture<List<List<String>>> customersListTask,boolean goOnItemClick) {

        List<List<String>> customersListTemp;

        if(customersListTask==null)
             customersListTemp=new ArrayList<>(customersList);
        else
             customersListTemp=customersListTask.join();

        // Create a new SimpleAdapter and set it to the ListView
        List<HashMap<String, String>> aList = new ArrayList<>();
        for (int i = 0; i < customersListTemp.size(); i++) {

            HashMap<String, String> hm = new HashMap<>();
            hm.put("trdr", customersListTemp.get(i).get(0));
            hm.put("customerName", customersListTemp.get(i).get(1));
            hm.put("trdbranch", customersListTemp.get(i).get(2));
            // A nonempty branch id prefixes the branch name with Υ: , so [12, Name, 3, Center]
            // shows Υ: Center, while a null or empty branch shows just Center.
            hm.put("branchName", customersListTemp.get(i).get(2) != null &&
                    !customersListTemp.get(i).get(2).equals("") ?
                    "Υ: " + customersListTemp.get(i).get(3) :
                    customersListTemp.get(i).get(3));
            aList.add(hm);

        }


        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), aList,
                R.layout.customers_textview, from, to);
        listview.setAdapter(simpleAdapter);

        /*  If the open-customer-if-one-result setting is true
        *   and only one customer appears from the search, then this customer is opened automatically. */

        if(goOnItemClick && openCustomerIfOneResult.equals("true") && customersListTemp.size()==1) {
            //License type 2: open the customer by clicking its name field
            if (new SharedPref().getLicenseType() == 2) {
                // Builds a fresh view for position 0 from the adapter and clicks its name field;
                // any exception is ignored.
                try {
                    View viewim = listview.getAdapter().getView(0, null, listview);
                    EditText editText = (EditText) viewim.findViewById(R.id.etListCustomers);
                    editText.performClick();
                } catch (Exception e) {
                }
            } else {
                // Otherwise the built row view and position 0 go to the controller, and this step
                // is skipped when the host returns no controller.
                View viewim = listview.getAdapter().getView(0, null, listview);
                if (custFragmnetInterface.getSoaction() != null) {
                    custFragmnetInterface.getSoaction().
                            dialogChooseAndStartAction(viewim, 0);
                }
            }

        }
    }

    /**
     * With true it reloads the page and asks the host to refresh its title before rendering; with
     * false it only re-renders the cached list.
     */
    public void refreshFragment(boolean refreshCustomersList){
        if (refreshCustomersList) {
            getCustomerList();
            if (custFragmnetInterface!=null)
                custFragmnetInterface.refreshPageTitle();
        }
        fillCustomerListView(CompletableFuture.completedFuture(this.customersList),false);
    }


    /**
     * The host activity implements this contract, and onAttach picks it up from the context.
     */
    public interface CustFragmnetInterface {
        CustomerMainPresenter getPresenter();

        SoactionController getSoaction();

        void refreshPageTitle();
    }

}
