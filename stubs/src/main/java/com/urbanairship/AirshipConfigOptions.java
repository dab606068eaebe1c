// Stand-in for Airship AirshipConfigOptions (not served here): keeps the settings Airship is started with.
package com.urbanairship;

public final class AirshipConfigOptions {
    public static final String SITE_EU = "EU";

    public final String appKey;
    public final String appSecret;
    public final int logLevel;
    public final boolean inProduction;
    public final String site;
    public final String[] urlAllowList;
    public final int notificationIcon;

    private AirshipConfigOptions(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        logLevel = builder.logLevel;
        inProduction = builder.inProduction;
        site = builder.site;
        urlAllowList = builder.urlAllowList;
        notificationIcon = builder.notificationIcon;
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private int logLevel;
        private boolean inProduction;
        /**
         * The site stays null unless it is set, whereas Airship's builder defaults to its US site,
         * a constant this stub does not define.
         */
        private String site;
        private String[] urlAllowList = new String[0];
        private int notificationIcon;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setSite(String site) {
            this.site = site;
            return this;
        }

        public Builder setUrlAllowList(String[] urlAllowList) {
            this.urlAllowList = urlAllowList;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
