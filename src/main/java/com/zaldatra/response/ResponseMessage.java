/*
 * Plain holder for a message string set by the constructor.
 */
package com.zaldatra.response;

public class ResponseMessage {

    String message;

    public ResponseMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
