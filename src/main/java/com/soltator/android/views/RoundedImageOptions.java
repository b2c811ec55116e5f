package com.soltator.android.views;

import com.a.a.ah;

/**
 * Built once and shared. The large variant passes 5f, the small one 3f.
 */
public final class RoundedImageOptions {

    public static final ah roundedLarge = new com.makeramen.roundedimageview.RoundedTransformationBuilder().a(5f).build();
    public static final ah roundedSmall = new com.makeramen.roundedimageview.RoundedTransformationBuilder().a(3f).build();
}
