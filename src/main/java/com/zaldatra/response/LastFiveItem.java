/*
 * One entry of the last-five reply: Gson fills doc from DOC and message from Pesan, and a missing
 * key leaves its field null.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastFiveItem {

    @Expose
    @SerializedName("DOC")
    private String doc;
    @Expose
    @SerializedName("Pesan")
    private String message;

    public String getDoc() {
        return doc;
    }

    public String getMessage() {
        return message;
    }

}
