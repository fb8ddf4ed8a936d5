/*
 * Empty event type; both SendFragment and ReceiveFragment reload when one is posted.
 */
package com.soltebex.sdfey_hospital.tool.survey.event;

public class SurveySendEvent {
}
