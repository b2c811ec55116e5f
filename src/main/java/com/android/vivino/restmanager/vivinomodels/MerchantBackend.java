package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Merchant;

import java.io.Serializable;
import java.util.Date;

public class MerchantBackend extends Merchant implements Serializable {
	public WineImageBackend image;
	public boolean hidden;

	/**
	 * Every new instance, copies included, gets the current time as its created value.
	 */
	public MerchantBackend() {
		setCreated(new Date(System.currentTimeMillis()));
	}

	/**
	 * Copies only these fields. The image gets a new holder but shares the Uri objects, and only
	 * five sizes are copied. hidden is not copied.
	 */
	public MerchantBackend getCopy() {
		MerchantBackend mb = new MerchantBackend();
		mb.setId(getId());
		mb.setName(getName());
		mb.setDescription(getDescription());
		mb.setCountry(getCountry());
		mb.setState(getState());
		mb.setStatus(getStatus());

		if (image != null) {
			WineImageBackend wib = new WineImageBackend();
			wib.setLocation(image.getLocation());
			if (image.variations != null) {
				wib.variations = new ImageVariations();
				wib.variations.large = image.variations.large;
				wib.variations.medium = image.variations.medium;
				wib.variations.small = image.variations.small;
				wib.variations.medium_square = image.variations.medium_square;
				wib.variations.small_square = image.variations.small_square;
			}
			mb.image = wib;
		}

		return mb;
	}
}
