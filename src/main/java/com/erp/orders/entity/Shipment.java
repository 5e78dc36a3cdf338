/*
 * Pairs an integer key with a name. The no-argument constructor gives 0 and an empty name, and
 * each setter overwrites one field.
 */
package com.erp.orders.entity;

public class Shipment {

   private int  shipemnt;
   private String name;

   public Shipment( int shipemnt, String name ) {

      this.shipemnt = shipemnt;
      this.name = name;

   }

   public String getName() {

      return name;

   }

   public int getShipemnt() {

      return shipemnt;

   }

   public void setName( String name ) {

      this.name = name;

   }

   public void setShipemnt( int shipemnt ) {

      this.shipemnt = shipemnt;

   }

   public Shipment() {

      this.shipemnt = 0;
      this.name = "";

   }

}
