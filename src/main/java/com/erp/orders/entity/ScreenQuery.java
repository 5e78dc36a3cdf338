/*
 * Carries the settings for one screen query: separate select, from, where and other text
 * fragments, a code, a title, numeric type and mode values, and a flag for using filters in
 * search. Every field has a non-null default: code "0", text empty, numbers 0 and the flag false.
 * Each setter overwrites one field with no checks, and nothing here joins or validates the
 * fragments.
 */
package com.erp.orders.entity;

public class ScreenQuery {

   private int     itemQueries     = 0;
   private int     type            = 0;
   /**
    * The code is text with "0" as its default, not an empty string.
    */
   private String  code            = "0";
   private String  selectFields    = "";
   private String  fromFields      = "";
   private String  whereFields     = "";
   private String  otherFields     = "";
   private String  title           = "";
   private int     aa              = 0;
   private boolean useFiltersInSearch = false;
   private int           quickInsertMode         = 0;
   private int           imageViewType = 0;

   public ScreenQuery() {

   }

   public int getAa() {

      return aa;

   }

   public String getCode() {

      return code;

   }

   public String getFromFields() {

      return fromFields;

   }

   public int getImageViewType() {

      return imageViewType;

   }

   public int getItemQueries() {

      return itemQueries;

   }

   public String getOtherFields() {

      return otherFields;

   }

   public int getQuickInsertMode() {

      return quickInsertMode;

   }

   public String getSelectFields() {

      return selectFields;

   }

   public String getTitle() {

      return title;

   }

   public int getType() {

      return type;

   }

   public String getWhereFields() {

      return whereFields;

   }

   public void setAa( int aa ) {

      this.aa = aa;

   }

   public void setCode( String code ) {

      this.code = code;

   }

   /**
    * The parameter name differs from the field, but the value is stored into fromFields as given.
    */
   public void setFromFields( String extraFroms ) {

      this.fromFields = extraFroms;

   }

   public void setImageViewType( int imageViewType ) {

      this.imageViewType = imageViewType;

   }

   public void setItemQueries( int itemQueries ) {

      this.itemQueries = itemQueries;

   }

   public void setOtherFields( String otherFields ) {

      this.otherFields = otherFields;

   }

   public void setQuickInsertMode( int quickInsertMode ) {

      this.quickInsertMode = quickInsertMode;

   }

   public void setSelectFields( String selectFields ) {

      this.selectFields = selectFields;

   }

   public void setTitle( String title ) {

      this.title = title;

   }

   public void setType( int type ) {

      this.type = type;

   }

   public void setUseFiltersInSearch( boolean useFiltersInSearch ) {

      this.useFiltersInSearch = useFiltersInSearch;

   }

   /**
    * The value is stored into whereFields unchanged, in the same way.
    */
   public void setWhereFields( String extraWheres ) {

      this.whereFields = extraWheres;

   }

   /**
    * Getter for the filter flag, named without an is prefix. It returns the value set by
    * setUseFiltersInSearch, which is false by default.
    */
   public boolean useFiltersInSearch() {

      return useFiltersInSearch;

   }

}
