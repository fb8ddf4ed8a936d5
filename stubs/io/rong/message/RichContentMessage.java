// Stand-in for RongCloud IM (io.rong.message.RichContentMessage), not served from Maven Central.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

    private String content;

    /**
     * content is never assigned in this stub, so this always returns null, unlike the real
     * RichContentMessage, which returns its text.
     */
    public String getContent() {
        return content;
    }

    @Override
    public String getObjectName() {
        return "RC:ImgTextMsg";
    }
}
