package com.app.helper;

/** One row of the coin history; description holds the record's date. */
public class TransItem {
    /**
     * The fields follow tbl_spin's columns; amount stays text, as it is stored there.
     */
    public int id;
    public String title;
    public String amount;
    public String description;
}
