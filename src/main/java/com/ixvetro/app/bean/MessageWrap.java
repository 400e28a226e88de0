/*
 * Immutable holder of one message string, built only through getInstance, which returns a new
 * object on every call.
 */
package com.ixvetro.app.bean;

public class MessageWrap {

    public final String message;

    public static MessageWrap getInstance(String message) {

        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }

    public static final String JUMP_TO_TAB = "JUMP_TO_TAB";//跳转到相应的Fragment的tab
}
