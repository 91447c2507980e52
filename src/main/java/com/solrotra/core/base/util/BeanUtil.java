/*
 * Reflectively copies every declared field from one object to another of exactly the same class,
 * walking from the chosen ancestor down to the concrete class.
 */
package com.solrotra.core.base.util;

import java.lang.reflect.Field;

public class BeanUtil {





    /**
     * 将src对象的所有字段值复制到desc中(包含继承类的遍历)
     *
     * @param src  源对象
     * @param desc 目标对象
     */
    public static void copyValue(Object src, Object desc) throws Exception {
        copyValue(src, desc, Object.class);
    }

    /**
     * 将src对象的所有字段值复制到desc中。（获取类层次结构,遍历继承类）
     *
     * @param src      源对象
     * @param desc     目标对象
     * @param endClass 最后需要使用的类
     * @throws Exception 两个对象的类不同时抛出
     */
    public static void copyValue(Object src, Object desc, Class endClass) throws Exception {
        // Subclass and superclass instances are rejected: the classes must be equal, not merely
        // compatible.
        Class srcClass = src.getClass();
        if (srcClass.equals(desc.getClass())) {
            valueCopyUtil(src, desc, srcClass, endClass);
        } else {
            throw new Exception("错误：不同的类");
        }
    }

    /**
     * 复制的通用方法
     */
    private static void valueCopyUtil(Object src, Object desc, Class<?> classObj, Class<?> endClass) {
        // Recursion runs first, so ancestor fields are copied before the subclass's own. endClass
        // must be the class itself or an ancestor, otherwise getSuperclass reaches null and the
        // next equals call throws NullPointerException.
        if (!classObj.equals(endClass)) {
            //继续寻找父类
            valueCopyUtil(src, desc, classObj.getSuperclass(), endClass);
        }
        Field[] fieldarr = classObj.getDeclaredFields();  //获取字段
        if (fieldarr != null && fieldarr.length > 0) {
            for (Field field : fieldarr) {
                //遍历属性
                if (!field.getType().equals(BeanUtil.class)) {
                    //跳过类型为BeanUtil的字段
                    try {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        // The copy is shallow: desc ends up referencing the same nested objects as
                        // src.
                        Object value = field.get(src);
                        field.set(desc, value);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
