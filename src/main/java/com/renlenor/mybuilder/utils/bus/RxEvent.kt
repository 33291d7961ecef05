package com.renlenor.mybuilder.utils.bus

/** The events sent over RxBus. */
class RxEvent {
    /** Upload progress of the video being made, in percent. */
    data class EventVideoProgress(val progress: Int)

    /** Transcoding progress of the video being made, in percent. */
    data class EventVideoTranscodeProgress(val progress: Int)
}
