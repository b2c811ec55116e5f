/*
 * Holds an order with its money totals, dates, status, merchant, user, billing, shipping and line
 * items, so it can be passed between Android components as a Parcel and also written with Java
 * serialization. The Parcel constructor and writeToParcel must read and write the fields in
 * exactly the same order and with matching encodings, so adding, removing or moving a field means
 * changing both together. Nullable dates, nullable Integers and the items list are each encoded
 * with a sentinel or a presence byte. tracking_url is transient, so Java serialization carries it
 * separately, as a string, through writeObject and readObject.
 */
package com.android.vivino.jsonModels;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.vivino.restmanager.vivinomodels.MerchantBackend;
import com.android.vivino.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class PurchaseOrder implements Parcelable, Serializable {
    public String id;
    public Status status;
    public String external_id;
    /**
     * Transient because Uri is not Serializable; writeObject and readObject carry it as its string
     * form, while the Parcel path writes the Uri itself with writeValue.
     */
    public transient Uri tracking_url;
    public String tracking_number;
    public String shipping_external_id;
    public int items_units_sum;
    public Date confirmed_at;
    public Date created_at;
    public long user_id;
    public String note;
    public String source;
    public String billing_name;
    /**
     * Boxed so that absent can be told apart from zero; in the Parcel format it is preceded by a
     * 0/1 presence byte.
     */
    public Integer cancellation_type_id;
    public Integer shipping_provider_id;
    /**
     * Money amounts are BigDecimal and go through Parcel.writeValue/readValue, which also carry
     * null.
     */
    public BigDecimal items_total_sum;
    public BigDecimal items_tax_sum;
    public BigDecimal items_shipping_sum;
    public BigDecimal coupon_discount_sum;
    public BigDecimal coupon_discount_tax;
    public BigDecimal order_discount;
    public BigDecimal refunded_sum;
    public BigDecimal shipping_tax;
    public Currency currency_code;
    public Date shipped_at;
    public Date authorized_at;
    public Date delivered_at;
    public Date sla_four_workdays;
    public Date sla_expires_at;
    public Date expected_shipping_date;
    public MerchantBackend merchant;
    public boolean shipping_tax_included;
    public boolean items_tax_included;
    public float shipping_tax_pct;
    public Billing billing;
    public Shipping shipping;
    public List<PurchaseItem> items;
    public Tokens tokens;
    public UserBackend user;

    /**
     * Leaves every field at its Java default, so references are null, numbers 0 and booleans false
     * until set.
     */
    public PurchaseOrder() {
        super();
    }

    /**
     * Rebuilds an order from a Parcel written by writeToParcel; each read must match its write in
     * position and type, or every later field would be read from the wrong bytes.
     */
    protected PurchaseOrder(final Parcel in) {
        this.id = in.readString();
        this.status = (Status) in.readValue(Status.class.getClassLoader());
        this.currency_code = (Currency) in.readValue(Currency.class.getClassLoader());
        this.external_id = in.readString();
        this.tracking_number = in.readString();
        this.tracking_url = (Uri)in.readValue(Uri.class.getClassLoader());
        this.shipping_tax = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_total_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_units_sum = in.readInt();
        this.items_tax_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.items_shipping_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.coupon_discount_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.coupon_discount_tax = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.order_discount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.refunded_sum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        long tmpShipped_at = in.readLong();
        // A stored -1 means the date was null; any other long is milliseconds since the epoch,
        // e.g. 1000 becomes a Date one second after the epoch.
        this.shipped_at = tmpShipped_at != -1 ? new Date(tmpShipped_at) : null;
        long tmpDelivered_at = in.readLong();
        this.delivered_at = tmpDelivered_at != -1 ? new Date(tmpDelivered_at) : null;
        // Presence byte: 0 means the Integer was null and no int follows; any other value means
        // the int comes next.
        if (in.readByte() == 0) {
            cancellation_type_id = null;
        } else {
            cancellation_type_id = in.readInt();
        }
        this.shipping_external_id = in.readString();

        if (in.readByte() == 0) {
            shipping_provider_id = null;
        } else {
            shipping_provider_id = in.readInt();
        }

        this.note = in.readString();
        this.user_id = in.readLong();
        this.billing_name = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at != -1 ? new Date(tmpCreated_at) : null;
        long tmpSla_four_workdays = in.readLong();
        this.sla_four_workdays = tmpSla_four_workdays != -1 ? new Date(tmpSla_four_workdays) : null;
        long tmpSla_expires_at = in.readLong();
        this.sla_expires_at = tmpSla_expires_at != -1 ? new Date(tmpSla_expires_at) : null;
        long tmpExpected_shipping_date = in.readLong();
        this.expected_shipping_date = tmpExpected_shipping_date != -1 ? new Date(tmpExpected_shipping_date) : null;
        this.source = in.readString();
        long tmpAuthorized_at = in.readLong();
        this.authorized_at = tmpAuthorized_at != -1 ? new Date(tmpAuthorized_at) : null;
        long tmpConfirmed_at = in.readLong();
        this.confirmed_at = tmpConfirmed_at != -1 ? new Date(tmpConfirmed_at) : null;
        this.merchant = (MerchantBackend) in.readValue(MerchantBackend.class.getClassLoader());
        // Each boolean takes one byte, and any nonzero byte reads as true.
        this.shipping_tax_included = in.readByte() != 0;
        this.items_tax_included = in.readByte() != 0;
        this.shipping_tax_pct = in.readFloat();
        this.tokens = (Tokens) in.readValue(Tokens.class.getClassLoader());
        this.user = (UserBackend) in.readValue(UserBackend.class.getClassLoader());
        this.shipping = (Shipping) in.readValue(Shipping.class.getClassLoader());
        this.billing = (Billing) in.readValue(Billing.class.getClassLoader());

        // A list is restored only on 0x01; writeToParcel writes 1 for any non-null list, so an
        // empty list comes back empty rather than null.
        if (in.readByte() == 0x01) {
            items = new ArrayList<>();
            in.readList(items, PurchaseItem.class.getClassLoader());
        } else {
            items = null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 to report no file descriptors among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeValue(status);
        dest.writeValue(currency_code);
        dest.writeString(external_id);
        dest.writeString(tracking_number);
        dest.writeValue(tracking_url);
        dest.writeValue(shipping_tax);
        dest.writeValue(items_total_sum);
        dest.writeInt(items_units_sum);
        dest.writeValue(items_tax_sum);
        dest.writeValue(items_shipping_sum);
        dest.writeValue(coupon_discount_sum);
        dest.writeValue(coupon_discount_tax);
        dest.writeValue(order_discount);
        dest.writeValue(refunded_sum);
        // A null date is written as -1 so the reader can tell it apart from a real time.
        dest.writeLong(shipped_at != null ? shipped_at.getTime() : -1L);
        dest.writeLong(delivered_at != null ? delivered_at.getTime() : -1L);

        // Writes a presence byte before the optional int so the reader knows whether an int
        // follows.
        if (cancellation_type_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cancellation_type_id);
        }

        dest.writeString(shipping_external_id);

        if (shipping_provider_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(shipping_provider_id);
        }

        dest.writeString(note);
        dest.writeLong(user_id);
        dest.writeString(billing_name);
        dest.writeLong(created_at != null ? created_at.getTime() : -1L);
        dest.writeLong(sla_four_workdays != null ? sla_four_workdays.getTime() : -1L);
        dest.writeLong(sla_expires_at != null ? sla_expires_at.getTime() : -1L);
        dest.writeLong(expected_shipping_date != null ? expected_shipping_date.getTime() : -1L);
        dest.writeString(source);
        dest.writeLong(authorized_at != null ? authorized_at.getTime() : -1L);
        dest.writeLong(confirmed_at != null ? confirmed_at.getTime() : -1L);
        dest.writeValue(merchant);
        dest.writeByte((byte) (shipping_tax_included ? 1 : 0));
        dest.writeByte((byte) (items_tax_included ? 1 : 0));
        dest.writeFloat(shipping_tax_pct);
        dest.writeValue(tokens);
        dest.writeValue(user);
        dest.writeValue(shipping);
        dest.writeValue(billing);

        // A null list writes only the 0 byte; otherwise the byte 1 is followed by the list
        // entries.
        if (items == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(items);
        }
    }

    /**
     * Android uses CREATOR to rebuild orders and arrays of orders from Parcels; createFromParcel
     * hands off to the Parcel constructor.
     */
    public static final Parcelable.Creator<PurchaseOrder> CREATOR = new Parcelable.Creator<PurchaseOrder>() {
        @Override
        public PurchaseOrder createFromParcel(final Parcel in) {
            return new PurchaseOrder(in);
        }

        @Override
        public PurchaseOrder[] newArray(final int size) {
            return new PurchaseOrder[size];
        }
    };

    /**
     * Useful for serialization otherwise Uri cannot be serialized
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the non-transient fields first, then tracking_url as a String or null, in the
        // order readObject reads them back.
        out.defaultWriteObject();
        if (this.tracking_url != null)
            out.writeObject(this.tracking_url.toString());
        else
            out.writeObject(null);
    }

    /**
     * Useful for de-serialization otherwise Uri cannot be de-serialized
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        // Reads the default fields first, then the String that writeObject added; if it is null,
        // tracking_url stays null.
        in.defaultReadObject();
        String uriString = (String) in.readObject();
        if (uriString != null)
            this.tracking_url = Uri.parse(uriString);
    }
}
