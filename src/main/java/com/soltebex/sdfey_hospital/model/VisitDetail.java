/*
 * Results for one question of a sent survey: the question title and, for each option, its text and
 * a count that arrives as a string, so the count must be parsed before any arithmetic.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a sent survey with its options; sum is how many receivers chose the option.
 */
public class VisitDetail implements Serializable {
    private String title;
    private List<OptionsBean> options;

    public String getTitle() {
        return title;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public static class OptionsBean implements Serializable {
        private String content;
        private String sum;

        public String getContent() {
            return content;
        }

        public String getSum() {
            return sum;
        }
    }
}
