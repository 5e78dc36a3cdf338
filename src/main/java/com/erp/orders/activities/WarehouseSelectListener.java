/*
 * Spinner selection handler that writes the picked warehouse or order series into the current WMS
 * document held by the activity's controller.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.AdapterView;

import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Whouse;

import java.util.ArrayList;
import java.util.List;

public final class WarehouseSelectListener implements AdapterView.OnItemSelectedListener {
   // 0: first warehouse, 1: second warehouse, otherwise order series
   public final int index;
   public final List items;
   public final ActivityWms wms;

   public WarehouseSelectListener(ActivityWms wms, List items, int index) {
      this.index = index;
      this.wms = wms;
      this.items = items;
   }

   private final void nothingSelectedWhouse1(AdapterView parent) {
   }

   private final void nothingSelectedSeries(AdapterView parent) {
   }

   private final void nothingSelectedWhouse2(AdapterView parent) {
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch(this.index) {
      case 0:
         // position 0 is the empty entry
         if (position > 0) {
            // Position p maps to items[p - 1], so position 2 sets the second warehouse in items;
            // choosing the empty entry leaves the previous choice unchanged.
            this.wms.controller.getCrm().getWmsFindoc().setWhouse1((Whouse)this.items.get(position - 1));
         }
         break;
      case 1:
         if (position > 0) {
            this.wms.controller.getCrm().getWmsFindoc().setWhouse2((Whouse)this.items.get(position - 1));
         }
         break;
      default:
         // The series spinner has no empty entry, so position indexes items directly; items must
         // be an ArrayList here.
         this.wms.controller.getCrm().getWmsFindoc().setOrderSeries((OrderSeries)((ArrayList)this.items).get(position));
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      // Clearing the selection changes nothing in the document, whatever the index.
      switch(this.index) {
      case 0:
         return;
      case 1:
         return;
      default:
      }
   }
}
