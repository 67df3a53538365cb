/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push;

/** Settings handed to PushClient.initialize. */
public final class PushConfig {
    public final boolean privacyStatementAgreed;

    PushConfig(boolean privacyStatementAgreed) {
        this.privacyStatementAgreed = privacyStatementAgreed;
    }

    public static final class Builder {
        private boolean agreed;

        public Builder agreePrivacyStatement(boolean agreed) {
            this.agreed = agreed;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(agreed);
        }
    }
}
