/*
 * Holds two credential pairs as plain mutable strings: an email user and password, and a gsis
 * username and password. Each is read through a getter and replaced through a setter.
 */
package com.erp.orders.restsync.model;

public class SecureUtilsResponse {
    private String emailUser;
    private String emailPass;
    private String gsisUsername;
    private String gsisPassword;

    /**
     * The empty constructor leaves every field null, so a deserializer can create the object and
     * fill it afterwards.
     */
    public SecureUtilsResponse() {
    }

    public String getEmailPass() {
        return emailPass;
    }

    public String getEmailUser() {
        return emailUser;
    }

    public String getGsisPassword() {
        return gsisPassword;
    }

    public String getGsisUsername() {
        return gsisUsername;
    }

    public void setEmailPass(String emailPass) {
        this.emailPass = emailPass;
    }

    public void setEmailUser(String emailUser) {
        this.emailUser = emailUser;
    }

    public void setGsisPassword(String gsisPassword) {
        this.gsisPassword = gsisPassword;
    }

    public void setGsisUsername(String gsisUsername) {
        this.gsisUsername = gsisUsername;
    }

    /**
     * Takes the four values in the order email user, email password, gsis username, gsis password.
     */
    public SecureUtilsResponse(String emailUser, String emailPass, String gsisUsername, String gsisPassword) {
        this.emailUser = emailUser;
        this.emailPass = emailPass;
        this.gsisUsername = gsisUsername;
        this.gsisPassword = gsisPassword;
    }
}
