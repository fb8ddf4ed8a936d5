package com.soltebex.sdfey_hospital.home.event;

/**
 * 用于接收头像修改的事件，并刷新头像
 */
public class AvatarModifyEvent {
}
