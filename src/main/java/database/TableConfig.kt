package database

/**
 * One table element of the schema asset: name and primaryKey attributes, deleteMode ("always" or
 * "settings" for tables that clearTable / clearSettingsTables may empty) and its fields in order.
 */
class TableConfig {
    var name: String? = null
    var primaryKey: String? = null
    var deleteMode: String? = null
    var columns: ArrayList<ColumnConfig> = ArrayList()
}

/**
 * One field element: dbname (column name), s1name (key of the value in the sync JSON), type and
 * default. A child missing from the asset leaves the initial value.
 */
class ColumnConfig {
    var dbName: String? = null
    var s1Name: String? = null
    var type: String? = null
    var defaultValue: String? = null
}
