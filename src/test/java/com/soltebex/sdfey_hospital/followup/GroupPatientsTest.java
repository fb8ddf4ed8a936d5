/*
 * Checks the screens reached from one follow-up patient group: filtering the group's list and
 * adding by phone, the patient detail and info pages with their group changes, the detail's
 * questionnaire and visit lists, and the search across all patients. Navigation, row lookup,
 * dialog input, confirmation and toasts come from PatientGroupsTest's static helpers. Each test
 * gets a fresh HospitalServer from AppHarness and stops it afterwards. openGroup is
 * package-visible so the same path into a group can be reused.
 */
package com.soltebex.sdfey_hospital.followup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.followup.patient.activity.PatientDetailActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.confirm;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.openFollowUp;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.row;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.toast;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupPatientsTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 患者分组, then the group of that name; returns its patients screen once the patient shows. */
    static Activity openGroup(HospitalServer server, String group, String patient) throws Exception {
        // Returns once the named patient is on screen, so callers can look up that patient's row
        // at once.
        Activity groups = openFollowUp(server, "患者分组");
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.slv_activity_patients_group);
        waitFor(() -> screenText(list).contains(group));
        // Taps the first child of the row's swipe content, the visible part of the row rather than
        // its hidden swipe menu.
        tap(((ViewGroup) row(list, group).findViewById(R.id.swipe_content)).getChildAt(0));
        Activity patients = next(groups);
        RecyclerView patientList = (RecyclerView) patients.findViewById(R.id.rv_act_patient_list);
        waitFor(() -> screenText(patientList).contains(patient));
        return patients;
    }

    private static void addByPhone(Activity patients, String phone) {
        // iv_right opens a choice dialog; bt_dialog_1 picks adding by phone, whose one-line input
        // dialog is filled and submitted next.
        tap(patients.findViewById(R.id.iv_right));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bt_dialog_1));
        typeInDialog(phone);
    }

    @Test
    public void patientsOfAGroupAreFilteredAndAddedByPhone() throws Exception {
        Activity patients = openGroup(server, "高血压", "张伟");
        RecyclerView list = (RecyclerView) patients.findViewById(R.id.rv_act_patient_list);
        assertTrue(screenText(list).contains("张伟") && screenText(list).contains("王芳"));

        TextView search = (TextView) patients.findViewById(R.id.patinentc_search);
        // The filter matches pinyin as well as Chinese characters; clearing it brings the whole
        // group back.
        search.setText("wangfang");
        waitFor(() -> !screenText(list).contains("张伟"));
        assertTrue(screenText(list).contains("王芳"));
        search.setText("张");
        waitFor(() -> !screenText(list).contains("王芳"));
        search.setText("");
        waitFor(() -> screenText(list).contains("王芳"));

        // The checks run in order: a 10-digit number is rejected locally, a member's number is
        // refused, and an unregistered number is rejected only after the server answers.
        addByPhone(patients, "1390000200");
        assertEquals("手机号不合法！", toast());
        // Each retry types into the latest dialog, which is still the phone dialog after a
        // rejection.
        typeInDialog("13900002001");
        assertEquals("该用户已存在！", toast());
        typeInDialog("13900009999");
        waitFor(() -> "该手机号未注册".equals(toast()));

        // A registered number that is not yet in the group is added, and the list reloads with the
        // new patient.
        addByPhone(patients, "13900002005");
        waitFor(() -> screenText(list).contains("陈磊"));
        assertEquals("添加成功！", toast());
    }

    @Test
    public void patientDetailLeadsToInfoWhereGroupsChangeAndThePatientLeavesTheGroup() throws Exception {
        Activity patients = openGroup(server, "高血压", "王芳");
        RecyclerView list = (RecyclerView) patients.findViewById(R.id.rv_act_patient_list);
        touch(row(list, "王芳"));
        Activity detail = next(patients);
        String shown = screenText(detail.getWindow().getDecorView());
        // The detail header shows name, phone and an age in 岁 computed by the app.
        assertTrue(shown, shown.contains("王芳") && shown.contains("13900002002") && shown.contains("岁"));

        tap(detail.findViewById(R.id.iv_avatar));
        Activity info = next(detail);
        TextView groups = (TextView) info.findViewById(R.id.tv_patientinfo_group);
        // The info page lists the patient's groups joined with 、 once they have loaded from the
        // server.
        waitFor(() -> "高血压、糖尿病".equals(groups.getText().toString()));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_patientinfo_sex)).getText().toString());

        tap(groups);
        Activity change = next(info);
        RecyclerView choices = (RecyclerView) change.findViewById(R.id.rcl_change_group);
        // Saving with no change gives one toast, and clearing every group gives another; only a
        // real change leads to a confirmation dialog.
        tap(change.findViewById(R.id.tv_right));
        assertEquals("分组未改变", toast());
        touch(row(choices, "高血压"));
        touch(row(choices, "糖尿病"));
        tap(change.findViewById(R.id.tv_right));
        assertEquals("请至少选择一个分组", toast());
        touch(row(choices, "高血压"));
        touch(row(choices, "术后随访"));
        tap(change.findViewById(R.id.tv_right));
        confirm();
        // After a confirmed change, the change screen finishes, the info page reloads its groups
        // and the earlier detail page is finished too.
        waitFor(() -> change.isFinishing());
        assertEquals("操作成功", toast());
        waitFor(() -> "高血压、术后随访".equals(groups.getText().toString()));
        assertTrue(detail.isFinishing());

        View leave = info.findViewById(R.id.bt_patientinfo_logout);
        assertEquals(View.VISIBLE, leave.getVisibility());
        tap(leave);
        confirm();
        // Leaving the group finishes the info page and reloads the group's list without this
        // patient.
        waitFor(() -> info.isFinishing());
        assertEquals("删除成功！", toast());
        waitFor(() -> screenText(list).contains("张伟") && !screenText(list).contains("王芳"));
    }

    @Test
    public void aPatientsDetailLeftWithBackIsNoLongerHeldByTheEventBus() throws Exception {
        Activity patients = openGroup(server, "高血压", "张伟");
        touch(row((RecyclerView) patients.findViewById(R.id.rv_act_patient_list), "张伟"));
        // Builds the detail activity from the started intent so its lifecycle can be driven step
        // by step; setup() runs it up to resumed, after which it must be registered with the
        // default EventBus.
        ActivityController<PatientDetailActivity> detail = Robolectric.buildActivity(PatientDetailActivity.class,
                shadowOf(patients).getNextStartedActivity()).setup();
        assertTrue(EventBus.getDefault().isRegistered(detail.get()));
        detail.get().onBackPressed();
        // Back only finishes the activity here, so pause, stop and destroy are driven by hand
        // before checking that it is no longer registered.
        detail.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(detail.get()));
    }

    @Test
    public void aPatientsDetailListsOnlyThatPatientsQuestionnairesAndReturnVisits() throws Exception {
        Activity patients = openGroup(server, "高血压", "张伟");
        touch(row((RecyclerView) patients.findViewById(R.id.rv_act_patient_list), "张伟"));
        Activity detail = next(patients);

        tap(detail.findViewById(R.id.bt_act_medical_records_questionnaire));
        Activity questionnaires = next(detail);
        RecyclerView list = (RecyclerView) questionnaires.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("出院患者满意度问卷"));
        // Only this patient's single questionnaire is listed, and the add button is hidden on this
        // per-patient view.
        assertEquals(1, list.getChildCount());
        assertTrue(screenText(list).contains("出院患者满意度问卷"));
        assertEquals(View.GONE, questionnaires.findViewById(R.id.iv_right).getVisibility());

        // The tap goes to the detail page again, since it stays open under the questionnaire
        // screen.
        tap(detail.findViewById(R.id.bt_act_medical_records_visit));
        Activity visits = next(detail);
        RecyclerView visitList = (RecyclerView) visits.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(visitList).contains("已来院"));
        assertEquals(1, visitList.getChildCount());
        assertTrue(screenText(visitList).contains("已来院"));
        assertEquals(View.GONE, visits.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void allPatientsAreSearchedByNameOrPhone() throws Exception {
        Activity groups = openFollowUp(server, "患者分组");
        // iv_right2 opens a search across all patients rather than one group.
        tap(groups.findViewById(R.id.iv_right2));
        Activity search = next(groups);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        TextView keywords = (TextView) search.findViewById(R.id.ed_activity_questionnaire_search);
        // A name typed with a space still finds the one patient; the search is fired here by the
        // keyboard action and later by tv_right.
        keywords.setText("李 娜");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screenText(list).contains("李娜"));
        assertEquals(1, list.getChildCount());
        // A fragment of a phone number matches as well, and it replaces the earlier results.
        keywords.setText("2004");
        tap(search.findViewById(R.id.tv_right));
        waitFor(() -> screenText(list).contains("刘洋"));
        assertFalse(screenText(list).contains("李娜"));

        touch(row(list, "刘洋"));
        Activity detail = next(search);
        assertTrue(screenText(detail.getWindow().getDecorView()).contains("13900002004"));
    }
}
