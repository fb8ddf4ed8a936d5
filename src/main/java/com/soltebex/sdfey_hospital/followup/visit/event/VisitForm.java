package com.soltebex.sdfey_hospital.followup.visit.event;

/**
 * 问卷/复诊发送或确认后刷新列表
 */
public class VisitForm {
}
