/*
 * toMap returns whatever ReflectUtil.toFieldMap builds from this object.
 */
package com.zalveno.frame.model;

import com.zalveno.frame.util.ReflectUtil;

import java.util.HashMap;

public class BaseModel {

    public HashMap<String, Object> toMap() {
        return ReflectUtil.toFieldMap(this);
    }
}
