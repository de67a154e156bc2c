package app.tracking

import recorder.sdk.internal.core.data.session.record.SessionRecord

/**
 * Class representing session info.
 *
 * @param sessionId Session id.
 * @param currentRecord Current session record.
 * @param startTimestamp Session start timestamp.
 */
class SessionInfo(
    val sessionId: String,
    var currentRecord: SessionRecord,
    val startTimestamp: Long
) {

    /**
     * RecordId.
     */
    var recordId: Int? = currentRecord.getRecordId()

    /**
     * Gets calculated duration of this session.
     */
    val duration
        get() = System.currentTimeMillis() - startTimestamp
}
