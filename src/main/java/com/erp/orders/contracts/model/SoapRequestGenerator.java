package com.erp.orders.contracts.model;

import android.text.TextUtils;

import com.erp.orders.misc.WmsGeneralFunctions;

/**
 * Builds the SOAP 1.2 request of the GSIS RgWsPublic2 registry that looks up a VAT number. The
 * user name and password are the GSIS credentials kept in the encrypted preferences; missing ones
 * are sent empty. All values are HTML-encoded so they cannot break the envelope.
 */
public class SoapRequestGenerator {

    public static String generateFindByTaxIdRequest(String taxId) {
        String username = WmsGeneralFunctions.encryptedPrefs.getString("gsis_username", "");
        String password = WmsGeneralFunctions.encryptedPrefs.getString("gsis_password", "");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><env:Envelope" +
                " xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\"" +
                " xmlns:ns1=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"" +
                " xmlns:ns2=\"http://rgwspublic2/RgWsPublic2Service\"" +
                " xmlns:ns3=\"http://rgwspublic2/RgWsPublic2\">" +
                "<env:Header><ns1:Security><ns1:UsernameToken><ns1:Username>" +
                TextUtils.htmlEncode(username == null ? "" : username) +
                "</ns1:Username><ns1:Password>" +
                TextUtils.htmlEncode(password == null ? "" : password) +
                "</ns1:Password></ns1:UsernameToken>" +
                "</ns1:Security></env:Header><env:Body><ns2:rgWsPublic2AfmMethod><ns2:INPUT_REC>" +
                "<ns3:afm_called_by>000000000</ns3:afm_called_by><ns3:afm_called_for>" + TextUtils.htmlEncode(taxId) +
                "</ns3:afm_called_for></ns2:INPUT_REC>" +
                "</ns2:rgWsPublic2AfmMethod></env:Body></env:Envelope>";
    }
}
