package com.soltator.android.marketsection.helpers;

import android.net.Uri;
import android.text.TextUtils;

import com.android.vivino.jsonModels.PurchaseItem;
import com.android.vivino.jsonModels.VintageHelper;

/**
 * The image shown for an order line, chosen as CartItemAdapter chooses it for a cart line: the
 * photo the user took, else the vintage's own image.
 */
public class PurchaseImageResolver {

    public static Uri resolve(PurchaseItem item) {
        if (!TextUtils.isEmpty(item.seen_image)) {
            return Uri.parse(item.seen_image);
        } else if (item.vintage != null) {
            return VintageHelper.getImageUrl(item.vintage);
        }
        return null;
    }
}
