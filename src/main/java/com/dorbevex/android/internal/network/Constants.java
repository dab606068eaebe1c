/*
 * Holds the string keys that the network message classes write as JSON field names and URL query
 * parameter names, plus nested holders for the GDPR keys. The values are the literal names put
 * into request bodies and query strings, so changing a value changes every request that uses that
 * constant. Several values appear under two names, for example deviceId, sdkVersion, sessionId,
 * FAID and api_key, so each request type can pick its own constant without affecting the others.
 */
package com.dorbevex.android.internal.network;

public class Constants {

    public static final String JSON_MCC = "MCC";
    public static final String JSON_MNC = "MNC";
    /**
     * Same value as JSON_LOG_DEVICE_ID; the campaign and heap dump URLs use this constant as the
     * query parameter name for Configuration.getDeviceId().
     */
    public static final String JSON_DEVICE_ID = "deviceId";
    public static final String JSON_TIMEZONE = "timezone";
    public static final String JSON_TIMEZONE_NAME = "timezoneName";
    public static final String JSON_OS = "OS";
    public static final String JSON_DEVICE_MODEL = "deviceModel";
    /**
     * Checksum, date and filename name query parameters of the heap dump chunk upload URL.
     */
    public static final String JSON_CHECKSUM = "checksum";
    public static final String JSON_SESSION_DATA = "sessionData";
    public static final String JSON_DEVICE_TYPE = "deviceType";
    /**
     * The wire name is dpi, not density; campaign URLs send Configuration.getDeviceDensity() under
     * it.
     */
    public static final String JSON_DENSITY = "dpi";
    public static final String JSON_JAILBROKEN = "jailbroken";
    public static final String JSON_DEVICE_TOKEN = "deviceToken";
    public static final String JSON_LANG = "lang";
    public static final String JSON_DATE = "date";
    public static final String JSON_FILENAME = "filename";
    public static final String JSON_COUNTRY_CODE = "countryCode";

    public static final String JSON_RESULT = "result";
    public static final String JSON_SUCCESS = "success";

    /**
     * Query parameter carrying Configuration.getBundleId() in the campaign, data wallet and heap
     * dump URLs.
     */
    public static final String JSON_BUNDLE_ID = "bundleId";
    public static final String JSON_BUILD_NUMBER = "buildNumber";
    public static final String JSON_BUNDLE_VERSION = "bundleVersion";

    public static final String JSON_CAMPAIGN_ID = "campaign_id";
    public static final String JSON_UPLOADED_CHUNKS = "uploaded_chunks";
    public static final String JSON_SERVICE_DOMAIN = "service_domain";
    public static final String JSON_SEND_FILE = "send_file";
    /**
     * Used both as a query parameter name and as a top-level key of the logs request body.
     */
    public static final String JSON_SDK_PLATFORM = "sdkPlatform";

    /**
     * Same value as JSON_LOG_SDK_VERSION; HTTPLogs and the campaign URLs use this one.
     */
    public static final String JSON_SDK_VERSION = "sdkVersion";
    //Log Request JSON attributes
    public static final String JSON_LOG_REQUEST_DATE = "requestDate";
    /**
     * The logs body puts requestDate, deviceId and packageName at its top level, and sessionId and
     * logs inside each element of the sessions array.
     */
    public static final String JSON_LOG_DEVICE_ID = "deviceId";
    public static final String JSON_LOG_SDK_VERSION = "sdkVersion";
    public static final String JSON_LOG_PACKAGE_NAME = "packageName";
    public static final String JSON_LOG_SESSIONS = "sessions";
    public static final String JSON_LOG_SESSION_ID = "sessionId";
    public static final String JSON_LOG_LOGS = "logs";
    public static final String JSON_LOG_DATE = "logDate";
    public static final String JSON_LOG_DETAILS = "logDetails";
    public static final String JSON_LOG_NAME = "logName";
    public static final String JSON_LOG_USER_ID = "logUserId";
    public static final String JSON_LOG_TYPE = "logType";
    public static final String JSON_SESSION_ID = "sessionId";
    /**
     * Same value as JSON_FAID; the heap dump URL uses this constant while the other requests use
     * JSON_FAID, both for Configuration.getDorbeVexId().
     */
    public static final String FAID = "FAID";

    //URL params
    public static final String JSON_FAID = "FAID";
    public static final String JSON_SESSION_TIMEOUT = "sessionTimeout";

    //InApp url params
    public static final String JSON_API_VERSION = "inapp_api_version";

    //attributes request JSON keys
    public static final String JSON_KEY_ATTRIBUTE_SORT = "sor";
    /**
     * Key of the attribute array in the attribute upload body; the sort string sits beside it
     * under sor.
     */
    public static final String JSON_KEY_ATTRIBUTE = "customer_attribute_values";

    //Inbox JSON data keys
    public static final String JSON_INBOX_ID = "inbox_id";
    /**
     * Inbox item keys; most carry the inbox_ prefix, while the boolean flags use is_.
     */
    public static final String JSON_INBOX_LAYOUT = "inbox_layout";
    public static final String JSON_INBOX_TYPE = "inbox_type";
    public static final String JSON_INBOX_TITLE = "inbox_title";
    public static final String JSON_INBOX_BODY = "inbox_body";
    public static final String JSON_INBOX_URL = "inbox_url";
    public static final String JSON_INBOX_RAWDATA = "inbox_rawdata";
    public static final String JSON_INBOX_NOTIFICATION_ID = "inbox_notification_id";
    public static final String JSON_INBOX_CATEGORY = "inbox_category";
    public static final String JSON_INBOX_IS_IN_APP = "is_inapp";
    public static final String JSON_INBOX_IS_PUSH = "is_push";
    public static final String JSON_INBOX_IS_SILENT_PUSH = "is_silent_push";
    public static final String JSON_INBOX_IS_DISMISSED = "is_dismissed";
    public static final String JSON_INBOX_CAMPAIGN_ID = "inbox_campaignId";
    public static final String JSON_INBOX_DEEPLINKG_URL = "inbox_deepLinkUrl";
    public static final String JSON_INBOX_PARAMS = "inbox_params";

    //registration attributes JSON keys
    public static final String REGISTRATION_DEVICE_ID = "dvId";
    /**
     * Registration keys use short or snake_case names distinct from the camelCase keys above, e.g.
     * dvId rather than deviceId.
     */
    public static final String REGISTRATION_TEST_USER = "user_test_device";
    public static final String REGISTRATION_DEVICE_TOKEN = "token";

    public static final String JSON_ACCEPT_ALERT = "acceptAlert";
    public static final String JSON_ACCEPT_BADGE = "acceptBadge";
    public static final String JSON_ACCEPT_SOUND = "acceptSound";

    public static final String JSON_INTERFACE_IDIOM = "interfaceIdiom";

    //GDPR Params
    public static class GDPR {
        /**
         * GDPR names are split by destination: URL holds query parameter names and JSON holds body
         * keys.
         */
        public static class URL {
            public static final String TOKEN = "token";
        }
        public static class JSON {
            public static final String USER_ID = "userId";
            public static final String REQUEST_DATE = "requestDate";
        }
    }

    static class HTTPHeader {
    }

    static class DataWallet {
        static class URL {
        }
    }
    /*
    Attribute
     */
    public static final String JSON_API_KEY = "api_key";
    /**
     * Same value as JSON_API_KEY. Attribute keys are snake_case; HTTPAttribute writes api_key,
     * device_id, package_name, sdk and sdk_version once per request, and the customer, key, value,
     * action type and date keys once per attribute.
     */
    public static final String JSON_ATTRIBUTE_API_KEY = "api_key";
    public static final String JSON_ATTRIBUTE_DEVICE_ID = "device_id";
    public static final String JSON_ATTRIBUTE_PACKAGE_NAME = "package_name";
    public static final String JSON_ATTRIBUTE_SDK = "sdk";
    public static final String JSON_ATTRIBUTE_SDK_VERSION = "sdk_version";
    public static final String JSON_ATTRIBUTE_CUSTOMER_ID = "customer_id";
    public static final String JSON_ATTRIBUTE_CUSTOMER_ID_TYPE = "customer_id_type";
    public static final String JSON_ATTRIBUTE_KEY = "attribute_key";
    public static final String JSON_ATTRIBUTE_VALUE = "attribute_value";
    public static final String JSON_ATTRIBUTE_ACTION_TYPE = "action_type";
    public static final String JSON_ATTRIBUTE_DATE = "attribute_date";


}
