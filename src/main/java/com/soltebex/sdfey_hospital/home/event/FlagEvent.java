/*
 * Event object holding a single boolean, which the no-argument constructor leaves false.
 */
package com.soltebex.sdfey_hospital.home.event;

public class FlagEvent {

    private boolean flag;

    public FlagEvent() {
    }

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
