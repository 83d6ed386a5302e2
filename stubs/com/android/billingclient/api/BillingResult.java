// Stand-in for Play Billing's BillingResult: a response code, with an empty debug message.
package com.android.billingclient.api;

public class BillingResult {

    public static final class Builder {
        private int responseCode;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }

    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Play Billing's result carries the message it was built with; this builder has no setter for
     * one.
     */
    public String getDebugMessage() {
        return "";
    }
}
