/*
 * Supplies display names and avatars for chat user ids to the chat SDK from three tiers: an
 * in-memory map, a local friend table and the server's friend list. loadUserInfo answers from the
 * map at once; otherwise it posts a lookup to a private HandlerThread. A database hit or a
 * matching server entry is pushed with refreshUserInfoCache and then cached. All saves go through
 * that same worker, so they run one at a time in posting order. queryFriend and clearFriends run
 * on whatever thread calls them.
 */
package com.soltebex.sdfey_hospital.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.chat.model.FriendInfoBean;
import com.soltebex.sdfey_hospital.chat.model.FriendListBean;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

public class UserInfoManager {

    /**
     * Single background thread. It is started in the constructor and never quit, so it lives as
     * long as the process.
     */
    private HandlerThread workerThread = new HandlerThread("txUserInfoManager");
    private Handler handler;
    private static UserInfoManager instance;
    /**
     * Keyed by the requested user id. It is synchronized because it is read on the caller's thread
     * and written from posted tasks and the response callback. Entries are only ever added in this
     * class, never removed.
     */
    private Map<String, UserInfo> userInfoCache;

    private UserInfoManager() {
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
        userInfoCache = Collections.synchronizedMap(new LinkedHashMap<String, UserInfo>());
    }

    /**
     * The first call builds the instance, which starts the worker thread; double-checked locking
     * keeps a second one from being created.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }

        return instance;
    }


    /**
     * 查找或获取本地好友信息
     */
    public void loadUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // A cache hit refreshes the SDK on the calling thread and skips both the database and the
        // network.
        if (userInfoCache != null) {
            UserInfo userInfo = userInfoCache.get(userId);
            if (userInfo != null) {
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                return;
            }
        }

        // Database and network work is posted to the worker, so the calling thread, such as
        // RongChatListener.getUserInfo, is not blocked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FriendInfoBean friendInfoBean = queryFriend(userId);
                if (friendInfoBean != null) {
                    String img = friendInfoBean.getAvatar();
                    // A missing avatar maps to Uri.EMPTY, so UserInfo always gets a non-null Uri.
                    Uri userIcon = TextUtils.isEmpty(img) ? Uri.EMPTY : Uri.parse(img);
                    // The UserInfo id comes from the stored record while the cache key is the
                    // requested userId. The two agree because queryFriend matched the id column to
                    // userId.
                    UserInfo userInfo = new UserInfo(String.valueOf(friendInfoBean.getId()),
                            friendInfoBean.getName(),
                            userIcon);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // 缓存一份
                    userInfoCache.put(userId, userInfo);
                    return;
                }

                // 需要重新从服务器获取
                User user = SharedPrefs.getUser(MyApp.appContext);
                // With no logged-in user, the uid parameter is sent empty instead of the request
                // being skipped.
                String uid = user == null ? "" : String.valueOf(user.getUid());

                String api = "http://203.0.113.10:7071/outapi/v2/rongyun/user/list";
                TokenRequest request = new TokenRequest(api);
                request.setEnabled(false);
                request.addTokenParam();
                request.putParam("uid", uid);

                new TokenResponseHandler().send(MyApp.appContext, request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // The server returns the whole friend list, not just this user, so one
                        // miss refreshes every stored friend; null entries are skipped.
                        // saveFriends posts to the worker, so the database write happens after
                        // this callback, not before the refresh below.
                        List<FriendListBean.FriendsBean> friendsList = result.getObject("data", FriendListBean.class).getFriendsList();
                        List<FriendInfoBean> allFriends = new ArrayList<>();
                        for (int i = 0; i < friendsList.size(); i++) {
                            FriendListBean.FriendsBean friendsBean = friendsList.get(i);
                            if (friendsBean != null) {
                                allFriends.add(friendsBean.getUserInfo());
                            }
                        }
                        // 保存所有的好友信息
                        UserInfoManager.getInstance().saveFriends(allFriends);
                        // 刷新所请求用户的信息
                        for (FriendInfoBean friend : allFriends) {
                            // Ids are compared as text; for example, a requested id 42 matches a
                            // friend whose getId() gives 42. If no friend matches, nothing is
                            // cached, and the next call for that id repeats the server request.
                            if (userId.equals(String.valueOf(friend.getId()))) {
                                String img = friend.getAvatar();
                                UserInfo userInfo = new UserInfo(userId, friend.getName(),
                                        TextUtils.isEmpty(img) ? Uri.EMPTY : Uri.parse(img));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                userInfoCache.put(userId, userInfo);
                            }
                        }
                    }

                    // Failures are ignored: nothing is cached, so a later loadUserInfo for the
                    // same id tries again.
                    @Override
                    public void onFailure(ApiResult result) {

                    }
                });
            }
        });
    }

    /**
     * 保存当前用户
     */
    public void saveCurrentUser() {
        User user = SharedPrefs.getUser(MyApp.appContext);
        if (user != null) {
            // Stores the logged-in user as a friend record, so queryFriend can also resolve the
            // user's own id from the database.
            saveFriend(new FriendInfoBean(user.getUid(), user.getName(), user.getAvatar()));
        }
    }

    /**
     * 保存或更新单个用户
     */
    public void saveFriend(final FriendInfoBean friendInfoBean) {
        // Posted to the worker, so this write is serialized with other saves and lookups; a
        // DbException is only printed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApp.getInstance().getDbManager().saveOrUpdate(friendInfoBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存或更新所有的好友信息
     */

    public void saveFriends(final List<FriendInfoBean> friendsList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole list is written in one call, on the same worker as the other
                    // saves.
                    MyApp.getInstance().getDbManager().saveOrUpdate(friendsList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询单个用户
     */
    public FriendInfoBean queryFriend(String uid) {
        FriendInfoBean friendInfoBean = null;
        try {
            // Runs on the caller's thread and returns null both when no row has this id and when
            // the query throws.
            friendInfoBean = MyApp.getInstance().getDbManager().selector(FriendInfoBean.class).where("id", "=", uid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return friendInfoBean;
    }

    /**
     * 清除所有本地用户信息
     */
    public void clearFriends() {
        try {
            // Deletes every FriendInfoBean row on the calling thread. Only the database is cleared
            // here; entries already in userInfoCache stay.
            MyApp.getInstance().getDbManager().delete(FriendInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
