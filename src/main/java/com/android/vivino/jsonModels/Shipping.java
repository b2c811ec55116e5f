package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.othermodels.Address;

import java.io.Serializable;

/**
 * Where and to whom an order goes.
 */
public class Shipping implements Serializable {
    public String name;
    public String phone;
    public Address address;
}
