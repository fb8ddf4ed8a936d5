/*
 * Declares an empty class that has no fields or methods.
 */
package com.soltebex.sdfey_hospital.followup.patient.base;

public class PatientBase {
}
