/*
 * Holds location request settings with their defaults, plus a builder object whose setters write
 * into one shared instance and return it. Because Builder is a singleton object, create, build and
 * every setter hand back the same LocationNinjaParam, so settings made by one caller are seen by
 * every later caller.
 */
package com.zaldanor.android.locationninja

class LocationNinjaParam {
    /**
     * 1000 * 30 gives 30000 ms.
     */
    var timeoutLocationThreshold: Long = 1000 * 30
    var minTimeMs = 100L
    var minDistanceM = 0f
    @ACCURACY var accuracy = android.location.Criteria.ACCURACY_FINE
    @POWER_REQUIREMENT var powerRequirement = android.location.Criteria.POWER_HIGH

    object Builder {

        private val locationNinjaParam = LocationNinjaParam()

        fun create(): LocationNinjaParam {
            return locationNinjaParam
        }

        /**
         * Setters return the param itself rather than the builder, so calls cannot be chained on
         * Builder.
         */
        fun setTimeoutLocationThreshold(time: Long): LocationNinjaParam {
            locationNinjaParam.timeoutLocationThreshold = time
            return locationNinjaParam
        }

        fun setMinTimeMs(time: Long): LocationNinjaParam {
            locationNinjaParam.minTimeMs = time
            return locationNinjaParam
        }

        fun setMinDistanceM(distance: Float): LocationNinjaParam {
            locationNinjaParam.minDistanceM = distance
            return locationNinjaParam
        }

        fun setAccuracy(@ACCURACY accuracy: Int): LocationNinjaParam {
            locationNinjaParam.accuracy = accuracy
            return locationNinjaParam
        }

        fun setPowerRequirement(@POWER_REQUIREMENT powerRequirement: Int): LocationNinjaParam {
            locationNinjaParam.powerRequirement = powerRequirement
            return locationNinjaParam
        }

        fun build(): LocationNinjaParam {
            return locationNinjaParam
        }
    }

}
