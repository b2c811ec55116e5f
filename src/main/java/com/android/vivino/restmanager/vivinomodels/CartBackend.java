package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.jsonModels.Coupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

public class CartBackend implements Serializable {

	public long id;
	public String invalid_code;
	public String invalid_message;
	public boolean valid;
	public Date updated_at;
	public String user_key;
	public Currency currency;
	public Date created_at;
	public ArrayList<CartItemBackend> items = new ArrayList<CartItemBackend>();
	/**
	 * Boxed, so null when the count is not sent.
	 */
	public Integer total_bottle_count;
	public BigDecimal subtotal_amount;
	public BigDecimal shipping_amount;
	public BigDecimal tax_amount;
	public BigDecimal total_amount;
	public String shipping_message;
	public String shipping_country;
	public String shipping_state;
	public boolean express_shipping;
	public MerchantBackend merchant;
	public long merchant_id;
	public Coupon coupon_discount;
	public PriceWithPremium price_with_premium;
	
	/**
	 * Checks wheter or not the cart has at least one valid item connected to it
	 * 
	 * @return true if there's at least on item connected to it and false if not
	 */
	public boolean hasAtLeastOneValidItem(){
		// Null or empty items give false, and the loop stops at the first valid item.
		boolean hasOneValidItem = false;

		// If items are null or empty, we cannot presume a valid item is inside.
		if(this.items != null && items.isEmpty() == false){
	    	for (CartItemBackend cartItem : this.items) {
				if(cartItem.valid == true){
					hasOneValidItem = true;
					break;
				}
			} 				
		}

		return hasOneValidItem;
	}
	
	/**
	 * Gets the count of invalid items in the cart.
	 * 
	 * @return Number of invalid items or 0 if all items are valid.
	 */
	public int getInvalidItemsCount(){
		// An empty or null item list also gives 0, so 0 alone doesn't mean the cart has items. For
		// example, 3 items with 1 invalid give 1.
		int invalidCount = 0;

		if(this.items != null && items.isEmpty() == false){
	    	for (CartItemBackend cartItem : this.items) {
				if(cartItem.valid == false){
					invalidCount++;
				}
			} 				
		}

		return invalidCount;
	}

}
