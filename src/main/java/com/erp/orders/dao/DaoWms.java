package com.erp.orders.dao;

import android.database.Cursor;

import com.erp.orders.entity.Mtrplace;

import database.OrdersDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Static queries over the WMS tables. Each method opens the shared OrdersDatabase instance and
 * closes it before returning.
 */
public class DaoWms {

    /**
     * Every storage place, with its id and code.
     */
    public static List<Mtrplace> getAllCcccBMtrPlace() {
        List<Mtrplace> places = new ArrayList<>();
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery("select ccccbmtrplace, code from ccccbmtrplace order by code");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mtrplace place = new Mtrplace();
                place.setCcccbmtrplace(cursor.getInt(cursor.getColumnIndex("ccccbmtrplace")));
                place.setCode(cursor.getString(cursor.getColumnIndex("code")));
                places.add(place);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return places;
    }

    /**
     * tpdUse of the item's lot with this code; 0 when there is no such lot.
     */
    public static int getTpdUse(int mtrl, String mtrlotCode) {
        int tpdUse = 0;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(
                "select ifnull((select ifnull(tpdUse, 0) from mtrlot where mtrl = ? and code = ?), 0) as tpduse",
                String.valueOf(mtrl), mtrlotCode);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                tpdUse = cursor.getInt(0);
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return tpdUse;
    }
}
