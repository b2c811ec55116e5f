package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.othermodels.Address;

import java.io.Serializable;

/**
 * Who pays an order, and the card token it is charged to.
 */
public class Billing implements Serializable {
    public String name;
    public String phone;
    public Address address;
    public String stripe_token;
}
