package com.android.vivino.jsonModels;

/**
 * A placed order as the server answers it.
 */
public class PurchaseOrderFull extends PurchaseOrder {
}
