/*
 * A marker annotation for classes that is kept at runtime, so reflection can read it; it has no
 * values.
 */
package com.lannelix.android.common.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface TaskMovedOnBack {

}
