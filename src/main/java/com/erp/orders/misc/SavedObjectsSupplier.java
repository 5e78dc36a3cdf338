/*
 * Reads saved state from SharedPreferences, the mode choosing what: 0 the quick-insert progress
 * map, 1 the saved Crm, 2 an editor for the "SavedObjects" file, anything else a Boolean from the
 * "SettingsActivity" file. Modes 0 and 1 decode JSON with Gson and fall back quietly when the key
 * is missing or the text is unreadable.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.entity.Crm;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class SavedObjectsSupplier implements Supplier {
   public final int mode;
   public final Context context;

   public SavedObjectsSupplier(Context context, int mode) {
      this.mode = mode;
      this.context = context;
   }

   @Override
   public final Object get() {
      switch (mode) {
         case 0:
            {
               Map map = new HashMap<>();
               String json = context.getSharedPreferences("SavedObjects", 0).getString("quickInsertProgress", "");
               if (!TextUtils.isEmpty(json)) {
                  try {
                     // The token's full generic type lets Gson build Integer keys and Mtrl list
                     // elements.
                     map = (Map) new Gson().fromJson(json, new MtrlMapTypeToken().getType());
                  } catch (Exception e) {
                     // unreadable data: fall back to the empty map
                  }
               }
               return map;
            }
         case 1:
            {
               String json = context.getSharedPreferences("SavedObjects", 0).getString("crmObj", "");
               if (!TextUtils.isEmpty(json)) {
                  try {
                     return (Crm) new Gson().fromJson(json, Crm.class);
                  } catch (Exception e) {
                     // unreadable data: treated as no saved object
                  }
               }
               // Missing, empty or unreadable crmObj data all return null.
               return null;
            }
         case 2:
            return context.getSharedPreferences("SavedObjects", 0).edit();
         default:
            {
               // The context must be an AppCompatActivity, or the cast throws ClassCastException.
               SharedPreferences sharedPreferences = ((AppCompatActivity) context)
                     .getSharedPreferences("SettingsActivity", 0);
               // True when either "salesman" or "prsnName" is absent; otherwise true only for a
               // salesman value above 0, e.g. a stored 0 gives false.
               return sharedPreferences.contains("salesman") && sharedPreferences.contains("prsnName")
                     ? Boolean.valueOf(sharedPreferences.getInt("salesman", 0) > 0) : Boolean.TRUE;
            }
      }
   }
}
