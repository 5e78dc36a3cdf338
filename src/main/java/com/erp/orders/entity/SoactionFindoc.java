/*
 * Holds document data in which only series, fincode and sosource carry @Expose. A Gson instance
 * set to honor @Expose writes and reads just those three, leaving findoc, lektiko and isSended at
 * their defaults of 0, empty text and false.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class SoactionFindoc {

   private int     findoc    = 0;
   @Expose
   private int     series    = 0;
   @Expose
   private String  fincode   = "";
   @Expose
   private int     sosource  = 0;
   private String  lektiko   = "";
   private boolean isSended  = false;

   public SoactionFindoc() {

   }

   public String getFincode() {

      return fincode;

   }

   public int getFindoc() {

      return findoc;

   }

   public String getLektiko() {

      return lektiko;

   }

   public int getSeries() {

      return series;

   }

   public int getSosource() {

      return sosource;

   }

   public boolean isSended() {

      return isSended;

   }

   public void setFincode( String fincode ) {

      this.fincode = fincode;

   }

   public void setFindoc( int findoc ) {

      this.findoc = findoc;

   }

   public void setLektiko( String lektiko ) {

      this.lektiko = lektiko;

   }

   /**
    * The flag is stored from a parameter named store, and isSended reads it back.
    */
   public void setSended( boolean store ) {

      isSended = store;

   }

   public void setSeries( int series ) {

      this.series = series;

   }

   public void setSosource( int sosource ) {

      this.sosource = sosource;

   }

}
