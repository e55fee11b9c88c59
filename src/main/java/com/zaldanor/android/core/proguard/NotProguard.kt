package com.zaldanor.android.core.proguard

/**
 * Marks a class whose names must be kept as they are (read by reflection or serialised).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class NotProguard
