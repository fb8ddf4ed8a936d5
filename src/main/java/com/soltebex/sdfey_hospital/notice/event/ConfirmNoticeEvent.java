/*
 * Immutable message carrying the id of a notice that was confirmed, posted through EventBus so
 * that open notice lists can update that row.
 */
package com.soltebex.sdfey_hospital.notice.event;

public class ConfirmNoticeEvent {
    private final int noticeId;

    public ConfirmNoticeEvent(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getNoticeId() {
        return noticeId;
    }
}
