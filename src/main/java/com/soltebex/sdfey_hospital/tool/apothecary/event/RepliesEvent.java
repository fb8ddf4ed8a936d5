/*
 * Carries the reply list that CommentActivity posts on EventBus after a reply is sent
 * successfully.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.event;

import com.soltebex.sdfey_hospital.model.Reply;

import java.util.List;

public class RepliesEvent {
    private final List<Reply> replies;

    public RepliesEvent(List<Reply> replies) {
        this.replies = replies;
    }

    public List<Reply> getReplies() {
        return replies;
    }
}
