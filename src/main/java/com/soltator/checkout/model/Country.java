package com.soltator.checkout.model;

/**
 * Countries whose address forms differ, by the country code the app stores.
 */
public enum Country {
    GREAT_BRITAIN("gb"), NETHERLANDS("nl"), GERMANY("de"), SWITZERLAND("ch");

    public final String code;

    Country(String code) {
        this.code = code;
    }
}
