/*
 * Supplies barcode parsing rules read from the XML text kept in SettingsManager, or a new
 * DateParseException object when mode is 0. Any other mode deserializes the rules with Simple
 * XML's Persister, then gives each rule a last check index: the highest end position among its
 * four fields.
 */
package com.erp.orders.misc;

import android.text.TextUtils;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.BarcodeRules;

import errors.DateParseException;

import java.util.function.Supplier;

import org.simpleframework.xml.core.Persister;

public final class BarcodeRulesSupplier implements Supplier {
   public final int mode;

   public BarcodeRulesSupplier(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object get() {
      switch(mode) {
         case 0:
            return new DateParseException("Date list is empty");
         default:
            String data = new SettingsManager().getBarcodeRules();
            BarcodeRules rules;
            // Missing or empty settings text yields a new empty BarcodeRules and skips the index
            // pass.
            if (TextUtils.isEmpty(data)) {
               rules = new BarcodeRules();
            } else {
               Persister persister = new Persister();
               rules = new BarcodeRules();
               try {
                  rules = persister.read(BarcodeRules.class, data);
               } catch (Exception e) {
                  // A parse failure only prints the stack trace, so the empty BarcodeRules created
                  // above is what gets returned.
                  e.printStackTrace();
               }

               // Store the highest barcode position any part of the rule reads
               for(BarcodeRule rule : rules.getBarcodeRules()) {
                  // Each end is start + size - 1; e.g. mtrlCode start 2 size 5 ends at 6 and
                  // weightCode start 7 size 5 ends at 11, so 11 is kept unless a later field ends
                  // higher.
                  int maxIndex = rule.getMtrlCode().getStart() + rule.getMtrlCode().getSize() - 1;
                  int end = rule.getWeightCode().getStart() + rule.getWeightCode().getSize() - 1;
                  if (end > maxIndex) {
                     maxIndex = end;
                  }

                  end = rule.getWeightQty().getStart() + rule.getWeightQty().getSize() - 1;
                  if (end > maxIndex) {
                     maxIndex = end;
                  }

                  end = rule.getSnCode().getStart() + rule.getSnCode().getSize() - 1;
                  if (end > maxIndex) {
                     maxIndex = end;
                  }

                  rule.setLastCheckIndex(maxIndex);
               }
            }

            return rules;
      }
   }
}
