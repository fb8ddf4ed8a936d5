/*
 * Read-only record of one past exam: id, send time, score and period, all given as received.
 */
package com.soltebex.sdfey_hospital.model;

public class ExamHistory {
    private int id;
    private String send_time;
    private int score;
    private int period;

    public int getId() {
        return id;
    }

    public String getSend_time() {
        return send_time;
    }

    public int getScore() {
        return score;
    }

    public int getPeriod() {
        return period;
    }
}
