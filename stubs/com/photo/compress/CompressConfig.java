// Stand-in for the app's former TakePhoto module (com.photo), not served from Maven Central: only the members this app calls.
package com.photo.compress;

public class CompressConfig {
    private boolean enableReserveRaw = true;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
