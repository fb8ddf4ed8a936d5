/*
 * Data holder for a friend listing, grouping FriendsBean entries into four separate lists:
 * friendsList, reqList, refuseList and otherList. Each FriendsBean carries two ids, a type code, a
 * nested FriendInfoBean and a letters key. PinyinComparator sorts entries by that letters key.
 * Every setter stores the reference it is given, so the bean and the caller share the same list or
 * object.
 */
package com.soltebex.sdfey_hospital.chat.model;

import java.util.List;

public class FriendListBean {

    private List<FriendsBean> friendsList;

    private List<FriendsBean> reqList;

    private List<FriendsBean> refuseList;

    private List<FriendsBean> otherList;

    /**
     * Returns the stored reference itself, so a caller that sorts or edits the returned list
     * changes the bean's list too.
     */
    public List<FriendsBean> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<FriendsBean> friendsList) {
        this.friendsList = friendsList;
    }

    public List<FriendsBean> getReqList() {
        return reqList;
    }

    public void setReqList(List<FriendsBean> reqList) {
        this.reqList = reqList;
    }

    public List<FriendsBean> getRefuseList() {
        return refuseList;
    }

    public void setRefuseList(List<FriendsBean> refuseList) {
        this.refuseList = refuseList;
    }

    public List<FriendsBean> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<FriendsBean> otherList) {
        this.otherList = otherList;
    }

    /**
     * One entry of any of the four lists. The only field with a rule in this code is letters,
     * which is the sort key used by PinyinComparator.
     */
    public static class FriendsBean {

        private int user_id;
        /**
         * Must be non-null for any entry sorted with PinyinComparator, because equals is called on
         * it. The value "@" sorts before everything else and "#" sorts after everything else.
         */
        private String letters;
        private int friends_id;
        private int type;
        private FriendInfoBean userInfo;

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getFriends_id() {
            return friends_id;
        }

        public void setFriends_id(int friends_id) {
            this.friends_id = friends_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public FriendInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(FriendInfoBean userInfo) {
            this.userInfo = userInfo;
        }

    }
}
