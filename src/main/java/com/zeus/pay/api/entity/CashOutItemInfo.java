/*
 * Parcelable cash-out option holding an id, an amount and a boolean state. Its ordering places
 * items whose state is true first, each group sorted by ascending cash. The parcel form writes the
 * three fields in a fixed order, and the reading constructor must match it.
 */
package com.zeus.pay.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class CashOutItemInfo implements Parcelable, Comparable {


    private int id;

    private int cash;

    private boolean state;

    public CashOutItemInfo() {
    }

    public CashOutItemInfo(int id, int cash, boolean state) {
        this.id = id;
        this.cash = cash;
        this.state = state;
    }

    /**
     * Reads id, cash, then state in the order `writeToParcel` writes them; state travels as a byte
     * where any non-zero value means true.
     */
    protected CashOutItemInfo(Parcel in) {
        id = in.readInt();
        cash = in.readInt();
        state = in.readByte() != 0;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Anything that is not a `CashOutItemInfo` compares as equal (0).
        int compare = 0;
        if (o instanceof CashOutItemInfo) {
            CashOutItemInfo info = (CashOutItemInfo) o;
            // Example: (true, 10) against (true, 5) gives 5, so the 5 sorts first; (true, 50)
            // against (false, 1) gives -1, so the true item comes first.
            if (state && info.state) {
                compare = cash - info.cash;
            } else if (state) {
                compare = -1;
            } else if (info.state) {
                compare = 1;
            } else {
                compare = cash - info.cash;
            }
        }
        return compare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cash);
        dest.writeByte((byte) (state ? 1 : 0));
    }

    public static final Creator<CashOutItemInfo> CREATOR = new Creator<CashOutItemInfo>() {
        @Override
        public CashOutItemInfo createFromParcel(Parcel in) {
            return new CashOutItemInfo(in);
        }

        @Override
        public CashOutItemInfo[] newArray(int size) {
            return new CashOutItemInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CashOutItemInfo{" +
                "id=" + id +
                ", cash=" + cash +
                ", state=" + state +
                '}';
    }
}
