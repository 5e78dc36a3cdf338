/*
 * Describes one sync step: a message, a type string, a dbName, a mapperClass name held as a
 * String, whether the step belongs to the general sync, and an apiVersion. The only constructor
 * takes all six values, and each can be changed afterwards through its setter.
 */
package com.erp.orders.model;

public class SyncQuestion {

    private String syncMessage;

    private String type;

    private String dbName;
    /**
     * mapperClass is a plain name string; nothing here loads or checks it.
     */
    private String mapperClass;
    /**
     * Read through isInGeneralSync() and set through setInGeneralSync, so bean tools see a
     * property named inGeneralSync.
     */
    private boolean isInGeneralSync;
    private int apiVersion;

    public SyncQuestion(String syncMessage, String type, String dbName, String mapperClass, boolean isInGeneralSync, int apiVersion) {
        this.syncMessage = syncMessage;
        this.type = type;
        this.dbName = dbName;
        this.mapperClass = mapperClass;
        this.isInGeneralSync = isInGeneralSync;
        this.apiVersion = apiVersion;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public String getDbName() {
        return dbName;
    }

    public String getMapperClass() {
        return mapperClass;
    }

    public String getSyncMessage() {
        return syncMessage;
    }

    public String getType() {
        return type;
    }

    public boolean isInGeneralSync() {
        return isInGeneralSync;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setInGeneralSync(boolean inGeneralSync) {
        isInGeneralSync = inGeneralSync;
    }

    public void setMapperClass(String mapperClass) {
        this.mapperClass = mapperClass;
    }

    public void setSyncMessage(String syncMessage) {
        this.syncMessage = syncMessage;
    }

    public void setType(String type) {
        this.type = type;
    }
}
