/*
 * Carries a Question together with an anonymous flag; only the question is exposed through a
 * getter.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.event;

import com.soltebex.sdfey_hospital.model.Question;

public class QuestionEvent {
    private final boolean anonymous;
    private final Question question;

    public QuestionEvent(boolean anonymous, Question question) {
        this.anonymous = anonymous;
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }
}
