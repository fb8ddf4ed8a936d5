/*
 * Groups a question's int type and quest_id with its list of Upoption entries. All three are set
 * by the constructor and can be replaced later through the setters.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class Upquestion {
    private int type;
    private int quest_id;
    private List<Upoption> options;

    public Upquestion(int type, int quest_id, List<Upoption> options) {
        this.type = type;
        this.quest_id = quest_id;
        // Keeps the caller's list reference itself rather than a copy, so later changes to that
        // list show through getOptions; null is accepted.
        this.options = options;
    }

    public List<Upoption> getOptions() {
        return options;
    }

    public void setOptions(List<Upoption> options) {
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuest_id() {
        return quest_id;
    }

    public void setQuest_id(int quest_id) {
        this.quest_id = quest_id;
    }
}
