/*
 * Result of a check, nested three levels deep: a list of examinations, each with a list of items,
 * each item with its name, reference value, unit, inspector and an abnormal marker.
 */
package com.soltebex.sdfey_hospital.model;

import java.util.List;

public class CheckDetail {
    private List<ExamineBean> examine;

    public List<ExamineBean> getExamine() {
        return examine;
    }

    /**
     * One examination; it holds nothing but its item rows.
     */
    public static class ExamineBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One result row; every field is a String, so the reference value stays text and is never
         * parsed as a number here.
         */
        public static class ItemsBean {
            private String item_name;
            private String reference_value;
            private String unit;
            private String inspection_person;
            private String abnormal;//↑ 偏高, ↓ 偏低

            public String getItem_name() {
                return item_name;
            }

            public String getReference_value() {
                return reference_value;
            }

            public String getUnit() {
                return unit;
            }

            public String getInspection_person() {
                return inspection_person;
            }

            public String getAbnormal() {
                return abnormal;
            }
        }
    }
}
