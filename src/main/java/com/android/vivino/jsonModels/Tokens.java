package com.android.vivino.jsonModels;

import java.io.Serializable;

/**
 * The payment tokens an order was charged with.
 */
public class Tokens implements Serializable {
    public String stripe_token;
    public String customer_id;
}
