/*
 * A Parcelable snapshot of a play head position, a play button state and an optional media id.
 * createFromParcel reads an int and two strings in the same order that writeToParcel writes them.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcel
import android.os.Parcelable

import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

data class PlayState(
	val playHeadPosition: Int,
	val playButtonStateUI: PlayButtonStateUI,
	val mediaId: String?
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PlayState> {
			override fun createFromParcel(parcel: Parcel): PlayState =
				PlayState(
					playHeadPosition = parcel.readInt(),
					playButtonStateUI = parcel.readString()!!
						.let<String, PlayButtonStateUI> { value -> PlayButtonStateUI.valueOf(value) },
					mediaId = parcel.readString()
				)

			override fun newArray(size: Int): Array<PlayState?> = arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(playHeadPosition)
		dest.writeString(playButtonStateUI.name)
		dest.writeString(mediaId)
	}
}
