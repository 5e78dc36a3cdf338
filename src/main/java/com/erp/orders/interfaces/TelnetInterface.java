/*
 * Two string callbacks: onPostExecute for a finished result and onScan for a scan result.
 */
package com.erp.orders.interfaces;

public interface TelnetInterface {

    void onPostExecute(String result);
    void onScan(String result);
}
