package com.dorbevex.android.internal.attribute;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.norlenor.NorleNor;
import com.norlenor.internal.OptInAnalyticsState;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.ConvertType;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * This class allows you to save attributes to track users activities on your app.
 * <p/>
 * You can track:
 * - location: city, region, country
 * - gender
 * - personal information: first name, last name, date of birth, profile picture URL, email address
 * - any custom attribute
 */
public class AttributeManager {

    private static final String SOR_SDK_ANDROID = "SOR-SDK_";

    private static final String USER_FIRST_NAME = "first_name";
    private static final String USER_LAST_NAME = "last_name";
    private static final String USER_DATE_OF_BIRTH = "date_of_birth";
    private static final String USER_EMAIL = "email";
    private static final String USER_PROFILE_PICTURE_URL = "profile_picture_url";
    private static final String USER_COUNTRY = "country";
    private static final String USER_CITY = "city";
    private static final String USER_REGION = "region";
    private static final String USER_GENDER = "gender";

    private static final String CUSTOMER_ID_TYPE_USER = "user_id";
    private final OptInAnalyticsState optInAnalyticsState;
    public static final int MAX_SIZE_ACCEPTED = 450;
    private static final Ln logger = new Ln(AttributeManager.class);
    private final Database database;

    /**
     * Standard object report id
     */
    private String sor;

    /**
     * Customer id type
     */
    private String customerIdType = CUSTOMER_ID_TYPE_USER;

    /**
     * Customer id
     */
    private String customerId;

    /**
     * Notifier for attribute addition
     */
    private RequestWorkerQueue mRequestWorkerQueue;

    public AttributeManager(@NonNull Context context, @NonNull Database database, @NonNull final OptInAnalyticsState optInAnalyticsState) {
        this.database = database;
        // The id is the prefix plus the 32-hex-character MD5 of platform name and package name, so
        // it is stable for one app on one platform.
        sor = SOR_SDK_ANDROID
                + md5(NorleNor.getSDKPlatform() + context.getPackageName());
        customerId = Configuration.getUserId();
        // Falls back to the device id when there is no user id, or when the stored user id equals
        // the device id ignoring case.
        if (customerId == null || customerId.equalsIgnoreCase(Configuration.getDeviceId())) {
            customerIdType = "device_id";
            customerId = Configuration.getDeviceId();
        }
        this.optInAnalyticsState = optInAnalyticsState;
    }

    //---------------Private methods ----------------------------

    private static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The mask turns the signed byte into 0..255, and padding keeps two digits: byte
                // -1 gives "ff", byte 10 gives "0a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable. The input is then used with its dots removed.
        return s.replace(".", "");
    }

    /**
     * Set object value for a given key
     *
     * @param key   Key to be saved
     * @param value Value to be saved
     * @param type  Attribute type
     * @return Boolean TRUE if the attribute has been correctly created, otherwise, FALSE
     */
    private boolean setObject(final String key, Object value, final AttributeType type) {
        return saveAttribute(key, value, Action.NONE, type);
    }

    /**
     * Add string value to an array.<br/>
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly created, otherwise, FALSE
     */
    @VisibleForTesting
    boolean addToSet(final String key, final String val) {
        // Unlike setString, null is refused for set operations.
        if (val == null) {
            logger.d("Cannot add value null to set: " + key);
            return false;
        }

        // The limit applies to the trimmed value: "  abc  " counts as 3. The value is stored
        // untrimmed.
        if (!isWithinLengthLimit(val)) {
            logger.d("Cannot add value : " + val + " from this set : " + key + ". Due to limitation in length restrictions : 256.");
            return false;
        }
        return saveAttribute(key, val, Action.SET_ADD, AttributeType.STRING);
    }

    /**
     * Add string value to an array after removing any pending removal of that value.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly created, otherwise, FALSE
     */
    public boolean add(final String key, final String val) {
        // Drops a pending removal of the same value first, so queued actions for the set do not
        // contradict each other.
        database.deleteAttribute(key, customerId, Action.SET_REMOVE, val);
        return addToSet(key, val);
    }

    /**
     * Test whether the key passed does not already exist in NorleNor SDK
     *
     * @param key Key attribute to check
     * @return Boolean TRUE if the key can be used, otherwise, FALSE
     */
    @SuppressWarnings({"RedundantIfStatement"})
    @VisibleForTesting
    boolean isNotReservedKey(String key) {
        // Matching is exact and case-sensitive. "Current_user" is accepted.
        if (key.compareTo("current_device") == 0) {
            logger.d("Cannot add key " + key + ". Keyword reserved in NorleNor SDK");
            return false;
        } else if (key.compareTo("current_user") == 0) {
            logger.d("Cannot add key " + key + ". Keyword reserved in NorleNor SDK");
            return false;
        } else
            return true;
    }

    /**
     * Test whether the numeric value passed was not greater than the server longest value saved : long
     *
     * @param value Value to test compare
     * @return Boolean TRUE if the numeric value does not exceed the long limit
     */
    @VisibleForTesting
    boolean isWithinLongRange(@Nullable Number value) {
        // Null counts as in range, since saving null clears the attribute.
        if (value == null) {
            return true;
        }
        // Goes through the string form so Double, Float and BigDecimal compare exactly. A Double
        // of 9.3e18 exceeds Long.MAX_VALUE (about 9.22e18) and is rejected. Only the upper bound
        // is checked, so large negative values pass.
        BigDecimal big;
        try {
            big = new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            logger.d("Numeric value " + value + " is not a finite number.");
            return false;
        }
        return big.compareTo(new BigDecimal(Long.MAX_VALUE)) <= 0;
    }

    /**
     * Test whether the trimmed value length does not exceed 256 characters
     *
     * @param value Value to test length
     * @return Boolean TRUE if the value length is within the 256 characters limit
     */
    @VisibleForTesting
    boolean isWithinLengthLimit(@NonNull String value) {
        return value.trim().length() <= 256;
    }

    //---------------Public methods ----------------------------

    /**
     * Delete attribute
     *
     * @param key Attribute name
     * @return Boolean TRUE if the attribute has been correctly deleted, otherwise, FALSE
     */
    public boolean delete(final String key) {
        // Clears pending plain-value rows for this key, then queues a null value for it.
        database.deleteAttribute(key, customerId, Action.NONE);
        return saveAttribute(key, null, Action.NONE, null);
    }

    /**
     * Save custom attribute
     *
     * @param key         Attribute name
     * @param value       Attribute value
     * @param action      Attribute action
     * @param type        Attribute type
     * @return Boolean TRUE if the attribute has been correctly created, otherwise, FALSE
     */
    @VisibleForTesting
    boolean saveAttribute(final String key, Object value, final Action action, final AttributeType type) {
        // Key checks run before the opt-in check, so invalid keys are rejected even when analytics
        // is opted out.
        boolean isValidAttribute = key != null && isNotReservedKey(key);
        if (!isValidAttribute) {
            return false;
        }
        // The trimmed key must be 1 to 256 characters. A key of only spaces is rejected.
        int size = key.trim().length();
        if (size == 0 || (size > 256)) {
            logger.d("Attribute key " + key + " cannot be empty or null.");
            return false;
        }
        // When opted out, nothing is stored, the queue is not notified, and the call returns
        // false.
        if (!optInAnalyticsState.getOptInAnalytics()) {
            String message = "Attribute: " + key + " ,Type: " + type + " ,Value: " + ConvertType.toString(value) + " discarded.";
            logger.d(message);
            return false;
        }

        // FAttribute generation
        final FAAttribute attribute = new FAAttribute(customerId, customerIdType);
        attribute.setAttributeKey(key);
        // A null value is saved with no action, except when emptying a set
        final Action realAction = value == null && action != Action.SET_EMPTY ? null : action;
        attribute.setActionType(realAction == null ? Action.NONE : realAction);
        attribute.setAttributeType(type);
        attribute.setAttributeValue(value);
        // save attribute to database
        database.save(attribute);

        // notify queue that attribute has been added/removed/emptied
        if (mRequestWorkerQueue != null) {
            mRequestWorkerQueue.notifyPendingActionAdded(false);
        }
        return true;

    }

    /**
     * Set an array to empty.
     *
     * @param key Attribute name
     * @return Boolean TRUE if the attribute has been correctly emptied, otherwise, FALSE
     */
    public boolean empty(final String key) {
        // Removes every pending row for the key, whatever its action, since emptying supersedes
        // them.
        database.deleteAttribute(key, customerId);
        return saveAttribute(key, null, Action.SET_EMPTY, null);
    }

    /**
     * Remove string value from an array.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly removed, otherwise, FALSE
     */
    @VisibleForTesting
    boolean removeFromSet(final String key, final String val) {
        if (val == null) {
            logger.d("Cannot remove value null from set: " + key);
            return false;
        }
        if (!isWithinLengthLimit(val)) {
            logger.d("Cannot remove value : " + val + " from this set : " + key + ". Due to limit length restrictions : 256.");
            return false;
        }
        return saveAttribute(key, val, Action.SET_REMOVE, AttributeType.STRING);
    }

    /**
     * Get SOR id
     */
    public String getSor() {
        return sor;
    }

    /**
     * Returns the user id - use to identify a unique user
     *
     * @return The user id, null if it is not set
     */
    public String getUserId() {
        return Configuration.getUserId();
    }

    /**
     * Remove string value from an array after removing any pending addition of that value.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly removed, otherwise, FALSE
     */
    public boolean remove(final String key, final String val) {
        // Drops a pending addition of the same value first, so the set ends without it.
        database.deleteAttribute(key, customerId, Action.SET_ADD, val);
        return removeFromSet(key, val);
    }

    /**
     * Save the user date of birth
     *
     * @param date User date of birth
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setBirthDate(final Date date) {
        return setDate(USER_DATE_OF_BIRTH, date);
    }

    /**
     * Save Boolean custom attribute
     *
     * @param key User custom attribute key
     * @param val User custom attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setBoolean(final String key, final Boolean val) {
        return setObject(key, val, AttributeType.BOOLEAN);
    }

    /**
     * Save the user city
     *
     * @param city User city
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setCity(final String city) {
        return setString(USER_CITY, city);
    }

    /**
     * Save the user country
     *
     * @param country User country
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setCountry(final String country) {
        return setString(USER_COUNTRY, country);
    }

    /**
     * Save a custom attribute as date
     *
     * @param key  Attribute key
     * @param date Date
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setDate(final String key, final Date date) {
        return setObject(key, DateUtils.convertDateToString(date), AttributeType.STRING);
    }

    /**
     * Save a custom attribute as date time
     *
     * @param key  Attribute key
     * @param date Date
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setDateTime(String key, Date date) {
        return setObject(key, DateUtils.convertDateTimeToString(date), AttributeType.STRING);
    }

    /**
     * Save the user email address
     *
     * @param email User email address
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setEmail(final String email) {
        return setString(USER_EMAIL, email);
    }

    /**
     * Save the user first name
     *
     * @param firstName User first name
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setFirstName(final String firstName) {
        return setString(USER_FIRST_NAME, firstName);
    }

    /**
     * Save the user gender
     *
     * @param gender User gender
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setGender(final NorleNor.Gender gender) {
        // A null gender is passed on and clears the attribute.
        return setNumber(USER_GENDER, gender != null ? Integer.valueOf(gender.getNumber()) : null);
    }

    /**
     * Save the user gender
     *
     * @param gender User gender
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setGender(final Integer gender) {
        // Only 1, 2, 3 or null are accepted. Comparisons unbox the Integer, which is safe here
        // because null is checked first.
        if (gender != null && gender != 1
                && gender != 2
                && gender != 3) {
            logger.d("Gender value must be 1, 2, or 3");
            return false;
        }
        return setNumber(USER_GENDER, gender);
    }

    /**
     * Save the user last name
     *
     * @param lastName User last name
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setLastName(final String lastName) {
        return setString(USER_LAST_NAME, lastName);
    }

    /**
     * Save numeric attribute as double.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setNumber(final String key, final Double val) {
        // The range check runs before saving. A null value passes and is saved as a clear.
        return isWithinLongRange(val) && setObject(key, val, AttributeType.DOUBLE);
    }

    /**
     * Save numeric attribute as float.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setNumber(final String key, final Float val) {
        return isWithinLongRange(val) && setObject(key, val, AttributeType.FLOAT);
    }

    /**
     * Save numeric attribute as integer.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setNumber(final String key, final Integer val) {
        return isWithinLongRange(val) && setObject(key, val, AttributeType.INTEGER);
    }

    /**
     * Save numeric attribute as long.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setNumber(final String key, final Long val) {
        return isWithinLongRange(val) && setObject(key, val, AttributeType.LONG);
    }

    /**
     * Save numeric attribute as big decimal.
     *
     * @param key Attribute name
     * @param val Attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setNumber(final String key, final BigDecimal val) {
        return isWithinLongRange(val) && setObject(key, val, AttributeType.BIG_DECIMAL);
    }

    /**
     * Save the user profile picture URL
     *
     * @param pictureUrl User profile picture URL
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setProfilePictureUrl(final String pictureUrl) {
        return setString(USER_PROFILE_PICTURE_URL, pictureUrl);
    }

    /**
     * Save the user region
     *
     * @param region User region
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setRegion(final String region) {
        return setString(USER_REGION, region);
    }

    /**
     * Set reference to queue for notifying of attribute additions
     *
     * @param queue Queue to register
     */
    public void setRequestWorkerQueue(RequestWorkerQueue queue) {
        this.mRequestWorkerQueue = queue;
    }

    /**
     * Save string custom attribute
     *
     * @param key String attribute name
     * @param val String attribute value
     * @return Boolean TRUE if the attribute has been correctly updated, otherwise, FALSE
     */
    public boolean setString(String key, String val) {
        // Null is allowed and clears the attribute. Non-null values must be within 256 trimmed
        // characters.
        boolean isValidAttribute =
                val == null || isWithinLengthLimit(val);
        if (!isValidAttribute) {
            logger.d("Cannot add value : " + val + " from this key : " + key + ". " +
                    "Due to limitation in length restrictions : 256.");
            return false;
        }
        return setObject(key, val, AttributeType.STRING);
    }

    /**
     * Set a custom user id to link multiple devices
     * and continue the tracking once you have moved to a new device.
     *
     * @param userId CRM user id
     * @return TRUE if the customerId is set, otherwise FALSE
     */
    public boolean setUserId(final String userId) {
        boolean userIdIsSet = false;

        // A null or blank id changes nothing and returns false.
        if (userId != null && userId.trim().length() > 0) {
            final String existingUserId = Configuration.getUserId();
            // Re-setting the stored id returns false and keeps the current customer id and type.
            if (!(existingUserId != null && existingUserId.equals(userId))) {
                customerId = userId;
                customerIdType = CUSTOMER_ID_TYPE_USER;
                Configuration.saveUserId(userId);
                userIdIsSet = true;
            }
        }
        logger.d(" Set userId  " + customerId);
        return userIdIsSet;
    }

    /**
     * Unset a custom user id to delink multiple devices.
     * </p>
     * Use this method only when the previous user of the app is about to be logged out.
     * Use method {@link #setUserId(String)} in all other cases.
     *
     * @return true is successfully unset, otherwise false
     */
    public boolean unsetUserId() {
        boolean userIdIsUnset = false;

        // Acts only when a non-blank user id is stored. Later attributes are attached to the
        // device id again.
        if (Configuration.getUserId() != null && Configuration.getUserId().trim().length() > 0) {
            customerId = Configuration.getDeviceId();
            customerIdType = "device_id";
            Configuration.saveUserId(null);
            userIdIsUnset = true;
            logger.d("Removed customerId  " + customerId);
        }
        return userIdIsUnset;
    }

}
