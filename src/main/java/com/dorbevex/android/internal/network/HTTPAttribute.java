/*
 * Builds a POST request that uploads a list of customer attributes as one JSON body. The
 * constructor calls getConfiguration, which turns the list into an array through toJson and
 * attributeToJson and wraps it with the sort string and the device and SDK identity read from
 * Configuration. The header comes from the api mode, so it carries the default JSON Accept and
 * Content-Type values.
 */
package com.dorbevex.android.internal.network;

import androidx.annotation.VisibleForTesting;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HTTPAttribute extends HTTPMessage {

    private static final Ln logger = new Ln(HTTPAttribute.class);

    /**
     * Attributes constructor.
     *
     * @param apiMode   Api Mode
     * @param fAttributes Attributes list
     * @param url       URL of the request
     * @param sort      the sor part of the HTTP request
     */
    HTTPAttribute(NorleNor.ApiMode apiMode,
                  List<FAAttribute> fAttributes,
                  URL url,
                  String sort) {
        // The body is fully built before the superclass constructor runs, because getConfiguration
        // is evaluated as an argument.
        super(HTTPMethod.POST, url, new HTTPHeader(apiMode), new HTTPBody(getConfiguration(fAttributes, sort)));
    }

    /**
     * Create an attribute JSON object.
     */
    @VisibleForTesting
    static JSONObject attributeToJson(FAAttribute fAttribute) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(Constants.JSON_ATTRIBUTE_CUSTOMER_ID, fAttribute.getCustomerId());
        object.put(Constants.JSON_ATTRIBUTE_CUSTOMER_ID_TYPE, fAttribute.getCustomerIdType());
        object.put(Constants.JSON_ATTRIBUTE_KEY, fAttribute.getAttributeKey());
        // A null value is written as JSONObject.NULL so the key stays in the object, since
        // org.json's put with a plain null removes the key; the check is on the raw value, but the
        // formatted value is what gets sent.
        object.put(Constants.JSON_ATTRIBUTE_VALUE, fAttribute.getAttributeValue() == null
                ? JSONObject.NULL : fAttribute.getAttributeFormattedValue());
        // action_type is left out entirely when the attribute has none.
        if (fAttribute.hasActionType()) object.put(Constants.JSON_ATTRIBUTE_ACTION_TYPE, fAttribute.getActionType());
        object.put(Constants.JSON_ATTRIBUTE_DATE, DateUtils.convertDateTimeToString(fAttribute.getAddedTime()));
        return object;
    }


    /**
     * Return the request's configuration content as a JSON Object
     * @return a JSONObject
     */
    private static JSONObject getConfiguration(List<FAAttribute> fAttributes, String sort) {
        JSONObject configuration = new JSONObject();
        // toJson handles its own errors, so the array is built outside the try.
        JSONArray array = toJson(fAttributes);
        try {
            configuration.put(Constants.JSON_KEY_ATTRIBUTE_SORT, sort);
            configuration.put(Constants.JSON_ATTRIBUTE_SDK_VERSION, NorleNor.getSDKVersion());
            configuration.put(Constants.JSON_ATTRIBUTE_API_KEY, Configuration.getDorbeVexId());
            configuration.put(Constants.JSON_ATTRIBUTE_PACKAGE_NAME, Configuration.getBundleId());
            configuration.put(Constants.JSON_ATTRIBUTE_SDK, Configuration.getSdkPlatform());
            configuration.put(Constants.JSON_ATTRIBUTE_DEVICE_ID, Configuration.getDeviceId());
            // The array is put last, so a JSONException on any earlier key leaves it out of the
            // returned object.
            configuration.put(Constants.JSON_KEY_ATTRIBUTE, array);
            logger.d("User attributes to upload " + configuration.toString());
        } catch (JSONException exception) {
            // The partly filled object is still returned and becomes the body; no exception
            // reaches the constructor.
            logger.e("Cannot of JSON Object for attributes request", exception);
            return configuration;
        }
        return configuration;
    }

    private static JSONArray toJson( List<FAAttribute> fAttributes) {
        JSONArray array = new JSONArray();
        for (FAAttribute attribute : fAttributes) {
            try {
                // An attribute that fails to convert is dropped and the rest are still sent; an
                // empty list gives an empty array.
                array.put(attributeToJson(attribute));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }
}
