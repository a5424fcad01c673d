/*
 * Writes a field by reflection, bypassing access checks; failures are logged and swallowed, so the
 * caller cannot tell whether the write happened.
 */
package com.solrafen.solrafen.util.system;

import com.solrafen.solrafen.util.log.MyLog;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class MethodUtil {

    // 给 cls 中声明的字段（可为私有）赋值
    public static void setParamValue(Object target, String fieldName, Object value, Class<?> cls) {
        try {
            // getDeclaredField searches only cls itself, not its superclasses, so cls must be the
            // exact class that declares the field.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            MyLog.showLog("setParamValue " + fieldName + " : " + e);
        }
    }
}
