/*
 * Walks an object's instance fields by reflection, first in the class itself and then in each
 * superclass below Object, skipping static, final and synthetic fields. Each field's key is its
 * SerializedName value if the field is annotated, otherwise its Java name. Built with a Class and
 * an OnSetCallBack, startRunData creates an instance and fills each field from the string the
 * callback returns. Built with an object and an OnGetCallBack, it reports each field's key and
 * string value instead. Whichever callback is non-null decides the mode.
 */
package com.solrafen.solrafen.util.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 用反射按字段（名字取 @SerializedName 或字段名）读写对象：
 * 由类创建对象并逐个字段取值，或把对象的每个字段交给回调
 */
public class ClassSetAndGetKeyAndValue {

    private Class<?> mClass;
    private Object mObject;
    private OnSetCallBack mOnSetCallBack;
    private OnGetCallBack mOnGetCallBack;

    public ClassSetAndGetKeyAndValue(Class<?> cls, OnSetCallBack onSetCallBack) {
        mClass = cls;
        mOnSetCallBack = onSetCallBack;
    }

    public ClassSetAndGetKeyAndValue(Object object, OnGetCallBack onGetCallBack) {
        mObject = object;
        mClass = object.getClass();
        mOnGetCallBack = onGetCallBack;
    }

    public Object startRunData() throws InstantiationException, IllegalAccessException {
        // In read mode the given object is used. In write mode a new instance comes from the
        // class's no-argument constructor, which must be accessible.
        Object object = mObject != null ? mObject : mClass.newInstance();
        // True only for the first field handed to setCall, so the callback can tell where a pass
        // starts.
        boolean isStart = true;
        for (Class<?> cls = mClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (mOnGetCallBack != null) {
                    Object value = field.get(object);
                    // Null field values are reported as "", so the receiver cannot tell null from
                    // an empty string.
                    mOnGetCallBack.onCall(key, value == null ? "" : value.toString());
                } else {
                    // setCall may return null; setValue decides which field types accept that.
                    setValue(object, field, mOnSetCallBack.setCall(key, isStart));
                }
                isStart = false;
            }
        }
        return object;
    }

    // 字符串按字段类型转换；空串不赋值
    private static void setValue(Object object, Field field, String value) throws IllegalAccessException {
        // String fields take the value as it is, even null or "". Other supported types skip null
        // or "" and keep their default. Unsupported types such as short or char are left
        // untouched. A non-numeric string for a number type throws NumberFormatException, and a
        // boolean becomes true only for "true" in any letter case.
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(object, value);
        } else if (value == null || value.length() == 0) {
            return;
        } else if (type == int.class || type == Integer.class) {
            field.set(object, Integer.valueOf(value));
        } else if (type == long.class || type == Long.class) {
            field.set(object, Long.valueOf(value));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, Boolean.valueOf(value));
        } else if (type == float.class || type == Float.class) {
            field.set(object, Float.valueOf(value));
        } else if (type == double.class || type == Double.class) {
            field.set(object, Double.valueOf(value));
        }
    }

    /**
     * Write-mode source: returns the text for the field named key, with isStart true on the first
     * call of a pass.
     */
    public interface OnSetCallBack {
        String setCall(String key, boolean isStart);
    }

    /**
     * Read-mode sink that receives each field's key and its toString text.
     */
    public interface OnGetCallBack {
        void onCall(String key, String value);
    }
}
