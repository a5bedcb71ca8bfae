/*
 * Marks a method for the logging aspect at runtime; desc gives the description text it records.
 */
package com.renrenor.common.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EduLoggerAnn {

	/** 方法描述 */
	String desc() default "";

}
