/*
 * Wraps a JSONObject as a Parcelable details payload. A single plain value is stored under the
 * empty-string key, and toSend and toString unwrap it again; maps and JSON objects are kept as
 * given. isValid checks the total size, counted recursively, against 65535 and checks that each
 * top-level value has an accepted type. Strings and parcels both carry the JSONObject text, and
 * reading it back falls back to an empty object on a parse error.
 */
package com.dorbevex.android.internal.logger;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing details data. Delegates the job of representing data to
 * a {@link JSONObject}.
 */
public final class Details implements Parcelable {

    /**
     * Rebuilds instances from the JSON text written by writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    private static final Ln logger = new Ln(Details.class);
    private final JSONObject details;

    public Details(Parcel in) {
        JSONObject details;
        try {
            // Unparsable parcel text yields empty details instead of throwing.
            details = new JSONObject(in.readString());
        } catch (JSONException e) {
            details = new JSONObject();
        }
        this.details = details;
    }

    private Details(@NonNull JSONObject details) {
        this.details = details;
    }

    @NonNull
    static Details deserialize(String details) {
        JSONObject detailsAsJson;
        try {
            detailsAsJson = new JSONObject(details);
        } catch (JSONException e) {
            logger.w("Problem with unserializing the Details string : " + details);
            detailsAsJson = new JSONObject();
        }
        return new Details(detailsAsJson);
    }

    /**
     * Object keys add their length plus their value's count, array elements are summed, and
     * scalars count the bytes of String.valueOf in the default charset, so non-ASCII text counts
     * more than once per character. Example: {"ab":"xyz"} gives 2+3=5, and {"k":[1,true]} gives
     * 1+1+4=6. Java null gives 0.
     */
    private int countCharactersLength(Object value) {
        int valueSize = 0;

        if (value != null) {
            if (value instanceof JSONObject) {
                final JSONObject json = (JSONObject) value;
                final Iterator<String> jsonObjectKeyIterator = json.keys();
                while (jsonObjectKeyIterator.hasNext()) {
                    final String key = jsonObjectKeyIterator.next();
                    try {
                        final Object subValue = json.get(key);
                        final int keySize = key.length();
                        valueSize = valueSize + keySize + countCharactersLength(subValue);
                    } catch (JSONException ignored) {
                        // avoid raising exception
                    }
                }
            } else if (value instanceof JSONArray) {
                final JSONArray array = (JSONArray) value;
                final int size = array.length();
                for (int index = 0; index < size; index++) {
                    try {
                        final Object subValue = array.get(index);
                        valueSize += countCharactersLength(subValue);
                    } catch (JSONException ignored) {
                        // avoid raising exception
                    }
                }
            } else {
                final String stringValue = String.valueOf(value);
                valueSize += stringValue.getBytes().length;
            }
        }
        return valueSize;
    }

    public static Details create() {
        return new Details(new JSONObject());
    }

    public static Details create(Object details) {
        JSONObject object = new JSONObject();
        try {
            // The value goes under the empty key, which hasOnlyDefaultKey recognises.
            // JSONObject.put rejects non-finite numbers with a JSONException.
            object.put("", details);
        } catch (JSONException e) {
            logger.e("Type invalid : " + details.toString() + "\n Exception thrown : " + e.getLocalizedMessage());
        }
        return new Details(object);
    }

    public static Details create(String details) {
        JSONObject object = new JSONObject();
        try {
            object.put("", details);
        } catch (JSONException e) {
            logger.d(e.getLocalizedMessage());
        }
        return new Details(object);
    }

    public static Details create(Map<String, Object> mapDetails) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the map constructor throws a NullPointerException, the empty object created above
            // is kept.
            jsonObject = new JSONObject(mapDetails);
        } catch (NullPointerException e) {
            logger.e(e.getLocalizedMessage());
        }
        return new Details(jsonObject);
    }

    public static Details create(JSONObject jsonDetails) {
        return new Details(jsonDetails);
    }

    /**
     * Only these types pass at top level; a top-level JSONArray, for example, makes isValid false.
     */
    private boolean isTypeValid(Object value) {
        return value instanceof Boolean
                || value instanceof Double
                || value instanceof Float
                || value instanceof Integer
                || value instanceof Date
                || value instanceof String
                || value instanceof Long
                || value instanceof JSONObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @VisibleForTesting
    boolean hasOnlyDefaultKey() {
        // Examples: {"":5} gives true, {"a":5} gives false, and {} gives false.
        final int length = details.length();
        if (length != 1) {
            return false;
        }
        return details.keys().next().isEmpty();
    }

    boolean isValid() {
        final int charactersLength = charactersLength();
        // Both checks always run, and the type loop stops at the first bad value.
        final boolean isCharactersLengthValid = charactersLength <= 65535;
        if (!isCharactersLengthValid) {
            logger.e("Maximum size limit exceeded. NorleNor SDK limit is 65535 of characters");
        }
        final Iterator<String> jsonObjectKeyIterator = details.keys();
        boolean valuesTypeHaveValidRepresentation = true;
        while (jsonObjectKeyIterator.hasNext()) {
            final String key = jsonObjectKeyIterator.next();
            try {
                Object value = details.get(key);
                if (!isTypeValid(value)) {
                    logger.e("The value : " + value + " associated to the following key " + key + " is not correctly typed\n"
                            + " NorleNor SDK only accepts those types : ");
                    valuesTypeHaveValidRepresentation = false;
                    break;
                }
            } catch (JSONException ignored) {
                // avoid raising exception
            }
        }
        return isCharactersLengthValid && valuesTypeHaveValidRepresentation;
    }

    public int charactersLength() {
        return countCharactersLength(details);
    }

    @NonNull
    public JSONObject getDetails() {
        return details;
    }

    @NonNull
    public String serialize() {
        return details.toString();
    }

    @Nullable
    public Object toSend() throws JSONException {
        // {} gives null, {"":5} gives 5, and anything else is returned as the object itself.
        if ("{}".equals(details.toString())) {
            return null;
        }
        if (hasOnlyDefaultKey()) {
            return details.get("");
        }
        return details;
    }

    @Override
    public String toString() {
        if (hasOnlyDefaultKey()) {
            // optString turns the wrapped value into text, for example 5 becomes "5".
            return details.optString("");
        }
        return details.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(details.toString());
    }
}
