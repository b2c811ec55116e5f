/*
 * Carries a second set of cart totals, bottle count and coupon as plain public fields with no
 * behaviour.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.jsonModels.Coupon;

import java.math.BigDecimal;

public class PriceWithPremium {
	public BigDecimal subtotal_amount;
	public BigDecimal shipping_amount;
	public BigDecimal tax_amount;
	public BigDecimal total_amount;
	public String shipping_message;
	public Integer total_bottle_count;
	public Coupon coupon_discount;
}
