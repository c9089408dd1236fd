/*
 * Holds one chat's summary for the Android UI as a Parcelable and maps it to and from ChatEntity
 * through the secondary constructor and getEntity. writeToParcel writes the ten fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order. Any change to one
 * method's field order must be made in the other. CREATOR hands the Creator to the framework for
 * unparcelling.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.entities.ChatEntity

data class Chat(

        val addressee: String,
        val title: String,
        val imageUrl: String,
        val alias: String,
        val userDescription: String,
        val isOnline: Boolean = false,
        val lastMessage: String = "",
        val lastMessageDate: Date? = null,
        val unreadCount: Int = 0,
        val messageStatus: MessageStatus = MessageStatus.None
) : Parcelable, Mapping<ChatEntity> {

    /**
     * Passes the entity's fields positionally, in the primary constructor's parameter order.
     */
    constructor(entity: ChatEntity) : this(
            entity.addressee,
            entity.title,
            entity.imageUrl,
            entity.alias,
            entity.userDescription,
            entity.isOnline,
            entity.lastMessage,
            entity.lastMessageDate,
            entity.unreadCount,
            entity.messageStatus
    )

    /**
     * Built from the fields on each call.
     */
    override fun getEntity() = ChatEntity(
            addressee = addressee,
            title = title,
            imageUrl = imageUrl,
            alias = alias,
            userDescription = userDescription,
            isOnline = isOnline,
            lastMessage = lastMessage,
            lastMessageDate = lastMessageDate,
            unreadCount = unreadCount,
            messageStatus = messageStatus
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressee)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(alias)
        parcel.writeString(userDescription)
        // Parcel has no boolean slot here, so the flag is stored as 1 or 0, and any nonzero int
        // reads back as true.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(lastMessage)
        // Writing the Date as Serializable lets a null lastMessageDate pass through and come back
        // as null through the Date? cast.
        parcel.writeSerializable(lastMessageDate)
        parcel.writeInt(unreadCount)
        // The enum is stored by its constant name, so renaming a MessageStatus constant breaks
        // valueOf on parcels written earlier.
        parcel.writeString(messageStatus.name)
    }

    class Creator : Parcelable.Creator<Chat> {

        /**
         * Each !! throws NullPointerException if a string slot read back null.
         */
        override fun createFromParcel(parcel: Parcel) = Chat(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                MessageStatus.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<Chat>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = Creator()
    }
}
