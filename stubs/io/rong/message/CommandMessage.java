// Stand-in for RongCloud IM (io.rong.message.CommandMessage), not served from Maven Central: the
// "RC:CmdMsg" command the app reads as a friend request.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    /**
     * Both values are stored but cannot be read back, because this stub has no getName or getData,
     * unlike the real CommandMessage, which offers both.
     */
    private String name;
    private String data;

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    @Override
    public String getObjectName() {
        return "RC:CmdMsg";
    }
}
