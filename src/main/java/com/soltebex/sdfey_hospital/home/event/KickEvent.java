/*
 * Event that makes MainActivity log out; getNeedShow() true means a confirm dialog is shown before
 * logging out.
 */
package com.soltebex.sdfey_hospital.home.event;

public class KickEvent {

    private boolean needShow;

    public KickEvent(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean getNeedShow() {
        return needShow;
    }
}
