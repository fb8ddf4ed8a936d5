/*
 * Orders FriendsBean entries by their letters key and is shared through one lazily created
 * instance. Plain keys use String.compareTo, while "@" is forced to the front and "#" to the end.
 */
package com.soltebex.sdfey_hospital.chat.pinyin;

import com.soltebex.sdfey_hospital.chat.model.FriendListBean;

import java.util.Comparator;

/**
 * This is a raw Comparator, so it only works on lists that hold FriendsBean; compare casts both
 * arguments and throws ClassCastException for anything else.
 */
public class PinyinComparator implements Comparator {

    private static PinyinComparator instance;

    @Override
    public int compare(Object o, Object t1) {
        return compareLetters((FriendListBean.FriendsBean) o, (FriendListBean.FriendsBean) t1);
    }

    /**
     * Creates the instance on first use and returns the same one on every later call.
     */
    public static PinyinComparator getInstance() {
        if (instance == null)
            instance = new PinyinComparator();
        return instance;
    }

    public int compareLetters(FriendListBean.FriendsBean friendBean1, FriendListBean.FriendsBean friendBean2) {
        // Equal keys are checked first, so two "@" keys or two "#" keys return 0 rather than
        // reaching the special cases below. For example, ("@","A") gives -1, ("A","#") gives -1,
        // ("#","B") gives 1 and ("B","A") gives 1 through compareTo.
        if (friendBean1.getLetters().equals(friendBean2.getLetters()))
            return 0;
        else if (friendBean1.getLetters().equals("@") || friendBean2.getLetters().equals("#"))
            return -1;
        else if (friendBean1.getLetters().equals("#") || friendBean2.getLetters().equals("@"))
            return 1;
        else
            return friendBean1.getLetters().compareTo(friendBean2.getLetters());
    }

}
