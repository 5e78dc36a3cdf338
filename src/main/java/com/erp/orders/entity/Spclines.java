/*
 * Holds one line keyed by spcs and spclines: quantities, price, three discounts, balance,
 * warehouse and the item. Unlike SaleMtrlines, quantities here are doubles, not text. The
 * no-argument constructor leaves every number at 0 and mtrl null, so callers of getMtrl must
 * handle null. The long constructor fills all the fields at once, and each setter then changes
 * one.
 */
package com.erp.orders.entity;

public class Spclines {

   private int     spcs      = 0;
   private int     spclines  = 0;
   private double  qty;
   private double  qty2;
   private double  price;
   private double  discount  = 0;
   private double  discount2;
   private double  discount3;
   private double  balance;
   private int     whouse;
   /**
    * Holds the reference passed in; no copy is made, so changes to that Mtrl show through this
    * line.
    */
   private Mtrl    mtrl;

   public Spclines() {

   }

   /**
    * Stores the keys, quantities, price, three discounts, balance, warehouse and item.
    */
   public Spclines( int spcs, int spclines, double qty, double qty2, double price, double discount, double discount2, double discount3, double disc3Val,
                    int whouse, double balance, int picker, int container, int findocM, Mtrl mtrl ) {

      // Values are stored as given, without range checks, so negative quantities or discounts pass
      // through.
      this.spcs = spcs;
      this.spclines = spclines;
      this.qty = qty;
      this.qty2 = qty2;
      this.price = price;
      this.discount = discount;
      this.discount2 = discount2;
      this.discount3 = discount3;
      this.balance = balance;
      this.whouse = whouse;
      this.mtrl = mtrl;

   }

   public double getBalance() {

      return balance;

   }

   public double getDiscount() {

      return discount;

   }

   public double getDiscount2() {

      return discount2;

   }

   public double getDiscount3() {

      return discount3;

   }

   public Mtrl getMtrl() {

      return mtrl;

   }

   public double getPrice() {

      return price;

   }

   public double getQty() {

      return qty;

   }

   public double getQty2() {

      return qty2;

   }

   public int getSpclines() {

      return spclines;

   }

   public int getSpcs() {

      return spcs;

   }

   public int getWhouse() {

      return whouse;

   }

   /**
    * Overwrites the balance outright; nothing here recomputes it from the quantities.
    */
   public void setBalance( double balance ) {

      this.balance = balance;

   }

   public void setDiscount( double discount ) {

      this.discount = discount;

   }

   public void setDiscount2( double discount2 ) {

      this.discount2 = discount2;

   }

   public void setDiscount3( double discount3 ) {

      this.discount3 = discount3;

   }

   public void setMtrl( Mtrl mtrl ) {

      this.mtrl = mtrl;

   }

   public void setPrice( double price ) {

      this.price = price;

   }

   public void setQty( double qty ) {

      this.qty = qty;

   }

   public void setQty2( double qty2 ) {

      this.qty2 = qty2;

   }

   public void setSpclines( int spclines ) {

      this.spclines = spclines;

   }

   public void setSpcs( int spcs ) {

      this.spcs = spcs;

   }

   public void setWhouse( int whouse ) {

      this.whouse = whouse;

   }

}
