/*
 * Adds an image and a hidden flag to the stored Merchant and can make a separate copy.
 */
package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.Merchant;

import java.io.Serializable;
import java.util.Date;

public class MerchantBackend extends Merchant implements Serializable {
	public WineImageBackend image;
	public boolean hidden;

	/**
	 * Gson also calls this constructor, so every new instance, copies included, starts with the
	 * current time as its creation date.
	 */
	public MerchantBackend() {
		setCreated(new Date(System.currentTimeMillis()));
	}

	/**
	 * Builds a new merchant and carries over only the fields set below. The copy's creation time
	 * is the time of copying, and fields not listed, such as hidden and the bottle and label image
	 * variants, keep their defaults. The image and its variations are new objects, but the Uri
	 * values inside them are shared, and Uri objects cannot be changed.
	 */
	public MerchantBackend getCopy() {
		MerchantBackend copy = new MerchantBackend();
		copy.setId(getId());
		copy.setName(getName());
		copy.setDescription(getDescription());
		copy.setCountry(getCountry());
		copy.setState(getState());
		copy.setStatus(getStatus());

		if (image != null) {
			WineImageBackend imageCopy = new WineImageBackend();
			imageCopy.setLocation(image.getLocation());
			if (image.variations != null) {
				imageCopy.variations = new ImageVariations();
				imageCopy.variations.large = image.variations.large;
				imageCopy.variations.medium = image.variations.medium;
				imageCopy.variations.small = image.variations.small;
				imageCopy.variations.medium_square = image.variations.medium_square;
				imageCopy.variations.small_square = image.variations.small_square;
			}
			copy.image = imageCopy;
		}

		return copy;
	}
}
