/*
 * Read-only drug entry: Chinese name, common name, trade name, id, maximum price, type and units.
 */
package com.soltebex.sdfey_hospital.model;

public class DrugHelper {
    private String name_cn;
    private String name_cn_common;
    private String name_goods;
    private String drug_id;
    /**
     * The price and the id are kept as strings, so any arithmetic on the price needs parsing
     * first.
     */
    private String max_price;
    private String type;
    private String units;

    public String getName_cn() {
        return name_cn;
    }

    public String getName_cn_common() {
        return name_cn_common;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getDrug_id() {
        return drug_id;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getType() {
        return type;
    }

    public String getUnits() {
        return units;
    }
}
