/*
 * Holds an integer VAT key, a percentage and two running totals. The add methods grow a total by
 * the given amount, starting from 0, while the setters overwrite it. A caller therefore resets a
 * total with a setter before summing again.
 */
package com.erp.orders.entity;

public class SaleVat {

   private int           vat;
   private double        percnt;
   private double        vatVal;
   private double        ekpiptomenoPoso;

   public void addEkpiptomenoPoso( double ekpiptomenoPoso ) {

      this.ekpiptomenoPoso += ekpiptomenoPoso;

   }

   public void addVatVal( double vatVal ) {

      this.vatVal += vatVal;

   }

   public double getEkpiptomenoPoso() {

      return ekpiptomenoPoso;

   }

   public double getPercnt() {

      return percnt;

   }

   public int getVat() {

      return vat;

   }

   public double getVatVal() {

      return vatVal;

   }

   public void setEkpiptomenoPoso( double ekpiptomenoPoso ) {

      this.ekpiptomenoPoso = ekpiptomenoPoso;

   }

   public void setPercnt( double percnt ) {

      this.percnt = percnt;

   }

   public void setVat( int vat ) {

      this.vat = vat;

   }

   public void setVatVal( double vatVal ) {

      this.vatVal = vatVal;

   }

}
