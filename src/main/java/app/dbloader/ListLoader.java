/*
 * A Supplier that fills a caller-supplied list with rows from one of three lookup tables chosen by
 * kind: 0 reads whouse, 1 reads payment, and any other value reads shipment. get() appends to the
 * list given to the constructor and returns that same list, keeping its existing contents, so
 * calling it twice adds the rows twice. Each load opens the database through
 * OrdersDatabase.getInstance().awaitInstance() and runs one raw query; try-with-resources closes
 * both the database handle and the cursor when the load ends, even on an exception.
 */
package app.dbloader;

import database.OrdersDatabase;

import android.database.Cursor;

import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Whouse;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * 
 * first one = wharehouse
 * secount one = payment
 *
 * third one = shipment
 *
 */
public final class ListLoader implements Supplier {
    public final int kind;


    public ListLoader(ArrayList result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    /**
     * Shared with the caller and mutated by every get() call.
     */
    public final ArrayList result;

    @Override
    public final Object get() {
        // The default branch catches every value other than 0 and 1, negatives included, so those
        // all load shipments.
        switch (kind){
            case 0 : return loadWharehouse(this.result);
            case 1 :return loadPayments(this.result);
            default:return loadShipments(this.result);
        }

    }

    private Object loadShipments(ArrayList result) {
        String sqlQuery = "select shipment, name from  shipment";
        try(OrdersDatabase dbw = OrdersDatabase.getInstance().awaitInstance(); Cursor myCursor = dbw.rawQuery(sqlQuery)){
            if(myCursor != null) {
                // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the
                // loop adds nothing and the list is returned unchanged.
                myCursor.moveToFirst();
                while (myCursor.isAfterLast() == false) {
                    Shipment shipment = new Shipment();
                    shipment.setShipemnt(myCursor.getInt(myCursor.getColumnIndex("shipment")));
                    shipment.setName(myCursor.getString(myCursor.getColumnIndex("name")));
                    result.add(shipment);
                    myCursor.moveToNext();
                }
            }
        }


        return result;
    }

    private Object loadPayments(ArrayList result) {
        String sqlQuery = "select payment, name from  payment";
        try(OrdersDatabase dbw = OrdersDatabase.getInstance().awaitInstance(); Cursor myCursor = dbw.rawQuery(sqlQuery)){
            if(myCursor != null) {
                myCursor.moveToFirst();
                while (myCursor.isAfterLast() == false) {
                    Payment paymentItem = new Payment();
                    paymentItem.setPayment(myCursor.getInt(myCursor.getColumnIndex("payment")));
                    paymentItem.setName(myCursor.getString(myCursor.getColumnIndex("name")));
                    result.add(paymentItem);
                    myCursor.moveToNext();
                }
            }
        }


        return result;
    }

    private Object loadWharehouse(ArrayList result) {
        // Only the whouse, shortcut and name columns are read, each looked up by name on every
        // row; other columns of the table are ignored.
        String sqlQuery = "select * from whouse";
        try(OrdersDatabase dbw = OrdersDatabase.getInstance().awaitInstance(); Cursor myCursor = dbw.rawQuery(sqlQuery)){
            if(myCursor != null) {
                myCursor.moveToFirst();
                while (myCursor.isAfterLast() == false) {
                    Whouse whouse = new Whouse();
                    whouse.setWhouse(myCursor.getInt(myCursor.getColumnIndex("whouse")));
                    whouse.setShortcut(myCursor.getString(myCursor.getColumnIndex("shortcut")));
                    whouse.setName(myCursor.getString(myCursor.getColumnIndex("name")));
                    result.add(whouse);
                    myCursor.moveToNext();
                }
            }
        }


        return result;
    }
}
