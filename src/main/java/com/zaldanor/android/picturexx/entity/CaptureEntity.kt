/*
 * Carries one captured photo, with its source, file and capture time, between Android components
 * via Parcelable. writeToParcel and CREATOR must keep the same field order: the enum name as a
 * string, then the file, then the date, each as Serializable.
 */
package com.zaldanor.android.picturexx.entity

import android.os.Parcel
import android.os.Parcelable
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.PhotoFrom
import java.io.File
import java.util.Date

/**
 * captureDate defaults to construction time, but a parcel round trip keeps the original date.
 */
data class CaptureEntity(
    val imageFrom: PhotoFrom,
    val originalFile: File,
    val captureDate: Date = Date(),
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageFrom.name)
        dest.writeSerializable(originalFile)
        dest.writeSerializable(captureDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in write order; valueOf throws for an unknown name, and !! throws on a null
     * string.
     */
    companion object CREATOR : Parcelable.Creator<CaptureEntity> {
        override fun createFromParcel(parcel: Parcel): CaptureEntity {
            return CaptureEntity(
                PhotoFrom.valueOf(parcel.readString()!!),
                parcel.readSerializable() as File,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<CaptureEntity?> {
            return arrayOfNulls(size)
        }
    }
}
