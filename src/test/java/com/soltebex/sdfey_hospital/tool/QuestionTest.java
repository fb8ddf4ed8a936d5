/*
 * Drives the pharmacist question-and-answer screens under Robolectric against a local
 * HospitalServer that each test starts in setUp and stops in tearDown. Every test logs in, opens
 * the feed through ToolTabTest.openTool, and then acts on the views the way a user would. It
 * checks both what is drawn and the model objects the adapters hold, since likes and comments are
 * confirmed by values the server sends back. Native graphics mode is on so that decoded pictures
 * carry real pixels and their colours can be compared. The feed, the question detail, the comment
 * editor and the image viewer share state: a like made on the detail also changes the feed
 * adapter's Question.
 */
package com.soltebex.sdfey_hospital.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ninegrid.NineGridView;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Question;
import com.soltebex.sdfey_hospital.model.Reply;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.BrowseImgActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.CommentActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.QuesDetActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.CommunityAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.ReplyPraiseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.shownColour;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // Started anew before each test; the assertions rely on the seed data it serves, such as
        // 21 questions with the newest having id 21.
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The pharmacist Q&A feed from the tools tab, once its first page is shown. */
    private static RecyclerView openFeed(Activity main) throws Exception {
        // Opening goes through the tools tab like a user would; the wait below holds until the
        // newest seeded question's title is on screen, so callers can read rows at once.
        Activity feed = ToolTabTest.openTool(main, "药师服务");
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("氯雷他定嗜睡吗？"));
        return list;
    }

    /** What pulling the feed down does at its end: the list's refresh listener is told. */
    private static void pullDown(RecyclerView list) {
        // The refresh gesture itself is not replayed; every fragment of the list's activity that
        // listens for refreshes is called directly, which relies on the list's context being that
        // FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
    }

    @Test
    public void feedRefreshesLoadsMoreLikesAndUnlikesAndRefusesCommentsFromNonPharmacists() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        RecyclerView list = openFeed(main);
        Activity feed = (Activity) list.getContext();
        CommunityAdapter adapter = (CommunityAdapter) list.getAdapter();
        // The first page holds 20 questions, newest first, so the top one has the highest id, 21.
        assertEquals(20, adapter.getData().size());
        assertEquals(21, adapter.getItem(0).getId());
        // Row text is read from the first attached child view, which is the row for adapter
        // position 0 while the list sits at its top.
        String row = screenText(list.getChildAt(0));
        assertTrue(row, row.contains("李华") && row.contains("氯雷他定嗜睡吗？") && row.contains("浏览63次"));

        // scrolling to the end loads the questions older than the last one: one more, then the end
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The scroll only triggers loading more; idling the main looper for a second runs the
        // delayed callbacks that start the request, and then the extra row is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> adapter.getData().size() == 21);
        // Only one older question exists, id 1, so 20 + 1 = 21 rows, and the request after it
        // returns nothing.
        assertEquals(1, adapter.getItem(20).getId());

        // like the newest question (演示医生 liked it already), then pull to refresh: the like is kept
        list.scrollToPosition(0);
        // Idling lays the list out again so that child 0 is the top row before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Question question = adapter.getItem(0);
        tap(list.getChildAt(0).findViewById(R.id.iv_praise));
        // A nonzero loved id is set on the same Question object once the server accepts the like;
        // the test waits for it before refreshing so that the refresh reads the stored like.
        waitFor(() -> question.getLoved_id() != 0);
        pullDown(list);
        // A refresh reloads the first page only, so the count goes back from 21 to 20 and every
        // row is a new object; comparing references shows the reload has replaced the old one.
        waitFor(() -> adapter.getData().size() == 20 && adapter.getItem(0) != question);
        assertEquals(1, adapter.getItem(0).getIs_loved());
        // The count of 2 is the earlier seeded like plus this one.
        assertEquals(2, adapter.getItem(0).getLove());
        // The praise icon is checked by the resource it was created from, which Robolectric's
        // drawable shadow records.
        assertEquals(R.mipmap.timeline_icon_like,
                shadowOf(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId());

        // and unlike it
        Question liked = adapter.getItem(0);
        tap(list.getChildAt(0).findViewById(R.id.iv_praise));
        // Unliking lowers the count on the held object from 2 to 1; after the refresh the server
        // reports the question as not loved, with one like left.
        waitFor(() -> liked.getLove() == 1);
        pullDown(list);
        waitFor(() -> adapter.getItem(0) != liked);
        assertEquals(0, adapter.getItem(0).getIs_loved());
        assertEquals(1, adapter.getItem(0).getLove());

        // only pharmacists may comment
        tap(list.getChildAt(0).findViewById(R.id.iv_comment));
        // The refusal is a toast only: no screen is started, which getNextStartedActivity confirms
        // by returning null.
        assertEquals("对不起，您没有评论权限哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    /** Whether the grid shows the pictures question 21 was asked with (seed data): a blue one, then an orange one. */
    private static boolean showsQuestionPictures(NineGridView grid) {
        // Compares the colours shown by the first two grid children; it needs native graphics so
        // the decoded images have real pixels, and callers wait on it because the pictures may not
        // be drawn yet.
        return shownColour((ImageView) grid.getChildAt(0)) == 0xFF1565C0 && shownColour((ImageView) grid.getChildAt(1)) == 0xFFEF6C00;
    }

    @Test
    public void detailShowsCommentsAndLikesAndLikesAReplyAndTheQuestion() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        RecyclerView feedList = openFeed(main);
        waitFor(() -> showsQuestionPictures((NineGridView) feedList.getChildAt(0).findViewById(R.id.gv_picture)));
        CommunityAdapter feedAdapter = (CommunityAdapter) feedList.getAdapter();
        tap(feedList.getChildAt(0));
        Activity detail = next((Activity) feedList.getContext());
        assertTrue(detail instanceof QuesDetActivity);
        RadioButton comments = (RadioButton) detail.findViewById(R.id.rb_comment);
        RadioButton likes = (RadioButton) detail.findViewById(R.id.rb_praise);
        // Tab labels join a word and a count with a tab character; the seeded question has one
        // like and one comment.
        waitFor(() -> "赞\t1".equals(likes.getText().toString()));
        assertEquals("评论\t1", comments.getText().toString());
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        ReplyPraiseAdapter adapter = (ReplyPraiseAdapter) list.getAdapter();
        // Position 0 of the detail list is the question header and replies follow it, so the first
        // reply is child 1 of the list but item 0 of the adapter.
        String header = screenText(list.getChildAt(0));
        assertTrue(header, header.contains("氯雷他定嗜睡吗？"));
        NineGridView pictures = (NineGridView) list.getChildAt(0).findViewById(R.id.gv_picture);
        assertEquals(2, pictures.getChildCount());
        waitFor(() -> showsQuestionPictures(pictures));
        // the viewer shows the tapped picture whole (32×48)
        tap(pictures.getChildAt(1));
        ImageView photo = (ImageView) next(detail).findViewById(R.id.pv_image);
        waitFor(() -> shownColour(photo) == 0xFFEF6C00);
        assertEquals(32, photo.getDrawable().getIntrinsicWidth());
        assertEquals(48, photo.getDrawable().getIntrinsicHeight());
        String reply = screenText(list.getChildAt(1));
        assertTrue(reply, reply.contains("赵丽") && reply.contains("氯雷他定嗜睡少见，驾驶前仍需注意。"));

        // like the reply: its count shows 1 at once, the server keeps the like
        touch(list.getChildAt(1).findViewById(R.id.ll_love));
        TextView count = (TextView) list.getChildAt(1).findViewById(R.id.tv_love_number);
        assertEquals("1", count.getText().toString());
        // Adapter item 0 is the reply drawn at child 1, because the header takes the list's first
        // position.
        Reply liked = (Reply) adapter.getItem(0);
        waitFor(() -> liked.getLoved_id() != 0);
        assertEquals(1, liked.getIs_loved());

        // the likes tab lists who liked the question; liking it adds me there and updates the feed's row
        tap(likes);
        // The likes tab swaps the list's content from replies to the users who liked the question,
        // so the reply's author is no longer listed.
        String likers = screenText(list);
        assertTrue(likers, likers.contains("演示医生") && !likers.contains("赵丽"));
        tap(list.getChildAt(0).findViewById(R.id.iv_praise));
        // The label is checked without waiting, so the count is raised locally before the server
        // answers.
        assertEquals("赞\t2", likes.getText().toString());
        assertTrue(screenText(list).contains("张敏"));
        waitFor(() -> feedAdapter.getItem(0).getIs_loved() == 1 && feedAdapter.getItem(0).getLove() == 2);

        // opened again, the detail reads both likes back from the server
        tap(feedList.getChildAt(0));
        Activity again = next((Activity) feedList.getContext());
        RadioButton likesAgain = (RadioButton) again.findViewById(R.id.rb_praise);
        waitFor(() -> "赞\t2".equals(likesAgain.getText().toString()));
        RecyclerView againList = (RecyclerView) again.findViewById(R.id.recyclerView);
        // Item 0 of the new detail's adapter is the reply liked earlier; its is_loved of 1 can
        // only come from the reload.
        assertEquals(1, ((Reply) ((ReplyPraiseAdapter) againList.getAdapter()).getItem(0)).getIs_loved());
    }

    @Test
    public void pharmacistCommentsWithThreeImagesAndTheImagesCanBeBrowsed() throws Exception {
        // This account may comment, unlike the account the other tests log in with.
        Activity main = AppHarness.loginToMain(server, "000105", "123456", "13800000105");
        RecyclerView feedList = openFeed(main);
        tap(feedList.getChildAt(0));
        Activity detail = next((Activity) feedList.getContext());
        RadioButton comments = (RadioButton) detail.findViewById(R.id.rb_comment);
        waitFor(() -> "评论\t1".equals(comments.getText().toString()));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);

        tap(list.getChildAt(0).findViewById(R.id.iv_comment));
        Activity comment = next(detail);
        assertTrue(comment instanceof CommentActivity);
        String shown = screenText(comment.getWindow().getDecorView());
        assertTrue(shown, shown.contains("发表评论") && shown.contains("氯雷他定嗜睡吗？"));
        View send = comment.findViewById(R.id.tv_right);
        TextView content = (TextView) comment.findViewById(R.id.et_content);

        // empty and too short texts are refused
        tap(send);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        content.setText("好的");
        tap(send);
        // Two characters are below the minimum of three; this check is reached only once the text
        // is no longer empty.
        assertEquals("内容至少3个字", ShadowToast.getTextOfLatestToast());

        // three pictures from the album (red, green, purple), shown before sending; a fourth is refused
        int[] colours = {0xFFC62828, 0xFF2E7D32, 0xFF6A1B9A};
        // Each pick is a full round: the album button must start an ACTION_PICK for result, and
        // the test answers it with the file URI of a freshly written PNG of the next colour, as a
        // gallery would.
        for (int i = 1; i <= 3; i++) {
            tap(comment.findViewById(R.id.iv_album));
            ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File photo = AppHarness.writePicture(new File(comment.getCacheDir(), "photo" + i + ".png"), colours[i - 1]);
            // receiveResult delivers RESULT_OK and the data intent to the editor's
            // onActivityResult, matched to the request through the pick intent.
            shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        GridView picked = (GridView) comment.findViewById(R.id.gv_images);
        assertEquals(3, picked.getAdapter().getCount());
        // Thumbnails keep the picking order, so grid child i shows colours[i]; colour is copied to
        // an effectively final local for the lambda.
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) picked.getChildAt(i).findViewById(R.id.iv_picture);
            int colour = colours[i];
            waitFor(() -> shownColour(thumbnail) == colour);
        }
        tap(comment.findViewById(R.id.iv_album));
        assertEquals("最多可上传三张图片", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(comment).getNextStartedActivityForResult();
        // Robolectric returns null when nothing was started; a non-pick intent is also accepted,
        // so the check only forbids a fourth album pick.
        assertTrue(started == null || !Intent.ACTION_PICK.equals(started.intent.getAction()));

        // sent: the pictures are uploaded, the comment is posted and shows on the detail at once
        content.setText("建议饭后服用，留意是否嗜睡。");
        tap(send);
        // The editor finishing marks the end of the send; only then are the toast and the detail's
        // comment count checked, the count rising from 1 to 2.
        waitFor(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论\t2", comments.getText().toString());
        // The new comment sits at position 2, after the header at 0 and the seeded reply at 1;
        // scrolling and idling lay that row out before findViewByPosition looks it up.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View mine = list.getLayoutManager().findViewByPosition(2);
        String text = screenText(mine);
        assertTrue(text, text.contains("陈静") && text.contains("建议饭后服用，留意是否嗜睡。"));

        // the comment's pictures open in the viewer at the tapped one
        NineGridView grid = (NineGridView) mine.findViewById(R.id.gv_picture);
        assertEquals(3, grid.getChildCount());
        // Tapping the second picture opens the viewer at index 1; its page label is 1-based, so it
        // reads 2/3.
        tap(grid.getChildAt(1));
        Activity browse = next(detail);
        assertTrue(browse instanceof BrowseImgActivity);
        // The viewer gets all three picture URLs in the key_1 string-list extra; each lies under
        // the server's file path and keeps the uploaded file's name, so the second ends with
        // photo2.png.
        List<String> urls = browse.getIntent().getStringArrayListExtra("key_1");
        assertEquals(3, urls.size());
        assertTrue(urls.get(1), urls.get(1).startsWith(server.address() + "/pu/files/") && urls.get(1).endsWith("photo2.png"));
        assertEquals("2/3", ((TextView) browse.findViewById(R.id.tv_page)).getText().toString());
    }
}
