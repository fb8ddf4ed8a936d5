/*
 * A named exam category with a list of exam types.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class ExamType {
    private String name;
    private List<TypesBean> types;

    public String getName() {
        return name;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {
        /**
         * The type id is a String here, unlike the int ids of the other models.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
