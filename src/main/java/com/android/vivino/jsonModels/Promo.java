package com.android.vivino.jsonModels;

import java.io.Serializable;

/**
 * A promoted offer: the product with its image, the offer with its title and price, and the
 * vintage it checks out.
 */
public class Promo implements Serializable {
    public long id;
    public Product product;
    public Offer offer;
    public SoltatorCheckout soltator_checkout;

    public static class Product implements Serializable {
        public String name;
        public Image image;
    }

    public static class Image implements Serializable {
        public String standard;
    }

    public static class Offer implements Serializable {
        public String title;
        public PromoPrice price;
    }

    public static class SoltatorCheckout implements Serializable {
        public long vintage_id;
        public long price_id;
    }
}
