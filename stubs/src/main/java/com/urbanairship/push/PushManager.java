// Stand-in for Airship PushManager (not served here): keeps the user's notification choice, the push token and the last message.
package com.urbanairship.push;

import java.util.Collections;
import java.util.Map;

public final class PushManager {
    private boolean userNotificationsEnabled;
    private String pushToken;
    private Map<String, String> lastMessage = Collections.emptyMap();

    public PushManager() {
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public Map<String, String> getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Map<String, String> lastMessage) {
        this.lastMessage = lastMessage;
    }
}
