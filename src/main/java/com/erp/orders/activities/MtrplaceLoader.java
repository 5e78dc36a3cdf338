/*
 * Looks up one storage-place row by its code and returns it from call as a Mtrplace, so the lookup
 * can be handed to anything that runs a Callable. The shared database instance is awaited first,
 * so call can block until it is ready.
 */
package com.erp.orders.activities;

import android.database.Cursor;

import com.erp.orders.entity.Mtrplace;

import java.util.concurrent.Callable;

import database.OrdersDatabase;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class MtrplaceLoader implements Callable {

  public final String code;

  public MtrplaceLoader(final String code) {
    this.code = code;
  }

  @Override
  public Object call() {
    // When no row matches, the blank object is returned, so callers get an empty Mtrplace rather
    // than null.
    final Mtrplace mtrplace = new Mtrplace();
    final OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
    final String sql = "SELECT * FROM ccccbmtrplace WHERE code = ?";
    // The code is bound as a query argument, try-with-resources closes the cursor, and only the
    // first matching row is read.
    try (Cursor cursor = db.db.rawQuery(sql, new String[]{code})) {
      if (cursor != null && cursor.moveToFirst()) {
        mtrplace.setCcccbmtrplace(cursor.getInt(cursor.getColumnIndex("ccccbmtrplace")));
        mtrplace.setCode(cursor.getString(cursor.getColumnIndex("code")));
        mtrplace.setMtrl(cursor.getString(cursor.getColumnIndex("mtrl")));
        mtrplace.setMirror(cursor.getInt(cursor.getColumnIndex("mirror")));
      }
    }
    return mtrplace;
  }
}
