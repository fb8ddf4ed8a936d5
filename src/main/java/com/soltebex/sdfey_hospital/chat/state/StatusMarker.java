/*
 * Declares an empty type with no fields or behavior.
 */
package com.soltebex.sdfey_hospital.chat.state;

public class StatusMarker {
}
