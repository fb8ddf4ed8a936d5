package com.soltebex.sdfey_hospital.notice.event;

public class ConfirmNoticeEvent {
}
