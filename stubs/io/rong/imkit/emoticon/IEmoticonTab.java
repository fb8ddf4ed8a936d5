// Stand-in for RongCloud IM kit (io.rong.imkit.emoticon.IEmoticonTab), not served from Maven Central:
// an emoticon tab of the input bar; the in-process IM draws none.
package io.rong.imkit.emoticon;

/**
 * Declares no members, unlike the kit's interface, which makes each tab supply its icon and page.
 */
public interface IEmoticonTab {
}
