/*
 * Represents one line of a shopping cart as the backend sends it: the priced bottle and how many
 * bottles are ordered, whether the line is valid and why not, the vintage, and other available
 * sizes. The fields are public and have no annotations, so mapping follows their names.
 */
package com.android.vivino.restmanager.vivinomodels;

import android.net.Uri;

import com.android.vivino.jsonModels.CheckoutPrice;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CartItemBackend implements Serializable {
	public long id;
	public String invalid_message;
	public boolean valid;
	public long price_id;
	public int bottle_count;
	public int minimum_bottle_count;
	public int increment;
	public CheckoutPrice price;
	public BigDecimal subtotal_amount;
	public long bottle_type_id;
	public VintageBackend vintage;
	public Long seen_vintage_id;
	public ArrayList<SizeBackend> other_sizes;
	public String promo_message;
	
	public Uri seen_image;
}
