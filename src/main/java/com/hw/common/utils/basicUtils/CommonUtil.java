/*
 * Turns an object's instance fields into a map from field name to string for form parameters,
 * using reflection. It walks from the object's class up through its superclasses and stops before
 * Object.
 */
package com.hw.common.utils.basicUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtil {

    /**
     * 把请求bean的字段(含父类字段)转成表单参数；null字段、static和合成字段跳过，bean为null时返回空map
     */
    public static Map<String, String> convertBean(Object bean) {
        Map<String, String> map = new LinkedHashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // A name is skipped only when a subclass has already put a non-null value. A null
                // subclass field therefore lets a superclass field with the same name fill the
                // key.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        // Values become strings through String.valueOf, so an Integer 5 gives "5".
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (Exception e) {
                    MLogUtil.e("convertBean " + field.getName() + " " + e);
                }
            }
        }
        return map;
    }
}
