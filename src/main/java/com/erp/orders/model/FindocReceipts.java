/*
 * Holds a Gson-mapped document with a nested list of Trdflines. The exposed fields form the JSON,
 * with seriesNum sent under the key "seriesnum", while findoc, trdrName, isSended and s1Id are
 * kept only locally. The list starts empty and is handed out by reference, so callers can add
 * lines directly or swap the whole list with the setter.
 */
package com.erp.orders.model;

import com.erp.orders.entity.Trdflines;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FindocReceipts  {

  @Expose
  private String aa;
  @Expose
  private int busunits;
  @Expose
  private String comments;
  @Expose
  private String date;
  @Expose
  private int series;
  @SerializedName("seriesnum") @Expose
  private int seriesNum;
  @Expose
  private String soactionCode;
  @Expose
  private int socash;
  @Expose
  private String time;
  @Expose
  private int trdbranch;
  @Expose
  private String trdbranchCode;
  /**
   * Initialised to an empty ArrayList, so getTrdflines never returns null unless setTrdflines is
   * given null.
   */
  @Expose
  private List<Trdflines> trdflines = new ArrayList<>();
  @Expose
  private int trdr;
  @Expose
  private String trdrCode;

  private int findoc;
  private String trdrName;
  /**
   * Starts false, and s1Id starts as an empty string, unlike findoc and trdrName, which keep their
   * Java defaults of 0 and null.
   */
  private boolean isSended = false;
  private String s1Id="";

  public String getAa() {
    return aa;
  }

  public int getBusunits() {
    return busunits;
  }

  public String getComments() {
    return comments;
  }

  public String getDate() {
    return date;
  }

  public int getFindoc() {
    return findoc;
  }

  public String getS1Id() {
    return s1Id;
  }

  public int getSeries() {
    return series;
  }

  public int getSeriesNum() {
    return seriesNum;
  }

  public String getSoactionCode() {
    return soactionCode;
  }

  public int getSocash() {
    return socash;
  }

  public String getTime() {
    return time;
  }

  public int getTrdbranch() {
    return trdbranch;
  }

  public String getTrdbranchCode() {
    return trdbranchCode;
  }

  /**
   * Returns the stored list itself, so additions made by the caller change this object.
   */
  public List<Trdflines> getTrdflines() {
    return trdflines;
  }

  public int getTrdr() {
    return trdr;
  }

  public String getTrdrCode() {
    return trdrCode;
  }

  public String getTrdrName() {
    return trdrName;
  }

  public boolean isSended() {
    return isSended;
  }

  public void setAa(String aa) {
    this.aa = aa;
  }

  public void setBusunits(int busunits) {
    this.busunits = busunits;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setFindoc(int findoc) {
    this.findoc = findoc;
  }

  public void setS1Id(String s1Id) {
    this.s1Id = s1Id;
  }

  public void setSended(boolean sended) {
    isSended = sended;
  }

  public void setSeries(int series) {
    this.series = series;
  }

  public void setSeriesNum(int seriesNum) {
    this.seriesNum = seriesNum;
  }

  public void setSoactionCode(String soactionCode) {
    this.soactionCode = soactionCode;
  }

  public void setSocash(int socash) {
    this.socash = socash;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTrdbranch(int trdbranch) {
    this.trdbranch = trdbranch;
  }

  public void setTrdbranchCode(String trdbranchCode) {
    this.trdbranchCode = trdbranchCode;
  }

  /**
   * Replaces the reference without copying, so later changes to the passed list show through here.
   */
  public void setTrdflines(List<Trdflines> trdflines) {
    this.trdflines = trdflines;
  }

  public void setTrdr(int trdr) {
    this.trdr = trdr;
  }

  public void setTrdrCode(String trdrCode) {
    this.trdrCode = trdrCode;
  }

  public void setTrdrName(String trdrName) {
    this.trdrName = trdrName;
  }
}
