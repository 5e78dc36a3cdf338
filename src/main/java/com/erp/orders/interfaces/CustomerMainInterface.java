/*
 * Defines the View and Presenter contract for the customer main screen. The presenter downloads
 * from the server, sends to it, loads customers per screen and handles searches, and reports back
 * through View callbacks such as onSyncFinished, refreshListView and showSnackBar. Lookups that
 * return CompletableFuture let the view wait on the result without blocking the caller. The toggle
 * methods let the presenter show or hide single navigation menu items.
 */
package com.erp.orders.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.erp.orders.OrdersApplication;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CustomerMainInterface {

    public interface View {

        void showSnackBar(String message);

        /**
         * Takes an int id, as the presenter's downloadSocarrierCustomersMove does.
         */
        void askForDownloadSocarrierMoves(int id);

        void openWms(boolean hasMultipleWarehouses);

        void showDeviceDetails(String version, String timestamp, String androidVer);

        /**
         * Receives the sync status, a count and any error text in a single call.
         */
        void onSyncFinished(int status, int selfExecutorsCount, String s1Errors);

        void showAlertDialog(String message);

        /**
         * The rows arrive through the future, so the list can be filled once the future completes.
         */
        void refreshListView(CompletableFuture<List<List<String>>> count, int currentScreen, boolean clearList);

        /**
         * The list is passed as rows of strings, together with a type string.
         */
        void showSocarriers(List<List<String>> socarriersList, String type);

        void toggleRoutesNavMenuChoice(boolean hasOpenRouting);

        void showErrorScreen(Bundle savedInstanceState);

        void toggleCalendarMenuChoice(boolean hideCalendarMenuItem);

        void toggleCostsNavMenuChoice(boolean hidePrcrdataMenuItem);

        void toggleMailNavMenuChoice(boolean hideMailMenuItem);

        void toggleSocarrierMenuChoice(boolean isMultipleFinstores);

        void toggleWmsNavMenuChoice(boolean hideWmsMenuItem);
    }

    public interface Presenter {
        void downloadFromServer(OrdersApplication ordersApplication);

        void sendEmail();

        void sendToServer();

        void downloadSocarrierCustomersMove(int id);

        void createPoints(float circleDiameter, float distanceFromPrevious);

        /**
         * The presenter is handed the View and Activity here rather than holding them, along with
         * a long delay.
         */
        void refresh(View view, Activity activity, long delay);

        CompletableFuture<List<List<String>>> getScreenCustomers(int currentScreen, String query);

        /**
         * Completes with no value once the menu item toggles have been applied.
         */
        CompletableFuture<Void> toggleNavigationMenuItems();

        int getFirstScreen();

        int getScreensNumber();

        String getScreenTitle(int currentScreen, long countOfOpenOrders);

        CompletableFuture<Boolean> hasRouting();

        void getSocarriers();

        void searchCustomers(String query, int ord, int currentScreen);

        /**
         * Takes the id and name of the chosen entry from the list sent to showSocarriers.
         */
        void onSocarrierSelected(int id, String name);

        void showDeviceDetails();
        boolean hasScreenGps(int screen);
        boolean keepKeyboardOpen();
        boolean hasNewCustomerXml();
        int getJobsBundleFlag();
        boolean toggleErrorScreen();
    }
}
