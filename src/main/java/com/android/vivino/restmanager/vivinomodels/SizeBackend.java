package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.jsonModels.CheckoutPrice;

import java.io.Serializable;

/**
 * Another bottle size a cart line can be bought in, with its price.
 */
public class SizeBackend implements Serializable {
    public long bottle_type_id;
    public CheckoutPrice price;
}
