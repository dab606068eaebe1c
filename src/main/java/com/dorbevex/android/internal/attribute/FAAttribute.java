/*
 * Holds one attribute change for a customer: the customer id and id type, a key, a raw value with
 * a declared type, an action and the time it was added. Getters substitute defaults for unset
 * state, so a missing action reads as the value of Action.NONE and a missing type reads as STRING.
 * getAttributeFormattedValue turns the raw value into a typed object by parsing its string form.
 * An added time of zero stands for no time.
 */
package com.dorbevex.android.internal.attribute;

import java.math.BigDecimal;
import java.util.Date;

public class FAAttribute {
    private String customerId;
    private String customerIdType;
    private String attributeKey;
    /**
     * Starts as NONE rather than null; the Action setter maps null back to NONE, and getActionType
     * still guards against null.
     */
    private Action actionType = Action.NONE;
    private AttributeType attributeType;
    private Object attributeValue;
    private long addedTime;

    public FAAttribute() {
    }

    public FAAttribute(String id, String idType) {
        customerId = id;
        customerIdType = idType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerIdType() {
        return customerIdType;
    }

    public void setCustomerIdType(String customerIdType) {
        this.customerIdType = customerIdType;
    }

    public String getActionType() {
        Action action = (actionType == null) ? Action.NONE : actionType;
        return action.value;
    }

    public void setActionType(Action action) {
        this.actionType = (action == null) ? Action.NONE : action;
    }

    public void setActionType(String actionType) {
        this.actionType = Action.fromValue(actionType);
    }

    public boolean hasActionType() {
        return actionType != null && actionType != Action.NONE;
    }

    /**
     * True only for the two set actions, SET_ADD and SET_REMOVE; every other action, including
     * NONE, gives false.
     */
    public boolean isSet() {
        Action action = actionType;
        return action == Action.SET_ADD || action == Action.SET_REMOVE;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public AttributeType getAttributeType() {
        if (attributeType == null) return AttributeType.STRING;

        return attributeType;
    }

    public void setAttributeType(AttributeType attributeType) {
        if(attributeType == null) {
            this.attributeType = AttributeType.STRING;
        }
        this.attributeType = attributeType;
    }

    /**
     * Matches the text exactly against the enum constant names; any exception from valueOf, such
     * as for an unknown name or null, falls back to STRING.
     */
    public void setAttributeType(String type) {
        try{
            attributeType = AttributeType.valueOf(type);
        }catch(Exception e){
            attributeType = AttributeType.STRING;
        }
    }

    public Object getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(Object attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * Parses String.valueOf of the raw value into the declared type, so a value "42" with type
     * LONG gives Long 42. With type STRING, no type set, or a null value, the raw value is
     * returned unchanged. Numeric parses throw NumberFormatException on text they cannot read, and
     * BOOLEAN gives true only for text equal to "true" ignoring case.
     */
    public Object getAttributeFormattedValue() {
        Object value = this.attributeValue;
        if(value != null && attributeType != null) {
            if (attributeType == AttributeType.DOUBLE)
                value = Double.valueOf((String.valueOf(attributeValue)));
            else if (attributeType == AttributeType.LONG)
                value = Long.valueOf(String.valueOf(attributeValue));
            else if (attributeType == AttributeType.INTEGER)
                value = Integer.valueOf(String.valueOf(attributeValue));
            else if (attributeType == AttributeType.BOOLEAN)
                value = Boolean.valueOf(String.valueOf(attributeValue));
            else if (attributeType == AttributeType.FLOAT)
                value = Float.valueOf(String.valueOf(attributeValue));
            else if (attributeType == AttributeType.BIG_DECIMAL)
                value = new BigDecimal(String.valueOf(attributeValue));
        }
        return value;
    }

    /**
     * Zero marks an unset time and gives null; any other value is read as epoch milliseconds.
     */
    public Date getAddedTime() {
        if(addedTime == 0){
            return null;
        } else {
            return new Date(addedTime);
        }
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    @Override
    public String toString() {
        return "FAAttribute {" +
                "id ='" + customerId + '\'' +
                ", id_type ='" + customerIdType + '\'' +
                ", key ='" + attributeKey + '\'' +
                ", value =" + attributeValue +
                ", action =" + actionType +
                '}';
    }
}
