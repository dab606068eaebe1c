// Stand-in for Piano Analytics Configuration (not served here): the collect domain and site id of the tracker.
package io.piano.analytics;

public final class Configuration {
    public final String collectDomain;
    public final int site;

    private Configuration(String collectDomain, int site) {
        this.collectDomain = collectDomain;
        this.site = site;
    }

    public static final class Builder {
        private String collectDomain;
        private int site;

        public Builder withCollectDomain(String collectDomain) {
            this.collectDomain = collectDomain;
            return this;
        }

        public Builder withSite(int site) {
            this.site = site;
            return this;
        }

        public Configuration build() {
            return new Configuration(collectDomain, site);
        }
    }
}
