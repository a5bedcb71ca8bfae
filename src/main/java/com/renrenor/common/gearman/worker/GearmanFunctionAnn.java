/*
 * Marks a Gearman function class; FunctionScan maps it under this value.
 */
package com.renrenor.common.gearman.worker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义function注解，用于动态加载
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GearmanFunctionAnn {
    String value() default "";
}
