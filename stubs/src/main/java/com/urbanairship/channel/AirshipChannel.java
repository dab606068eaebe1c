// Stand-in for Airship AirshipChannel (not served here): keeps the attributes of this device's channel.
package com.urbanairship.channel;

import com.urbanairship.PrivacyManager;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AirshipChannel {
    private final PrivacyManager privacyManager;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public AirshipChannel(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor();
    }

    /**
     * Airship's channel has no such getter; applied attributes land in this local map at once
     * rather than being queued for upload.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /** Collects changes; apply stores them while tags and attributes are allowed. */
    public final class AttributeEditor {
        private final Map<String, Object> set = new ConcurrentHashMap<>();
        private final Set<String> removed = ConcurrentHashMap.newKeySet();

        private AttributeEditor() {
        }

        public AttributeEditor setAttribute(String key, String value) {
            return put(key, value);
        }

        public AttributeEditor setAttribute(String key, int value) {
            return put(key, value);
        }

        public AttributeEditor setAttribute(String key, long value) {
            return put(key, value);
        }

        public AttributeEditor setAttribute(String key, double value) {
            return put(key, value);
        }

        public AttributeEditor setAttribute(String key, Date value) {
            return put(key, value);
        }

        public AttributeEditor removeAttribute(String key) {
            set.remove(key);
            removed.add(key);
            return this;
        }

        public void apply() {
            if (privacyManager.isEnabled(PrivacyManager.FEATURE_TAGS_AND_ATTRIBUTES)) {
                attributes.keySet().removeAll(removed);
                attributes.putAll(set);
            }
        }

        private AttributeEditor put(String key, Object value) {
            removed.remove(key);
            set.put(key, value);
            return this;
        }
    }
}
