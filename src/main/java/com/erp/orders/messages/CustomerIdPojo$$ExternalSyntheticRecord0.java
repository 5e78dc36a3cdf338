/*
 * Static helpers that give a record its hash code and string form from the record's class, its
 * field values and a string of field names.
 */
package com.erp.orders.messages;

import java.util.Arrays;

public final /* synthetic */ class CustomerIdPojo$$ExternalSyntheticRecord0 {
    /**
     * Combines the value array's hash with the class hash, so equal values in the same class give
     * equal hashes.
     */
    public static /* synthetic */ int recordHashCode(Class clazz, Object[] objectArray) {
        return Arrays.hashCode(objectArray) * 31 + clazz.hashCode();
    }

    /**
     * Splits the names on ";" and pairs each name with the value at the same index; values must
     * have at least as many entries as there are names, or indexing throws.
     */
    public static /* synthetic */ String recordToString(Object[] objectArray, Class clazz, String string) {
        int n2;
        String[] stringArray;
        String string2 = string;
        // An empty names string gives no fields, so the output is just the class name and "[]".
        if (string2.length() == 0) {
            stringArray = new String[]{};
        } else {
            String string3 = ";";
            stringArray = string2.split(string3);
        }
        // Index of the last field; a separator is added after every field except this one.
        int n3 = -1 + stringArray.length;
        String string4 = "]";
        String string5 = "=";
        StringBuilder stringBuilder = new StringBuilder().append(clazz.getSimpleName()).append("[");
        if (n3 >= 0) {
            // For names "trdr;trdbranch" and values "5" and "1", the loop builds
            // "CustomerIdPojo[trdr=5, trdbranch=1]".
            for (n2 = 0; ; n2++) {
                Object object = objectArray[n2];
                String string6 = stringArray[n2];
                String string7 = ", ";
                stringBuilder.append(string6).append(string5).append(object);
                if (n2 == n3) break;
                stringBuilder.append(string7);
            }
        }
        stringBuilder.append(string4);
        return stringBuilder.toString();
    }
}
