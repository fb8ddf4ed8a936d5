// Stand-in for RongCloud IM (io.rong.message.TextMessage), not served from Maven Central.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private String content;

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getObjectName() {
        return "RC:TxtMsg";
    }
}
