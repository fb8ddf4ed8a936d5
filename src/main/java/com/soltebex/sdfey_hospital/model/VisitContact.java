/*
 * A receiver tree for visits: a group row with its own checked flag holds a list of ContactBean
 * patients, each with a separate checked flag, so a group and its patients are marked
 * independently. Both levels are Serializable, and a patient can be built either by parsing or by
 * hand through the no-arg constructor and its setters.
 */
package com.soltebex.sdfey_hospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patient group with its patients, for picking the receivers of a visit or questionnaire.
 */
public class VisitContact implements Serializable {
    private String group_name;
    /**
     * The group's patients; the group's checked flag is a separate field and is never derived from
     * these.
     */
    private List<ContactBean> contact;
    private boolean checked;

    public String getGroup_name() {
        return group_name;
    }

    public List<ContactBean> getContact() {
        return contact;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class ContactBean implements Serializable {
        private int patient_uid;
        /**
         * g_patient_id and group_id have setters but no getters, so they are only written here and
         * travel with the object when it is serialized.
         */
        private int g_patient_id;
        private int group_id;
        private String patient_name;
        private boolean checked;

        public ContactBean() {
        }

        public int getPatient_uid() {
            return patient_uid;
        }

        public void setPatient_uid(int patient_uid) {
            this.patient_uid = patient_uid;
        }

        public void setG_patient_id(int g_patient_id) {
            this.g_patient_id = g_patient_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * The receiver dialog lists the picked patients through an ArrayAdapter, which shows toString().
         */
        @Override
        public String toString() {
            return patient_name;
        }
    }
}
