/*
 * A Supplier that loads one branch row matching both a branch id and a trader id, left-joining the
 * payment and shipment tables so the branch's payment and shipment objects carry their names.
 * get() builds a new Trdbranch on every call and copies each column into it by name. When
 * trdbranchId is zero or negative no query runs and the freshly constructed object is returned;
 * the same happens when no row matches. Because the joins are left joins, a branch whose payment
 * or shipment code has no matching row is still loaded, with that joined name column null.
 */
package app.dbloader;

import database.OrdersDatabase;

import android.database.Cursor;

import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Trdbranch;

import java.util.function.Supplier;

public final class TrdbranchLoader implements Supplier {
    public final int trdbranchId;
    public final int trdrId;

    public TrdbranchLoader(int trdbranchId, int trdrId) {

        this.trdbranchId = trdbranchId;
        this.trdrId = trdrId;
    }

    @Override
    public final Object get() {
        Trdbranch trdbranch = new Trdbranch();
        // Ids of 0 or below skip the database entirely; trdrId is not checked here.
        if(trdbranchId > 0){
            // Both trdbranch.* and the joined tables have a name column, which is why the joined
            // names are aliased to paymentName and shipmentName; setName below reads the branch's
            // own name.
            String sqlQuery = "select trdbranch.*, payment.name as paymentName, shipment.name as shipmentName " +
                    "from trdbranch left join payment on trdbranch.payment = payment.payment " +
                    "left join shipment on trdbranch.shipment = shipment.shipment " +
                    "where trdbranch = " + trdbranchId + " and trdr = " + trdrId;
            try(OrdersDatabase dbw = OrdersDatabase.getInstance().awaitInstance(); Cursor myCursor = dbw.rawQuery(sqlQuery)) {
                if(myCursor != null) {
                    myCursor.moveToFirst();
                    // Should more than one row match, each row overwrites the same object's
                    // fields, leaving the values from the last row.
                    while (myCursor.isAfterLast() == false) {
                        trdbranch.setTrdbranch(myCursor.getInt(myCursor.getColumnIndex("trdbranch")));
                        trdbranch.setCode(myCursor.getString(myCursor.getColumnIndex("code")));
                        trdbranch.setName(myCursor.getString(myCursor.getColumnIndex("name")));
                        trdbranch.setAddress(myCursor.getString(myCursor.getColumnIndex("address")));
                        trdbranch.setIrsdata(myCursor.getString(myCursor.getColumnIndex("irsdata")));
                        trdbranch.setCity(myCursor.getString(myCursor.getColumnIndex("city")));
                        trdbranch.setZip(myCursor.getString(myCursor.getColumnIndex("zip")));
                        trdbranch.setPhone1(myCursor.getString(myCursor.getColumnIndex("phone1")));
                        trdbranch.setPhone2(myCursor.getString(myCursor.getColumnIndex("phone2")));
                        trdbranch.setSocarrier(myCursor.getInt(myCursor.getColumnIndex("socarrier")));
                        trdbranch.setEmail(myCursor.getString(myCursor.getColumnIndex("email")));
                        trdbranch.setLatitude(myCursor.getString(myCursor.getColumnIndex("latitude")));
                        trdbranch.setLongitude(myCursor.getString(myCursor.getColumnIndex("longitude")));
                        trdbranch.setLbal(myCursor.getDouble(myCursor.getColumnIndex("lbal")));
                        trdbranch.setPbal(myCursor.getDouble(myCursor.getColumnIndex("pbal")));
                        trdbranch.setTbal(myCursor.getDouble(myCursor.getColumnIndex("tbal")));
                        trdbranch.setDbal(myCursor.getDouble(myCursor.getColumnIndex("dbal")));
                        // The fid column is the one stored through setCcccbfid.
                        trdbranch.setCcccbfid(myCursor.getString(myCursor.getColumnIndex("fid")));
                        trdbranch.setVatsts(myCursor.getInt(myCursor.getColumnIndex("vatsts")));
                        trdbranch.setTrdbranchFld1(myCursor.getString(myCursor.getColumnIndex("trdbranchFld1")));
                        trdbranch.setTrdbranchFld2(myCursor.getString(myCursor.getColumnIndex("trdbranchFld2")));
                        trdbranch.setTrdbranchFld3(myCursor.getString(myCursor.getColumnIndex("trdbranchFld3")));
                        trdbranch.setTrdbranchFld4(myCursor.getString(myCursor.getColumnIndex("trdbranchFld4")));
                        trdbranch.setTrdbranchFld5(myCursor.getString(myCursor.getColumnIndex("trdbranchFld5")));
                        trdbranch.setTrdbranchFld6(myCursor.getString(myCursor.getColumnIndex("trdbranchFld6")));
                        trdbranch.setTrdbranchFld7(myCursor.getString(myCursor.getColumnIndex("trdbranchFld7")));
                        trdbranch.setTrdbranchFld8(myCursor.getString(myCursor.getColumnIndex("trdbranchFld8")));
                        trdbranch.setTrdbranchFld9(myCursor.getString(myCursor.getColumnIndex("trdbranchFld9")));
                        trdbranch.setTrdbranchFld10(myCursor.getString(myCursor.getColumnIndex("trdbranchFld10")));
                        // Payment is built from the branch's own payment code plus the joined
                        // name; with no matching payment row the code is still set and paymentName
                        // is null.
                        trdbranch.setPayment( new Payment(myCursor.getInt(myCursor.getColumnIndex("payment")),myCursor.getString(myCursor.getColumnIndex("paymentName"))));
                        // Shipment follows the same pattern, using the branch's shipment code and
                        // the joined shipmentName.
                        trdbranch.setShipment(new Shipment(myCursor.getInt(myCursor.getColumnIndex("shipment")),myCursor.getString(myCursor.getColumnIndex("shipmentName"))));

                        myCursor.moveToNext();
                    }
                }

            }
        }

        // The same object is returned whether or not a row was found, so callers cannot tell the
        // two cases apart by null.
        return trdbranch;

    }
}
