/*
 * Holds two shared Picasso transformations that round image corners, radius 5 for large images and
 * 3 for small ones, built once and reused.
 */
package com.soltator.android.views;

import com.squareup.picasso.Transformation;

public final class RoundedImageOptions {

    public static final Transformation roundedLarge = new com.makeramen.roundedimageview.RoundedTransformationBuilder().cornerRadius(5f).build();
    public static final Transformation roundedSmall = new com.makeramen.roundedimageview.RoundedTransformationBuilder().cornerRadius(3f).build();
}
