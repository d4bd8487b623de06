/*
 * Stand-in for a module-marker annotation of an annotation-processing library (not served).
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for a module-marker annotation of an annotation-processing library (not served): marks
 * a class as the marker of an app module. The build runs no annotation processors, so nothing
 * reads it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleAnnotation {
}
