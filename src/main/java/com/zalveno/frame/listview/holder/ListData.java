package com.zalveno.frame.listview.holder;

/**
 * List展示实体Bean
 */
public interface ListData {
}
