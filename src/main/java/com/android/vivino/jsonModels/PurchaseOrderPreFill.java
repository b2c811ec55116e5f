package com.android.vivino.jsonModels;

import java.io.Serializable;

/**
 * Shipping and billing details kept from an earlier order, to fill in a new one.
 */
public class PurchaseOrderPreFill implements Serializable {
    public Shipping shipping;
    public Billing billing;
}
