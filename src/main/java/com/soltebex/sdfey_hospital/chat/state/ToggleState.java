/*
 * Holds one enabled flag, set in the constructor and read-only afterwards.
 */
package com.soltebex.sdfey_hospital.chat.state;

public class ToggleState {
    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
