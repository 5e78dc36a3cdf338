package app.db;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from an [android.util.JsonReader] into [JSONObject] and
 * [JSONArray] trees.
 *
 * <p>Integral numbers are stored as integers rather than doubles; see
 * [addNumber].
 */

public abstract class JsonTreeReader {
    /**
     * Consume one JSON object from the reader and return it as [JSONObject].
     * Assumes the reader is currently positioned at a `{` token.
     */
    public static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject map = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            // The value type is peeked after the name. Unexpected tokens are skipped so the reader
            // lands on the next name.
            switch (reader.peek()) {
                case STRING:
                    map.put(key, reader.nextString());
                    break;
                case NUMBER:
                    // Numbers pass through a double, so integers above 2^53 lose precision. For
                    // example, 9007199254740993 arrives as 9007199254740992.
                    addNumber(map, key, reader.nextDouble());
                    break;
                case BOOLEAN:
                    map.put(key, reader.nextBoolean());
                    break;
                case NULL:
                    reader.nextNull();
                    // JSONObject.NULL keeps the key present; putting Java null into a JSONObject
                    // removes the key instead.
                    map.put(key, JSONObject.NULL);
                    break;
                case BEGIN_OBJECT:
                    map.put(key, readObject(reader));
                    break;
                case BEGIN_ARRAY:
                    map.put(key, readArray(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Consume one JSON value from the reader as a [JSONArray]. An object is
     * returned wrapped in a one-element array; any other non-array value is
     * skipped and an empty array is returned.
     */
    public static JSONArray readArray(JsonReader reader) throws IOException, JSONException {
        JSONArray list = new JSONArray();

        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            // A lone object is wrapped in a one-element array.
            list.put(readObject(reader));
            return list;
        }

        // A scalar where an array is expected is consumed and gives an empty array.
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            reader.skipValue();
            return list;
        }

        reader.beginArray();
        while (reader.hasNext()) {
            switch (reader.peek()) {
                case STRING:
                    list.put(reader.nextString());
                    break;
                case NUMBER:
                    addNumber(list, null, reader.nextDouble());
                    break;
                case BOOLEAN:
                    list.put(reader.nextBoolean());
                    break;
                case NULL:
                    reader.nextNull();
                    list.put(JSONObject.NULL);
                    break;
                case BEGIN_ARRAY:
                    list.put(readArray(reader));
                    break;
                case BEGIN_OBJECT:
                    list.put(readObject(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endArray();
        return list;
    }

    /**
     * Stores a numeric JSON value into either a [JSONObject] or a
     * [JSONArray], storing integral doubles as integers.
     */
    public static void addNumber(Object container, String key, double value) throws JSONException {
        // True for 5.0 and false for 5.5. NaN and infinities give NaN here, so they take the
        // double branch.
        boolean isInteger = (value % 1.0) == 0.0;
        // Integral values outside the int range are kept as long instead of being clamped.
        boolean fitsInt = value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE;

        // Example: 3.0E9 is integral but above Integer.MAX_VALUE, so it is stored as the long
        // 3000000000.
        if (container instanceof JSONObject) {
            if (isInteger && fitsInt) {
                ((JSONObject) container).put(key, (int) value);
            } else if (isInteger) {
                ((JSONObject) container).put(key, (long) value);
            } else {
                ((JSONObject) container).put(key, value);
            }
            return;
        }

        // Any other container type is ignored and nothing is stored.
        if (container instanceof JSONArray) {
            if (isInteger && fitsInt) {
                ((JSONArray) container).put((int) value);
            } else if (isInteger) {
                ((JSONArray) container).put((long) value);
            } else {
                ((JSONArray) container).put(value);
            }
        }
    }
}
