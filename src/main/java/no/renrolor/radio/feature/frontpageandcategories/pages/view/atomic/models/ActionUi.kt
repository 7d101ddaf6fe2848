/*
 * Defines the actions a front-page or category item can trigger, each able to travel through an
 * Android Parcel. Every variant writes its own Parcelable contract by hand. writeToParcel puts
 * fields into the parcel in a fixed order, and the matching CREATOR reads them back in exactly
 * that order, so adding, removing or reordering a field must be mirrored on both sides. Navigation
 * travels as a Java Serializable, booleans as 0/1 ints, and PlayState writes into and reads from
 * the same parcel through its own methods. ActionNavigationUi groups the variants that carry a
 * Navigation; None and LazyPlay sit outside it.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcel
import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.library.navigation.Navigation

sealed interface ActionUi : Parcelable {
  data object None : ActionUi {
    @JvmField
    val CREATOR: Parcelable.Creator<None> =
      object : Parcelable.Creator<None> {
        override fun createFromParcel(parcel: Parcel): None {
          // Consumes the marker int written below so the parcel position matches what was written;
          // the singleton is returned instead of a new instance, keeping None a single identity.
          parcel.readInt()
          return None
        }

        override fun newArray(size: Int): Array<None?> {
          return arrayOfNulls(size)
        }
      }

    /**
     * Zero means the parcel content holds no file descriptors; every variant here returns the
     * same.
     */
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Marker value for the singleton; read back and ignored by CREATOR
      dest.writeInt(1)
    }
  }

  sealed interface ActionNavigationUi : ActionUi {
    /**
     * Nullable at this level because Follow and Notify accept a null Navigation, while Submit,
     * Page, Play and Link narrow it to non-null.
     */
    val navigation: Navigation?

    data class Submit(override val navigation: Navigation) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Submit> =
          object : Parcelable.Creator<Submit> {
            override fun createFromParcel(parcel: Parcel): Submit {
              return Submit(
                navigation = parcel.readSerializable() as Navigation
              )
            }

            override fun newArray(size: Int): Array<Submit?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
      }
    }

    /**
     * Parcel layout is identical to Submit: a single serialized Navigation.
     */
    data class Page(override val navigation: Navigation) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> =
          object : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
              return Page(
                navigation = parcel.readSerializable() as Navigation
              )
            }

            override fun newArray(size: Int): Array<Page?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
      }
    }

    data class Play(
      override val navigation: Navigation,
      val playState: PlayState,
      val hasVideo: Boolean,
      val durationMinutes: Long?
    ) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Play> =
          object : Parcelable.Creator<Play> {
            override fun createFromParcel(parcel: Parcel): Play {
              // Reads in the same order writeToParcel writes: navigation, then PlayState's own
              // fields, then hasVideo, then a presence int followed by a long only when that int
              // is nonzero. For durationMinutes = 45 the parcel holds 1 then 45L, and both are
              // read back. For null the parcel holds only 0, so the long read is skipped and the
              // result is null.
              return Play(
                navigation = parcel.readSerializable() as Navigation,
                playState = PlayState.CREATOR.createFromParcel(parcel),
                hasVideo = parcel.readInt() != 0,
                durationMinutes = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
              )
            }

            override fun newArray(size: Int): Array<Play?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
        // PlayState writes its fields inline into the same parcel, so PlayState.CREATOR on the
        // read side must consume exactly those values before hasVideo is read.
        playState.writeToParcel(dest, flags)
        dest.writeInt(if (hasVideo) 1 else 0)
        // Presence flag precedes the nullable duration
        if (durationMinutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(durationMinutes)
        }
      }
    }

    data class Follow(
      override val navigation: Navigation?,
      val favouriteLink: String,
      val isFavourite: Boolean
    ) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Follow> =
          object : Parcelable.Creator<Follow> {
            override fun createFromParcel(parcel: Parcel): Follow {
              // Navigation may be null here; Parcel's serializable read and write pass null
              // through, hence the cast to a nullable type. favouriteLink is written non-null, so
              // the !! only holds while the write side keeps it non-null.
              return Follow(
                navigation = parcel.readSerializable() as Navigation?,
                favouriteLink = parcel.readString()!!,
                isFavourite = parcel.readInt() != 0
              )
            }

            override fun newArray(size: Int): Array<Follow?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
        dest.writeString(favouriteLink)
        dest.writeInt(if (isFavourite) 1 else 0)
      }
    }

    data class Notify(
      override val navigation: Navigation?,
      val isFavourite: Boolean,
      val isPushEnabled: Boolean,
      val seriesId: String,
      val favouriteLink: String,
      val pushNotificationsLink: String?
    ) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notify> =
          object : Parcelable.Creator<Notify> {
            override fun createFromParcel(parcel: Parcel): Notify {
              // Read order must match the write order: navigation, isFavourite, isPushEnabled,
              // seriesId, favouriteLink, pushNotificationsLink. Only the last string may come back
              // null, since writeString records a null for it.
              return Notify(
                navigation = parcel.readSerializable() as Navigation?,
                isFavourite = parcel.readInt() != 0,
                isPushEnabled = parcel.readInt() != 0,
                seriesId = parcel.readString()!!,
                favouriteLink = parcel.readString()!!,
                pushNotificationsLink = parcel.readString()
              )
            }

            override fun newArray(size: Int): Array<Notify?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        dest.writeInt(if (isFavourite) 1 else 0)
        dest.writeInt(if (isPushEnabled) 1 else 0)
        dest.writeString(seriesId)
        dest.writeString(favouriteLink)
        dest.writeString(pushNotificationsLink)
      }
    }

    /**
     * Same single-Navigation layout as Submit and Page.
     */
    data class Link(override val navigation: Navigation) : ActionNavigationUi {
      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> =
          object : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link {
              return Link(
                navigation = parcel.readSerializable() as Navigation
              )
            }

            override fun newArray(size: Int): Array<Link?> {
              return arrayOfNulls(size)
            }
          }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(navigation)
      }
    }
  }

  /**
   * Carries a string reference plus play state but no Navigation, so it implements ActionUi
   * directly rather than ActionNavigationUi.
   */
  data class LazyPlay(val plugRef: String, val playState: PlayState) : ActionUi {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<LazyPlay> =
        object : Parcelable.Creator<LazyPlay> {
          override fun createFromParcel(parcel: Parcel): LazyPlay {
            // plugRef is read first and then PlayState's fields, mirroring the two-step write
            // below.
            return LazyPlay(
              plugRef = parcel.readString()!!,
              playState = PlayState.CREATOR.createFromParcel(parcel)
            )
          }

          override fun newArray(size: Int): Array<LazyPlay?> {
            return arrayOfNulls(size)
          }
        }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(plugRef)
      playState.writeToParcel(dest, flags)
    }
  }
}
