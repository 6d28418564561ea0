/*
 * Sends analytics events to Firebase Analytics, logging each one first, through one shared tracker
 * created on first request. Button clicks are packed into a bundle with a label and a category,
 * and then take the same path.
 */
package app.media.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class EventTracker(mContext: Context) {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)

    companion object {

        @JvmField
        var instance: EventTracker? = null
        const val SHARE_VIDEO_STATUS = "share video status"
        const val SAVE_VIDEO_STATUS = "save video status"
        const val SAVE_ICON = "save icon"
        const val SHARE_ICON = "share icon"

        // The lock is taken only while no tracker exists, and the second check inside it stops two
        // threads from both creating one. Any context passed after the first call is ignored.
        fun getInstance(context: Context): EventTracker = instance ?: synchronized(EventTracker::class.java) {
            instance ?: EventTracker(context).also {
                instance = it
            }
        }
    }

    enum class EventType {
        BUTTON_CLICK,
        CHANGE_THEME,
        INSTALL_REFERRER,
        INVITE_FRIENDS,
        RATE_APP,
    }

    fun logButtonClick(buttonName: String?, label: String) {
        val bundle = Bundle().apply {
            putString("label", label)
            putString("category", buttonName)
        }
        logEvent(EventType.BUTTON_CLICK, bundle)
    }

    fun logEvent(eventType:EventType, params: Bundle){
        writeLog("LoggingEvent", "Name = ${eventType.name.lowercase()}, Params=$params")
        // The event name is the lowercased constant name, so BUTTON_CLICK is sent as button_click.
        firebaseAnalytics.logEvent(eventType.name.lowercase(), params)
    }
}
