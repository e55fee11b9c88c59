/*
 * Source-only annotation that limits an Int to Criteria's fine or coarse accuracy.
 */
package com.zaldanor.android.locationninja

import android.location.Criteria
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(Criteria.ACCURACY_FINE, Criteria.ACCURACY_COARSE)
@Retention(AnnotationRetention.SOURCE)
annotation class ACCURACY
