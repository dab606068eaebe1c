// Stand-in for Airship Contact (not served here): keeps the user id the contact is identified by.
package com.urbanairship.contacts;

import com.urbanairship.PrivacyManager;

public final class Contact {
    private final PrivacyManager privacyManager;
    private String namedUserId;

    public Contact(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    public void identify(String namedUserId) {
        if (privacyManager.isEnabled(PrivacyManager.FEATURE_CONTACTS)) {
            this.namedUserId = namedUserId;
        }
    }

    public String getNamedUserId() {
        return namedUserId;
    }
}
