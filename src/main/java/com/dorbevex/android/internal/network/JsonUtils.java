/*
 * Converts inbox messages between JSON and objects and offers small JSON helpers. create and
 * toJson use the same keys, so a message written by toJson can be read back by create. Raw data
 * travels as a JSON string, and params travel as a nested object flattened into a string map. Both
 * conversions return null instead of throwing when any step fails.
 */
package com.dorbevex.android.internal.network;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
    private final static Ln logger = new Ln(JsonUtils.class);

    private JsonUtils()
    {
    }

    /**
     * Missing keys fall back to the optX defaults (empty string, 0, false), except is_dismissed,
     * which defaults to true. inbox_rawdata must hold a JSON object string; without it, new
     * JSONObject("") throws and the whole method returns null.
     */
    public static FollowMessage create(final JSONObject json)
    {
        try
        {
            FollowMessage message = new FollowMessage();
            message.setId(json.optString("inbox_id"));
            message.setCampaignId(json.optString("inbox_campaignId"));
            message.setNotificationId(json.optInt("inbox_notification_id"));
            message.setIsNotificationDismissed(json.optBoolean("is_dismissed", true));
            message.setMessageType(json.optString("inbox_type"));
            message.setTitle(json.optString("inbox_title"));
            message.setBody(json.optString("inbox_body"));
            message.setIsPush(json.optBoolean("is_push"));
            message.setCategory(json.optString("inbox_category"));
            message.setIsSilentPush(json.optBoolean("is_silent_push"));
            message.setIsInApp(json.optBoolean("is_inapp"));
            message.setRawData(new JSONObject(json.optString("inbox_rawdata")));
            message.setDeepLinkUrl(json.optString("inbox_deepLinkUrl"));
            message.setUrl(json.optString("inbox_url"));
            message.setLayout(json.optString("inbox_layout"));
            // optJSONObject gives null when inbox_params is absent or not an object, and toMap
            // then returns an empty map.
            message.setParams(toMap(json.optJSONObject("inbox_params")));
            return message;
        }
        catch (final Exception e)
        {
            return null;
        }
    }

    /**
     * Converts the long value associated with the given key into a "Date type"
     *
     * @return Date object
     * @see #isValuePresentForKey(JSONObject, String)
     */
    public static Date dateForKey(final JSONObject jsonObject, final String key) throws JSONException
    {
        // The stored value is taken as seconds and turned into milliseconds, so 1500 becomes
        // 1500000 ms. A missing or non-numeric key throws JSONException.
        long msTimestamp = jsonObject.getLong(key) * 1000;
        return new Date(msTimestamp);
    }

    /**
     * False for an absent key, a JSON null, or a value whose string form is empty, such as ""; a
     * non-empty string, a number, an array or an object counts as present.
     */
    public static boolean isValuePresentForKey(final JSONObject jsonObject, final String key)
    {
        try
        {
            return jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.get(key).toString().length() > 0;

        } catch (JSONException e)
        {
            return false;
        }
    }

    public static JSONArray toArrays(Iterable<NorleNor.Message> messages)
    {
        JSONArray array = new JSONArray();
        // A null iterable throws NullPointerException here, before any element is converted.
        for (NorleNor.Message message : Objects.requireNonNull(messages))
        {
            array.put(toJson(message));
        }
        return array;
    }

    public static JSONObject toJson(NorleNor.Message message)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("inbox_id", message.getId());
            json.put("inbox_campaignId", message.getCampaignId());
            json.put("inbox_notification_id", message.getNotificationId());
            json.put("is_dismissed",message.isNotificationDismissed());
            json.put("inbox_type", message.getMessageType());
            json.put("inbox_title", message.getTitle());
            json.put("inbox_body", message.getBody());
            json.put("is_inapp", message.isInApp());
            json.put("is_push", message.isPush());
            json.put("inbox_category", message.getCategory());
            json.put("is_silent_push", message.isSilentPush());
            // Raw data is stored as a string, matching create, which parses it back with new
            // JSONObject; a failure here is caught and makes the method return null.
            json.put("inbox_rawdata", message.getRawData().toString());
            json.put("inbox_deepLinkUrl", message.getDeepLinkUrl());
            json.put("inbox_url", message.getUrl());
            json.put("inbox_layout", message.getLayout());
            // new JSONObject(Map) writes the params as a nested object, which create reads back
            // through toMap.
            json.put("inbox_params", new JSONObject(message.getParams()));
            return json;
        }
        catch (final Exception e)
        {
            return null;
        }
    }

    /**
     * Copies each key through getString. A null object or a failing key stops the copy and returns
     * whatever was gathered so far, possibly an empty map.
     */
    private static Map<String, String> toMap (JSONObject jsonObject)
    {
        Map<String, String> mapValues = new HashMap<>();
        try {
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.getString(key);
                mapValues.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapValues;
    }
}
