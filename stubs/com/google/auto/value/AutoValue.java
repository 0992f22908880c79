package com.google.auto.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the value-class annotation. It only marks a type: no annotation processor runs in
 * this build, and the value classes it names are checked in beside the annotated types.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoValue {

  /** Marks the builder of an {@link AutoValue} type. */
  @Retention(RetentionPolicy.CLASS)
  @Target(ElementType.TYPE)
  @interface Builder {}
}
