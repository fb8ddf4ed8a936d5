/*
 * Drives the questionnaire follow-up screens under Robolectric against a HospitalServer that setUp
 * starts for every test and tearDown stops, so each test begins from the same seeded data. The
 * tests list and filter questionnaires, send one through the send screen and the contact picker,
 * check that a tick follows its patient when rows are reused, and open a questionnaire page that
 * is then closed through its script bridge. expand, tick and contactRow are package-level helpers
 * that ReturnVisitTest also uses. expand must run first, because tick and contactRow only find
 * rows that already exist as laid-out children of the list.
 */
package com.soltebex.sdfey_hospital.followup;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.openFollowUp;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.row;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The patient rows of the contact screen's group, the group expanded first. */
    static ExpandableListView expand(Activity contacts, String group) throws Exception {
        ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.expandableListView);
        // Groups arrive from the server later, so the loop below would see no groups if it ran
        // before the group's name shows in the list.
        waitFor(() -> list.getChildCount() > 0 && screenText(list).contains(group));
        // Every group whose name matches is expanded. A name that matches no group leaves the list
        // collapsed, and contactRow then fails with its AssertionError.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // The cast assumes every group item of the adapter is a VisitContact. String.valueOf
            // turns a null group name into text, so the equals call never throws.
            if (group.equals(String.valueOf(((com.soltebex.sdfey_hospital.model.VisitContact)
                    list.getExpandableListAdapter().getGroup(i)).getGroup_name()))) {
                list.expandGroup(i);
            }
        }
        AppHarness.waitFor(() -> true);
        // The explicit measure and layout at a fixed 1080 by 1920 pixels turn the expanded rows
        // into child views. Only rows that fit inside that height become children that contactRow
        // can scan.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Ticks the patient's checkbox on the contact screen. */
    static void tick(ExpandableListView list, String patient) {
        // The patient's row must be an attached child right now, because contactRow fails for any
        // row that is scrolled away or sits in a collapsed group.
        tap(contactRow(list, patient).findViewById(R.id.cb_child_select));
    }

    static View contactRow(ExpandableListView list, String text) {
        // Only attached children are scanned, and the first row whose tv_name text matches exactly
        // is returned. Group header rows that have no tv_name are skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = (TextView) child.findViewById(R.id.tv_name);
            if (name != null && text.equals(name.getText().toString())) {
                return child;
            }
        }
        // The failure message carries the list's full screen text, which shows which rows were
        // present.
        throw new AssertionError("no row " + text + " in\n" + screenText(list));
    }

    @Test
    public void questionnairesAreListedAndFiltered() throws Exception {
        // Checks one row's questionnaire title and send time, then narrows the list by typing in
        // the search field and widens it again by clearing the field.
        Activity questionnaires = openFollowUp(server, "问卷随访");
        RecyclerView list = (RecyclerView) questionnaires.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("王芳"));
        assertTrue(screenText(row(list, "张伟")).contains("出院患者满意度问卷"));
        assertTrue(screenText(row(list, "张伟")).contains("2026-12-02 10:00:00"));

        TextView search = (TextView) questionnaires.findViewById(R.id.ed_activity_questionnaire_search);
        // This term keeps only one of the two checked patients' rows. No search button is tapped,
        // so the list refreshes from the text change alone.
        search.setText("gaoxueya");
        waitFor(() -> !screenText(list).contains("张伟"));
        assertTrue(screenText(list).contains("王芳"));
        search.setText("");
        waitFor(() -> screenText(list).contains("张伟"));
    }

    @Test
    public void aQuestionnaireIsSentToChosenPatientsAndListed() throws Exception {
        // Steps through the send screen's checks in order. With no receiver the send is refused.
        // With a receiver but no theme it is refused again. Only with both does the screen finish,
        // show its success toast, and the new row appear in the list.
        Activity questionnaires = openFollowUp(server, "问卷随访");
        RecyclerView list = (RecyclerView) questionnaires.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("王芳"));
        tap(questionnaires.findViewById(R.id.iv_right));
        Activity send = next(questionnaires);
        // the themes the send screen loads are in before they are picked
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With nothing chosen, the receiver check fails before the theme is ever checked.
        tap(send.findViewById(R.id.iv_right));
        assertEquals("请选择接收人", toast());
        tap(send.findViewById(R.id.iv_add_receiver));
        Activity contacts = next(send);
        // The right-hand button of the contact screen returns the ticked patients to the send
        // screen, which then shows the receiver's name.
        tick(expand(contacts, "糖尿病"), "李娜");
        tap(contacts.findViewById(R.id.tv_right));
        assertEquals("李娜", ((TextView) send.findViewById(R.id.tv_receiver)).getText().toString());
        tap(send.findViewById(R.id.tv_receiver));
        // Tapping the receiver text lists the chosen receivers in a dialog. One ticked patient
        // gives exactly one item at position 0.
        AlertDialog receivers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("李娜", receivers.getListView().getAdapter().getItem(0).toString());
        receivers.dismiss();

        tap(send.findViewById(R.id.iv_right));
        assertEquals("请选择问卷主题", toast());
        tap(send.findViewById(R.id.iv_theme));
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The server offers two themes, and position 1, the second one, is picked.
        assertEquals(2, themes.getAdapter().getCount());
        shadowOf(themes).performItemClick(1);
        assertEquals("高血压随访问卷", ((TextView) send.findViewById(R.id.tv_theme)).getText().toString());
        tap(send.findViewById(R.id.iv_right));
        waitFor(() -> send.isFinishing());
        assertEquals("问卷发送成功", toast());
        // The questionnaire list screen stays open beneath the send screen and reloads to show the
        // questionnaire that was just sent.
        waitFor(() -> screenText(list).contains("李娜"));
        assertTrue(screenText(row(list, "李娜")).contains("高血压随访问卷"));
    }

    @Test
    public void aTickedPatientStaysTickedWhenItsRowScrollsAwayAndIsReused() throws Exception {
        Activity questionnaires = openFollowUp(server, "问卷随访");
        waitFor(() -> screenText(questionnaires.findViewById(R.id.recyclerView)).contains("王芳"));
        tap(questionnaires.findViewById(R.id.iv_right));
        Activity send = next(questionnaires);
        tap(send.findViewById(R.id.iv_add_receiver));
        Activity contacts = next(send);
        // With both groups expanded there are more rows than four fit, so rows exist below the
        // visible ones to scroll into view.
        expand(contacts, "高血压");
        ExpandableListView list = expand(contacts, "糖尿病");
        // a screen four rows high: scrolling it (nearly) a screen down hands 张伟's row to a patient below
        int height = 0;
        for (int i = 0; i < 4; i++) {
            // These are the heights of the first four children after expand's full-size layout,
            // and group headers count among them.
            height += list.getChildAt(i).getHeight();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        tick(list, "张伟");
        list.scrollListBy(height - 1);
        tap(contacts.findViewById(R.id.tv_right));
        // Only the ticked patient comes back after the scroll. This shows the tick followed the
        // patient and not the row view that was reused for someone else.
        assertEquals("张伟", ((TextView) send.findViewById(R.id.tv_receiver)).getText().toString());
    }

    @Test
    public void aQuestionnaireOpensItsPageWhichClosesThroughItsScript() throws Exception {
        Activity questionnaires = openFollowUp(server, "问卷随访");
        RecyclerView list = (RecyclerView) questionnaires.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("王芳"));
        // A touch on the whole row opens that questionnaire's detail screen.
        touch(row(list, "王芳"));
        Activity detail = next(questionnaires);
        WebView page = (WebView) detail.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL must carry the category, the questionnaire id, the hospital, the app type
        // and a token parameter. The next assertion requires the token to be non-empty.
        assertTrue(url, url.contains("show_question.jsp?category=3&id=102&hospital=1002&app_type=hospital&token="));
        assertFalse(url.endsWith("token="));

        // The test calls the object registered under the name question by reflection, the way the
        // page's script would. setAccessible lets the call go through even when the bridge's class
        // is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("question");
        Method onClick = bridge.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        // Passing this text makes the detail screen finish and show the same text as a toast.
        onClick.invoke(bridge, "返回");
        waitFor(() -> detail.isFinishing());
        assertEquals("返回", toast());
    }
}
