/*
 * A two-level model for the study plan list: a named category row holds its plan rows, and each
 * row reports a fixed item type so that a multi-type adapter can tell the two kinds apart.
 */
package com.soltebex.sdfey_hospital.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One study plan category (item type 0) whose plans (item type 1) expand below it. Gson fills
 * list, so the sub-items are read from it.
 */
public class TrainingPlan extends AbstractExpandableItem<TrainingPlan.ListBean> implements MultiItemEntity {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    @Override
    public List<ListBean> getSubItems() {
        return list;
    }

    @Override
    public int getItemType() {
        // Type 0 marks category rows and ListBean returns 1, so the two values must stay distinct
        // for the adapter to pick a layout.
        return 0;
    }

    /**
     * One plan under a category; plan_id is kept alongside id, and finish_num and study_method
     * have no setters, so they keep their parsed values.
     */
    public static class ListBean implements MultiItemEntity, Serializable {
        private int id;
        private int plan_id;
        private String title;
        private int finish_num;
        private String study_method;

        public int getId() {
            return id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public String getTitle() {
            return title;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public String getStudy_method() {
            return study_method;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
