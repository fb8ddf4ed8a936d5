/*
 * A department with a list of sub-departments, read without change.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class Dept {
    private int dept_id;
    private String dept_name;
    private List<SubBean> sub;

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    /**
     * A sub-department carries its key as id, not dept_id, unlike its parent.
     */
    public static class SubBean {
        private int id;
        private String dept_name;

        public int getId() {
            return id;
        }

        public String getDept_name() {
            return dept_name;
        }
    }
}
