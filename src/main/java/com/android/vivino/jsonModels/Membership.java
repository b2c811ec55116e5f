/*
 * Names the two membership levels: the basic one and premium.
 */
package com.android.vivino.jsonModels;

public enum Membership {
    BASIC,
    PREMIUM
}
