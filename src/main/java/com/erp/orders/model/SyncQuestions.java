/*
 * Plain mutable holder describing one sync option: the message to show, a type, a database name, a
 * mapper class name and whether it takes part in the general sync. All five values are set
 * together in the constructor and can be changed one by one through setters. The class adds no
 * validation or behaviour of its own.
 */
package com.erp.orders.model;

public class SyncQuestions {
    private String syncMessage;
    private String type;
    private String dbName;
    private String mapperClass;
    private boolean isInGeneralSync;

    public SyncQuestions(String syncMessage, String type, String dbName, String mapperClass, boolean isInGeneralSync) {
        this.syncMessage = syncMessage;
        this.type = type;
        this.dbName = dbName;
        this.mapperClass = mapperClass;
        this.isInGeneralSync = isInGeneralSync;
    }

    public String getSyncMessage() {
        return syncMessage;
    }

    public void setSyncMessage(String syncMessage) {
        this.syncMessage = syncMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isInGeneralSync() {
        return isInGeneralSync;
    }

    public void setInGeneralSync(boolean inGeneralSync) {
        isInGeneralSync = inGeneralSync;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getMapperClass() {
        return mapperClass;
    }

    public void setMapperClass(String mapperClass) {
        this.mapperClass = mapperClass;
    }
}
