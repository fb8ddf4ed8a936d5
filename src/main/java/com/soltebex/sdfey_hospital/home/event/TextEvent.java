/*
 * Event object carrying one string fixed at construction; the string may be null.
 */
package com.soltebex.sdfey_hospital.home.event;

public class TextEvent {

    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
