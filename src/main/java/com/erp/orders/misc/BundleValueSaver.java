/*
 * Consumer that takes a SharedPreferences.Editor, stores the given string under "bundleObj" and
 * commits it with apply(), which writes asynchronously.
 */
package com.erp.orders.misc;

import android.content.SharedPreferences;

import java.util.function.Consumer;

public final class BundleValueSaver implements Consumer {
   public final String value;

   public BundleValueSaver(String value) {
      this.value = value;
   }

   @Override
   public final void accept(Object o) {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)o;
      editor.putString("bundleObj", this.value);
      editor.apply();
   }
}
