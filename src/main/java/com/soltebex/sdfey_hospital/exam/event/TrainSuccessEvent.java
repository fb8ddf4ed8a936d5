/*
 * Empty marker event; NewTrainingPlanFragment reloads its plans whenever one is posted.
 */
package com.soltebex.sdfey_hospital.exam.event;

public class TrainSuccessEvent {
}
