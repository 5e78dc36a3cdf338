/*
 * Maps an XML envelope response onto a flat record using Simple XML annotations. strict=false lets
 * the parser skip elements that have no matching field. Each field's @Path walks
 * Body/rgWsPublic2AfmMethodResponse/result down to basic_rec, error_rec or the first firm_act_tab
 * item. Every element is optional, so an absent one keeps its initial value of "" or 0. String
 * getters trim what was read, and getAddress and getFieldByTag build on those trimmed getters
 * rather than on the raw fields.
 */
package com.erp.orders.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GsisCustomer {

    /**
     * Joins the trimmed street and the trimmed number with one space: postal_address "Main St "
     * and postal_address_no " 12" give "Main St 12". When both are empty the result is a single
     * space, and an empty number leaves a trailing space.
     */
    public String getAddress(){
        return getPostal_address() + " " + getPostal_address_no();
    }

    public String getAfm() {
        return afm.trim();
    }

    public String getCity() {
        return city.trim();
    }

    public int getDeactivation_flag() {
        return deactivation_flag;
    }

    public String getError_descr() {
        return error_descr.trim();
    }

    /**
     * Looks the tag up in a fixed switch and returns the matching trimmed getter. Only these five
     * tags are recognised, and any other tag returns "" rather than null. taxis_doy_descr maps to
     * getIrsdata, which holds the doy_descr element. A null tag throws NullPointerException, as
     * any switch on a String does.
     */
    public String getFieldByTag(String tag){
        switch (tag){
            case "taxis_onomasia":
                return getName();
            case "taxis_postal_zip_code":
                return getZip();
            case "taxis_postal_address_no":
                return getPostal_address_no();
            case "taxis_postal_address":
                return getPostal_address();
            case "taxis_doy_descr":
                return getIrsdata();
            default:
                return "";
        }
    }

    public String getIrsdata() {
        return irsdata.trim();
    }

    public String getJobtypetrd() {
        return jobtypetrd.trim();
    }

    public String getName() {
        return name.trim();
    }

    public String getPostal_address() {
        return postal_address.trim();
    }

    public String getPostal_address_no() {
        return postal_address_no.trim();
    }

    public String getZip() {
        return zip.trim();
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeactivation_flag(int deactivation_flag) {
        this.deactivation_flag = deactivation_flag;
    }

    public void setError_descr(String error_descr) {
        this.error_descr = error_descr;
    }

    public void setIrsdata(String irsdata) {
        this.irsdata = irsdata;
    }

    public void setJobtypetrd(String jobtypetrd) {
        this.jobtypetrd = jobtypetrd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostal_address(String postal_address) {
        this.postal_address = postal_address;
    }

    public void setPostal_address_no(String postal_address_no) {
        this.postal_address_no = postal_address_no;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * No element name is given, so Simple XML uses the field name and reads an error_descr element
     * inside error_rec.
     */
    @Element(required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/error_rec")
    private String error_descr = "";

    @Element(required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String afm = "";

    @Element(name = "doy_descr", required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String irsdata = "";

    @Element(name = "onomasia", required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String name = "";

    @Element(required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String postal_address = "";

    @Element(required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String postal_address_no = "";

    @Element(name = "postal_zip_code" , required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String zip = "";

    @Element(name = "postal_area_description", required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private String city = "";

    /**
     * Parsed as an int rather than as a trimmed string; a missing element leaves 0.
     */
    @Element(required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/basic_rec")
    private int deactivation_flag = 0;

    /**
     * The [1] index selects only the first item element of firm_act_tab, because Simple XML path
     * indexes start at 1, so later items are not read.
     */
    @Element(name = "firm_act_descr", required = false)
    @Path("Body/rgWsPublic2AfmMethodResponse/result/rg_ws_public2_result_rtType/firm_act_tab/item[1]")
    private String jobtypetrd = "";
}
