/*
 * Backs an item browser of up to 11 screens, numbered 0 to 10. Each screen owns a plain item list
 * and a results LiveData that observers watch. reloadScreens loads the screen queries from the
 * database, replaces every results LiveData and fills the per-screen lists (loaded, busy, tasks,
 * page numbers, flags) with 11 slots; methods that index those lists need it to have run first.
 * Searches and filters push results into a screen and then call loadScreenItems, which runs
 * PriceRulesTask on a serial executor. addToCart checks stock, applies price rules and publishes a
 * SaleMtrlines through cartState.
 */
package com.erp.orders.viewmodels;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.misc.ActionRunnable;
import com.erp.orders.misc.ItemGroupLoader;
import com.erp.orders.misc.PriceRulesTask;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.BarcodeRulesSupplier;
import com.erp.orders.misc.OrdersHelper;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import dorvolin.ItemLookupConsumer;

public class ItemViewModel extends AndroidViewModel {

    /**
     * The itemViewModelAtLeastOneTimeLoaded key that reloadScreens stores here makes a recreated
     * instance reload its screens in the constructor.
     */
    final public SavedStateHandle savedState;
    final public boolean openDialogIfOneItem;
    /**
     * Backing lists, one per screen. setScreenItems clears and refills them in place, so any
     * reference held elsewhere stays current.
     */
    final public ArrayList<Mtrl> screen0Items, screen1Items,
            screen2Items, screen3Items, screen4Items, screen5Items, screen6Items,
            screen7Items, screen8Items, screen9Items, screen10Items, pendingItems, unusedItems;
    /**
     * Not final because reloadScreens swaps in new instances. Observers attached before a reload
     * keep the old instance, so they must fetch again through getScreenResults.
     */
    public MutableLiveData screen0Results, screen1Results,
            screen2Results, screen3Results, screen4Results, screen5Results, screen6Results,
            screen7Results, screen8Results, screen9Results, screen10Results;
    final public MutableLiveData itemCount;
    public MutableLiveData queryList;
    final public MutableLiveData loadingState, messageState, cartState, mtrlInfo;
    public MutableLiveData searchText;
    /**
     * Holds the task started by the single-screen path of loadScreenItems; runningTasks holds the
     * all-screens tasks, one slot per screen.
     */
    public PriceRulesTask currentTask;
    /**
     * Set to -1 by reloadScreens to mean no screen is selected; updateMtrlFlags checks its range
     * before indexing.
     */
    public int selectedScreen;
    /**
     * These lists are empty until reloadScreens adds one entry per screen; addToCart indexes
     * addedFlags by screen number.
     */
    public ArrayList<MutableLiveData> screenLoadingFlags, addedFlags;
    public ArrayList<PriceRulesTask> runningTasks;
    public ArrayList<Boolean> screenLoaded;
    final public ArrayList<BarcodeRule> tempItems;
    final public MutableLiveData initialState, loadResult, cartRefreshState;
    public ArrayList<Boolean> screenBusy;
    public boolean initialLoadDone;
    public int offset;
    public ScreenQuery currentQuery;
    public ArrayList<MutableLiveData> pageNumbers;

    public ItemViewModel(Application application, SavedStateHandle savedState) {
        super(application);
        this.savedState = savedState;

        SentryLogcatAdapter.e("AAA=====>", "ItemViewModel constructor");

        screen0Items = new ArrayList<>();
        screen1Items = new ArrayList<>();
        screen2Items = new ArrayList<>();
        screen3Items = new ArrayList<>();
        screen4Items = new ArrayList<>();
        screen5Items = new ArrayList<>();
        screen6Items = new ArrayList<>();
        screen7Items = new ArrayList<>();
        screen8Items = new ArrayList<>();
        screen9Items = new ArrayList<>();
        screen10Items = new ArrayList<>();
        pendingItems = new ArrayList<>();
        unusedItems = new ArrayList<>();

        screenLoaded = new ArrayList<>();
        runningTasks = new ArrayList<>();

        screenBusy = new ArrayList<>();
        tempItems = new ArrayList<>();

        currentQuery = new ScreenQuery();

        screen0Results = new MutableLiveData();
        screen1Results = new MutableLiveData();
        screen2Results = new MutableLiveData();
        screen3Results = new MutableLiveData();
        screen4Results = new MutableLiveData();
        screen5Results = new MutableLiveData();
        screen6Results = new MutableLiveData();
        screen7Results = new MutableLiveData();
        screen8Results = new MutableLiveData();
        screen9Results = new MutableLiveData();
        screen10Results = new MutableLiveData();
        itemCount = new MutableLiveData();
        queryList = new MutableLiveData();
        loadingState = new MutableLiveData();
        searchText = new MutableLiveData();
        messageState = new MutableLiveData();
        cartState = new MutableLiveData();
        pageNumbers = new ArrayList<>();
        mtrlInfo = new MutableLiveData();
        screenLoadingFlags = new ArrayList<>();
        initialState = new MutableLiveData();
        addedFlags = new ArrayList<>();
        loadResult = new MutableLiveData();
        cartRefreshState = new MutableLiveData();

        // touches AppUtils so its static state is initialised
        SimpleDateFormat dateFormat = OrdersHelper.dayMonthYearFormat;
        // Runs BarcodeRulesSupplier off the main thread and hands its result to ItemLookupConsumer
        // with this view model. The constructor does not wait for it.
        CompletableFuture.supplyAsync(new BarcodeRulesSupplier(1))
                .thenAccept(new ItemLookupConsumer(this, 0));
        // postValue may be called from any thread and delivers the value on the main thread.
        initialState.postValue(true);
        // Any setting value other than the exact string true leaves this false.
        openDialogIfOneItem = new SettingsManager().getOpenDialogIfOneItemResult().equals("true");
        // On first creation nothing is loaded here, so the caller must run reloadScreens. After
        // recreation, the saved flag triggers a reload at once.
        if (savedState.get("itemViewModelAtLeastOneTimeLoaded") != null) {
            reloadScreens();
        }
    }

    @Override
    public final void onCleared() {
    }

    /**
     * Cancels the 11 per-screen tasks and then the single-screen task, interrupting any that are
     * running. It expects runningTasks to hold 11 slots, as reloadScreens leaves it. Any exception
     * is swallowed and ends the method.
     */
    public final void cancelTasks() {
        try {
            for (int i = 0; i < 11; i++) {
                if (runningTasks.get(i) != null) {
                    runningTasks.get(i).cancel(true);
                }
            }
            if (currentTask != null) {
                currentTask.cancel(true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An index outside 0 to 10 yields a new empty list on each call, so writes to it are lost.
     */
    public final ArrayList getScreenItems(int screenNo) {
        switch (screenNo) {
            case 0:
                return screen0Items;

            case 1:
                return screen1Items;

            case 2:
                return screen2Items;

            case 3:
                return screen3Items;

            case 4:
                return screen4Items;

            case 5:
                return screen5Items;

            case 6:
                return screen6Items;

            case 7:
                return screen7Items;

            case 8:
                return screen8Items;

            case 9:
                return screen9Items;

            case 10:
                return screen10Items;

            default:
                return new ArrayList();
        }
    }

    /**
     * An index outside 0 to 10 returns a fresh MutableLiveData that no observer holds.
     */
    public final MutableLiveData getScreenResults(int screenNo) {
        switch (screenNo) {
            case 0:
                return screen0Results;

            case 1:
                return screen1Results;

            case 2:
                return screen2Results;

            case 3:
                return screen3Results;

            case 4:
                return screen4Results;

            case 5:
                return screen5Results;

            case 6:
                return screen6Results;

            case 7:
                return screen7Results;

            case 8:
                return screen8Results;

            case 9:
                return screen9Results;

            case 10:
                return screen10Results;

            default:
                return new MutableLiveData();
        }
    }

    /**
     * The item may enter the cart in these cases: always when the order series allows zero
     * balances; when getSpcs() is above 0, only if the database reports enough balance for one
     * unit; when remain mode is 1, only if the balance is positive; and otherwise always. On
     * success it prices the item and publishes the cart line through cartState; on failure it sets
     * a message.
     */
    public final void addToCart(int screenNo, Mtrl mtrl) {
        SoactionController sc = new SoactionController((OrdersApplication) getApplication());
        boolean canAddToTheCart = false;
        if (sc.getSale().getOrderSeries().allowZeroBalances()) {
            canAddToTheCart = true;
        } else {
            if (mtrl.getSpcs() > 0) {
                boolean matSearchResult = OrdersDatabase.getInstance().awaitInstance()
                        .hasEnoughBalance(mtrl.getSpcs(), 1.0F);
                // Each awaitInstance use in this method is followed by close on the shared
                // instance.
                OrdersDatabase.getInstance().close();
                if (matSearchResult) {
                    canAddToTheCart = true;
                }
            } else {
                if (mtrl.getRemainMode() == 1) {
                    if (mtrl.getBalance() > 0) {
                        canAddToTheCart = true;
                    }
                } else {
                    canAddToTheCart = true;
                }
            }
        }

        if (canAddToTheCart) {

            // The branch id is 0 when the controller reports no branch, and the quantity is the
            // recommended quantity cast to float. After this call, mtrl's discounts and final
            // price are read to build the cart line.
            OrdersDatabase.getInstance().awaitInstance().applyPriceRules(mtrl, sc.getCustomer().getTrdr(),
                    sc.isTrdbranch() ? sc.getCustomer().getTrdbranch().getTrdbranch() : 0, (float) mtrl.getRecommendedQty(),
                    sc.getSale().getOrderSeries().getPrcpolicymode(),
                    sc.getSale().getPayment().getPayment(), false, false);
            OrdersDatabase.getInstance().close();

            SaleMtrlines smpit = new SaleMtrlines();
            smpit.setMtrl(mtrl);
            smpit.setQty(String.valueOf(mtrl.getRecommendedQty()));
            smpit.setDiscount(mtrl.getPrcDiscount1());
            smpit.setDiscount2(mtrl.getPrcDiscount2());
            smpit.setDiscount3(mtrl.getPrcDiscount3());
            smpit.setValue(mtrl.getFinalPriceAfterRules());
            smpit.setPrcruleData(mtrl.getPrcruleData());
            // setValue requires the main thread. The added flag set next needs reloadScreens to
            // have filled addedFlags for this screen.
            cartState.setValue(smpit);
            addedFlags.get(screenNo).setValue(true);
        } else {
            // Items with getSpcs() above 0 get a different message from other items.
            if (mtrl.getSpcs() > 0) {
                messageState.setValue("Κάποιο από τα είδη του σετ δεν έχει υπόλοιπο.");
            } else {
                messageState.setValue("Το είδος δεν έχει υπόλοιπο.");
            }
        }
    }

    /**
     * Order matters. Running tasks are cancelled before their lists are replaced. Every results
     * LiveData is recreated, so views must read them again through getScreenResults.
     */
    public final void reloadScreens() {
        cancelTasks();

        String usergroups = new SoactionController((OrdersApplication) getApplication()).getItemQueriesCode();

        screen0Results = new MutableLiveData();
        screen1Results = new MutableLiveData();
        screen2Results = new MutableLiveData();
        screen3Results = new MutableLiveData();
        screen4Results = new MutableLiveData();
        screen5Results = new MutableLiveData();
        screen6Results = new MutableLiveData();
        screen7Results = new MutableLiveData();
        screen8Results = new MutableLiveData();
        screen9Results = new MutableLiveData();
        screen10Results = new MutableLiveData();
        queryList = new MutableLiveData();

        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Loads screen queries of types 0 and 2, limited by the user-group code. A query's
        // position in this list is the screen number used by the other methods.
        queryList.setValue(db.getItemQueries("0,2", usergroups));
        ArrayList<ScreenQuery> q = db.getItemQueries(ApiConfig.itemSearchQueryType, "");
        // Falls back to an empty ScreenQuery when no query of the search type exists.
        currentQuery = (q.size() > 0) ? q.get(0) : new ScreenQuery();
        OrdersDatabase.getInstance().close();
        // With this flag saved, a recreated view model calls this method from its constructor.
        savedState.set("itemViewModelAtLeastOneTimeLoaded", true);
        loadingState.setValue(false);
        currentTask = null;

        screenLoaded = new ArrayList<>();
        runningTasks = new ArrayList<>();
        screenBusy = new ArrayList<>();
        pageNumbers = new ArrayList<>();
        screenLoadingFlags = new ArrayList<>();
        addedFlags = new ArrayList<>();
        // Gives each list one slot per screen: items emptied, not loaded, no task, not busy, page
        // 1, and loading and added flags false.
        for (int i = 0; i < 11; i++) {
            setScreenItems(i, new ArrayList());
            screenLoaded.add(false);
            runningTasks.add(null);
            screenBusy.add(false);
            pageNumbers.add(new MutableLiveData<>(1));
            screenLoadingFlags.add(new MutableLiveData<>(false));
            addedFlags.add(new MutableLiveData<>(false));
        }
        selectedScreen = -1;

        SoactionController sc = new SoactionController((OrdersApplication) getApplication());
        // Screen groups load only when the CRM has a customer whose trdr is at least 1. The loader
        // runs on the parallel thread pool.
        if (sc.getCrm() != null && sc.getCrm().getCustomer() != null
                && sc.getCrm().getCustomer().getTrdr().getTrdr() >= 1) {
            ItemGroupLoader loader = new ItemGroupLoader(usergroups, this);
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[0]);
        }
    }

    /**
     * A negative screenNo only records the search text. Otherwise the search wraps the first query
     * of the ApiConfig.itemSearchQueryType kind.
     */
    public final void searchInScreen(int screenNo, String query) {
        searchText.setValue(query);
        if (screenNo > -1) {
            // The database query runs on the calling thread. Its results replace the screen's
            // LiveData value, and price rules then run for that screen alone because screenNo is
            // not negative.
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            ArrayList<ScreenQuery> q = db.getItemQueries(ApiConfig.itemSearchQueryType, "");
            ScreenQuery wrappingQuery = (q.size() > 0) ? q.get(0) : new ScreenQuery();
            ArrayList<Mtrl> results = db.getMtrlList(OrdersHelper.buildSearchQuery(wrappingQuery, query, "", false));
            OrdersDatabase.getInstance().close();
            setScreenResults(screenNo, results);
            loadScreenItems(screenNo, false);
        }
    }

    /**
     * With search text, the screen is marked busy, gets filtered results and gets a single-screen
     * task. With empty text, the full item list is restored and loadScreenItems(-1, false)
     * restarts tasks for every type-0 screen not yet loaded. In both cases previousPage is
     * appended to pendingItems.
     */
    public final void applySearchFilter(int screenNo, String searchQuery, ArrayList previousPage) {
        cancelTasks();
        if (!TextUtils.isEmpty(searchQuery)) {
            screenBusy.set(screenNo, true);
            setScreenResults(screenNo, queryFilteredItems(screenNo, searchQuery));
            loadScreenItems(screenNo, true);
        } else {
            loadingState.setValue(false);
            setScreenResults(screenNo, getScreenItems(screenNo));
            loadScreenItems(-1, false);
            screenBusy.set(screenNo, false);
        }
        if (previousPage.size() > 0) {
            pendingItems.addAll(previousPage);
        }
    }

    /**
     * The codes sent for type-2 screens come from searchText, not from query, with 0 when
     * searchText is empty. Screens of other types always send 0.
     */
    public final ArrayList<Mtrl> queryFilteredItems(int screenNo, String query) {
        String trdbsCodes;

        if (TextUtils.isEmpty((CharSequence) searchText.getValue())) {
            trdbsCodes = "0";
        } else {
            trdbsCodes = (String) searchText.getValue();
        }
        SoactionController sc = new SoactionController((OrdersApplication) getApplication());
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Filters come from the screen's own query when it is type 0 and allows filters in search,
        // and from currentQuery when the screen is type 2 and currentQuery allows them. Otherwise
        // the search gets a null query. Example: a type-2 screen whose currentQuery disallows
        // filters searches with null but still passes trdbsCodes.
        ArrayList<Mtrl> results =
                (queryList.getValue() != null && ((ArrayList<ScreenQuery>) queryList.getValue()).size() > 0
                        && ((((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).getType() == 0
                        && ((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).useFiltersInSearch())
                        || (((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).getType() == 2
                        && currentQuery.useFiltersInSearch())))
                        ? db.searchMtrl(query, (((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).getType() == 2)
                        ? currentQuery : ((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo),
                        (((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).getType() == 2) ? trdbsCodes : "0",
                        sc.getSale().getOrderSeries().getSearchWhereFields(),
                        sc.getSale().getOrderSeries().getSearchOtherFields(),
                        "")
                        : db.searchMtrl(query, null,
                        (((ArrayList<ScreenQuery>) queryList.getValue()).get(screenNo).getType() == 2) ? trdbsCodes : "0",
                        sc.getSale().getOrderSeries().getSearchWhereFields(),
                        sc.getSale().getOrderSeries().getSearchOtherFields(),
                        "");
        OrdersDatabase.getInstance().close();
        return results;
    }

    /**
     * Clears and refills the existing list in place, so code holding a reference sees the new
     * contents. An unknown index is ignored.
     */
    public final void setScreenItems(int screenNo, List items) {
        switch (screenNo) {
            case 0:
                screen0Items.clear();
                screen0Items.addAll(items);
                break;

            case 1:
                screen1Items.clear();
                screen1Items.addAll(items);
                break;

            case 2:
                screen2Items.clear();
                screen2Items.addAll(items);
                break;

            case 3:
                screen3Items.clear();
                screen3Items.addAll(items);
                break;

            case 4:
                screen4Items.clear();
                screen4Items.addAll(items);
                break;

            case 5:
                screen5Items.clear();
                screen5Items.addAll(items);
                break;

            case 6:
                screen6Items.clear();
                screen6Items.addAll(items);
                break;

            case 7:
                screen7Items.clear();
                screen7Items.addAll(items);
                break;

            case 8:
                screen8Items.clear();
                screen8Items.addAll(items);
                break;

            case 9:
                screen9Items.clear();
                screen9Items.addAll(items);
                break;

            case 10:
                screen10Items.clear();
                screen10Items.addAll(items);
                break;

            default:
                break;
        }
    }

    /**
     * Uses setValue, so this must run on the main thread. An unknown index does nothing.
     */
    public final void setScreenResults(int screenNo, List results) {
        switch (screenNo) {
            case 0:
                screen0Results.setValue(results);
                break;

            case 1:
                screen1Results.setValue(results);
                break;

            case 2:
                screen2Results.setValue(results);
                break;

            case 3:
                screen3Results.setValue(results);
                break;

            case 4:
                screen4Results.setValue(results);
                break;

            case 5:
                screen5Results.setValue(results);
                break;

            case 6:
                screen6Results.setValue(results);
                break;

            case 7:
                screen7Results.setValue(results);
                break;

            case 8:
                screen8Results.setValue(results);
                break;

            case 9:
                screen9Results.setValue(results);
                break;

            case 10:
                screen10Results.setValue(results);
                break;

            default:
                break;
        }
    }

    /**
     * Nothing runs unless the CRM has a customer whose trdr is at least 1. A non-negative
     * screenNo, or onlyCurrentScreen, starts one PriceRulesTask for that screen. Otherwise one
     * task starts for each type-0 query among the first 11 that is not marked loaded. All tasks
     * run one after another on the serial executor, each given the screen's current results, which
     * may be null.
     */
    public final void loadScreenItems(int screenNo, boolean onlyCurrentScreen) {
        SoactionController sc = new SoactionController((OrdersApplication) getApplication());
        if (sc.getCrm() != null && sc.getCrm().getCustomer() != null
                && sc.getCrm().getCustomer().getTrdr().getTrdr() >= 1) {
            PriceRulesTask.ItemHolder handler = new PriceRulesTask.ItemHolder();
            handler.viewModel = this;
            handler.onlyCurrentScreen = onlyCurrentScreen;
            handler.screenNo = screenNo;
            if (onlyCurrentScreen || screenNo > -1) {
                loadingState.setValue(true);
                currentTask = new PriceRulesTask(screenNo, ((OrdersApplication) getApplication()).crm, handler);
                currentTask.executeOnExecutor(
                        AsyncTask.SERIAL_EXECUTOR, new List[]{(List) getScreenResults(screenNo).getValue()});
            } else {
                // Example: for queries of types 0, 2, 0 with screen 0 already loaded, a task
                // starts only for screen 2.
                for (int j = 0; j < ((ArrayList<ScreenQuery>) queryList.getValue()).size(); j++) {
                    if (j < 11 && ((ArrayList<ScreenQuery>) queryList.getValue()).get(j).getType() == 0) {
                        if (!screenLoaded.get(j)) {
                            loadingState.setValue(true);
                            runningTasks.set(j, new PriceRulesTask(j, ((OrdersApplication) getApplication()).crm, handler));
                            runningTasks.get(j).executeOnExecutor(
                                    AsyncTask.SERIAL_EXECUTOR, new List[]{(List) getScreenResults(j).getValue()});
                        }
                    }
                }
            }
        }
    }

    /**
     * The copied lists hold the same Mtrl objects, so setting the favorite and cart flags also
     * changes the originals. In each list only the first item matching by equals is updated.
     */
    public final void updateMtrlFlags(Mtrl mtrl) {
        // When the setting is exactly true, only selectedScreen is updated, and only when it is
        // between 0 and 10.
        if (new SettingsManager().getUpdateOnlyCurrentScreen().equals("true")) {
            if (selectedScreen > -1 && selectedScreen < 11) {
                ArrayList<Mtrl> tempResult, tempResult2;

                if (getScreenResults(selectedScreen).getValue() != null) {
                    tempResult = new ArrayList<>((List) getScreenResults(selectedScreen).getValue());
                } else {
                    tempResult = new ArrayList<>();
                }
                for (int i = 0; i < tempResult.size(); i++) {
                    if (tempResult.get(i).equals(mtrl)) {
                        tempResult.get(i).setFavorite(mtrl.isFavorite());
                        tempResult.get(i).setAddedToCart(mtrl.isAddedToCart());
                        break;
                    }
                }
                setScreenResults(selectedScreen, tempResult);

                tempResult2 = new ArrayList<>(getScreenItems(selectedScreen));
                for (int i = 0; i < tempResult2.size(); i++) {
                    if (tempResult2.get(i).equals(mtrl)) {
                        tempResult2.get(i).setFavorite(mtrl.isFavorite());
                        tempResult2.get(i).setAddedToCart(mtrl.isAddedToCart());
                        break;
                    }
                }
                setScreenItems(selectedScreen, tempResult2);
            }
        } else {
            for (int j = 0; j < ((ArrayList<ScreenQuery>) queryList.getValue()).size(); j++) {
                // A screen is updated when its query is type 0. When the selected screen's query
                // is type 2, every screen among the first 11 is updated.
                if (j < 11 && (((ArrayList<ScreenQuery>) queryList.getValue()).get(j).getType() == 0
                        || (selectedScreen > -1 && ((ArrayList<ScreenQuery>) queryList.getValue()).get(selectedScreen).getType() == 2))) {
                    ArrayList<Mtrl> tempResult, tempResult2;

                    if (getScreenResults(j).getValue() != null) {
                        tempResult = new ArrayList<>((List) getScreenResults(j).getValue());
                    } else {
                        tempResult = new ArrayList<>();
                    }
                    for (int i = 0; i < tempResult.size(); i++) {
                        if (tempResult.get(i).equals(mtrl)) {
                            tempResult.get(i).setFavorite(mtrl.isFavorite());
                            tempResult.get(i).setAddedToCart(mtrl.isAddedToCart());
                            break;
                        }
                    }
                    // Results go through ActionRunnable posted to the main looper, not through
                    // setScreenResults, so the LiveData change happens on the main thread. The
                    // items list below is refilled directly.
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, j, tempResult, 2));

                    tempResult2 = new ArrayList<>(getScreenItems(j));
                    for (int i = 0; i < tempResult2.size(); i++) {
                        if (tempResult2.get(i).equals(mtrl)) {
                            tempResult2.get(i).setFavorite(mtrl.isFavorite());
                            tempResult2.get(i).setAddedToCart(mtrl.isAddedToCart());
                            break;
                        }
                    }
                    setScreenItems(j, tempResult2);
                }
            }
        }
    }
}
