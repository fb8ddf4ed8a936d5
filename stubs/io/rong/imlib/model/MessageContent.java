// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent), not served from Maven Central:
// the base of every message body; each kind names its object name ("RC:TxtMsg" ...).
package io.rong.imlib.model;

public abstract class MessageContent {

    public abstract String getObjectName();
}
