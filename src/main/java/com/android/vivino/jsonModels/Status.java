/*
 * Lists the order status values and maps status text to a constant, falling back to a shared
 * Unknown constant that keeps the unmatched text.
 */
package com.android.vivino.jsonModels;

import com.google.gson.annotations.SerializedName;

public enum Status {
    New("New"),
    Reviewing("Reviewing"),
    Approved("Approved"),
    Processing("Processing"),
    Confirmed("Confirmed"),
    Holding("Holding"),
    Shipped("Shipped"),
    Contested("Contested"),
    Resolved("Resolved"),
    Cancelled("Cancelled"),

    /**
     * Gson uses the spaced text for this constant; constants without the annotation use their Java
     * names, which equal their values.
     */
    @SerializedName("Awaiting Shipment")
    Awaiting_Shipment("Awaiting Shipment"),

    Refunded("Refunded"),

    @SerializedName("Request Cancellation")
    Request_Cancellation("Request Cancellation"),

    Unknown(null);           // Status that couldn't be resolved to any of the above

    private String value;

    Status (String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the constant whose value equals text, e.g. "Awaiting Shipment" gives
     * Awaiting_Shipment; otherwise it returns Unknown with its value overwritten by text or null,
     * so Unknown holds only the latest unmatched input for everyone.
     */
    public static Status mapFrom(String text) {
        if (text != null) {
            for (Status status : Status.values()) {
                if (text.equals(status.getValue())) {
                    return status;
                }
            }
            Unknown.value = text;
            return Unknown;
        } else {
            Unknown.value = null;
            return Unknown;
        }
    }
}
