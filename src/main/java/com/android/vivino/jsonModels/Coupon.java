package com.android.vivino.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The coupon on a cart. An empty code means the entered code was refused; message says why.
 * total_amount is the discount it gives.
 */
public class Coupon implements Serializable {
    public String code;
    public String message;
    public BigDecimal total_amount;
}
