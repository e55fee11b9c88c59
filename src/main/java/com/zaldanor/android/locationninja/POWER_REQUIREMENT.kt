/*
 * Limits annotated Ints to Criteria's low, medium or high power; lint-checked, source only.
 */
package com.zaldanor.android.locationninja

import android.location.Criteria
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(Criteria.POWER_LOW, Criteria.POWER_MEDIUM, Criteria.POWER_HIGH)
@Retention(AnnotationRetention.SOURCE)
annotation class POWER_REQUIREMENT
