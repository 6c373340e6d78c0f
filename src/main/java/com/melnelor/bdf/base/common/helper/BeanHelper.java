/*
 * Builds a new instance of a target class and fills it from a source object's same-named readable
 * properties, singly or for each element of a list.
 */
package com.melnelor.bdf.base.common.helper;

import java.util.List;

import org.springframework.beans.BeanUtils;

public class BeanHelper {

    public static <T> T copyProperties(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> copyProperties(List<?> sources, Class<T> type) {
        return sources.stream().map(source -> copyProperties(source, type)).toList();
    }

}
