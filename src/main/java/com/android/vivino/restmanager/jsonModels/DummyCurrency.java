package com.android.vivino.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

/**
 * Dummy class for parsing currencies
 *
 */
public class DummyCurrency implements Serializable {
	
	private static final long serialVersionUID = 8485490137471029945L;

	@SerializedName("code")
	public Currency code;

	/**
	 * Gets the default currency
	 * @return The default currency on the phone or U.S. Dollar if it can't find one.
	 */
	public static Currency getDefaultCurrency(){
		Currency currency;

		// Currency.getInstance throws when the default locale has no country or an unsupported
		// one, so the US dollar is used instead.
		try{
			currency = Currency.getInstance(Locale.getDefault());
		}catch(RuntimeException e){
			currency = Currency.getInstance(Locale.US);
		}
		
		return currency;
	}
}
