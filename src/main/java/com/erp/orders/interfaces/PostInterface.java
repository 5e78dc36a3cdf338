/*
 * Hooks used when posting documents to a server, keyed by an int document id: build the XML, check
 * the response, track sent state and the server-side id, and add an optional multipart part.
 */
package com.erp.orders.interfaces;

import okhttp3.MultipartBody;

public interface PostInterface {

    String getXml(int findocId);
    boolean checkServerResponse(int findocId, String response);
    String getCurrentCustomer(int findocId);
    void updateSendedFindocsToDB();
    boolean isFindocSended(int findocId);
    void setCurrentFindocSended(int findocId);
    void setCurrentFindocS1Id(int findocId, String findocS1id);
    int getData(String s);
    String getCurrentFincode(int findocId);
    String checkFindocStatusBeforeSend(int findocId);

    /**
     * Returns one multipart part to add to the post for this document.
     */
    MultipartBody.Part getExtraPostParams(int findocId);
}
