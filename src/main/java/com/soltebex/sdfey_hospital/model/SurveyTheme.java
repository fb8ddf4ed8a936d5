/*
 * A survey theme with its id and title, both stored as strings and read-only; the title also
 * serves as the list label.
 */
package com.soltebex.sdfey_hospital.model;

public class SurveyTheme {
    private String survey_id;
    private String survey_title;

    public String getSurvey_id() {
        return survey_id;
    }

    public String getSurvey_title() {
        return survey_title;
    }

    /**
     * The theme pick dialogs list themes through an ArrayAdapter, which shows toString().
     */
    @Override
    public String toString() {
        return survey_title;
    }
}
