/*
 * Callback that receives the list position of a selected patient.
 */
package com.soltebex.sdfey_hospital.followup.patient.listener;

public interface OnPatientSelectListener {

    void onItemSelected(int position);
}
