/*
 * Holds one history point, a coin amount paired with the date it belongs to. It is mutable through
 * setters and Serializable, so lists of points can be stored and reloaded as a whole.
 */
package com.bit.mine.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Simple wrapper for history
 * Date and reward amount for the day
 */
public class DatePoint implements Serializable {
    private int coins;
    private Date date;

    public DatePoint(int coins, Date date) {
        this.coins = coins;
        this.date = date;
    }

    public int getCoins() {
        return coins;
    }

    public Date getDate() {
        return date;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
