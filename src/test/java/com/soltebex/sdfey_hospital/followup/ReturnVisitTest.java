/*
 * Drives the return-visit follow-up screens under Robolectric against a HospitalServer started
 * fresh for each test. The tests cover the list with each patient's arrival state, dialling a
 * patient and confirming arrival, sending a return visit whose required fields are checked in
 * order, and sending one from a patient's detail screen where the receiver is fixed. pickDay sets
 * the send screen's day through the date picker and returns the same day as yyyy-MM-dd text, so
 * tests can compare it with what the screens show. The file reuses the contact-screen helpers of
 * QuestionnaireTest and the list and dialog helpers of PatientGroupsTest.
 */
package com.soltebex.sdfey_hospital.followup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static com.soltebex.sdfey_hospital.followup.GroupPatientsTest.openGroup;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.confirm;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.openFollowUp;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.row;
import static com.soltebex.sdfey_hospital.followup.PatientGroupsTest.toast;
import static com.soltebex.sdfey_hospital.followup.QuestionnaireTest.expand;
import static com.soltebex.sdfey_hospital.followup.QuestionnaireTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReturnVisitTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the day `days` from today in the date picker the time row opens; returns it as shown. */
    private static String pickDay(Activity send, int days) {
        // Tapping the time row opens the picker, and getLatestDialog below picks it up. No other
        // dialog may open between these two steps.
        tap(send.findViewById(R.id.ll_activity_visitS_time));
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so -1 on the first of a month gives the last
        // day of the month before. The same Calendar feeds both the picker and the returned text,
        // so the two always name the same day.
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(Dialog.BUTTON_POSITIVE));
        // This pattern is the form the time text and the list rows are compared against.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    @Test
    public void returnVisitsShowWhetherThePatientCameAndArrivalIsConfirmed() throws Exception {
        Activity visits = openFollowUp(server, "复诊随访");
        RecyclerView list = (RecyclerView) visits.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("李娜"));
        assertTrue(screenText(row(list, "张伟")).contains("已来院"));
        assertTrue(screenText(row(list, "李娜")).contains("未来院"));
        assertTrue(screenText(row(list, "李娜")).contains("已确认"));

        // The phone icon asks for confirmation before anything starts. After confirm, the started
        // intent uses ACTION_DIAL, which opens the dialer with the number instead of placing the
        // call.
        touch(row(list, "李娜").findViewById(R.id.iv_visit_tel));
        confirm();
        Intent dial = shadowOf(visits).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002003", dial.getDataString());

        touch(row(list, "李娜"));
        Activity detail = next(visits);
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("带上既往病历"));
        String shown = screenText(detail.getWindow().getDecorView());
        // One item name must appear and another must be absent, so the detail shows only this
        // visit's items and not every possible item.
        assertTrue(shown, shown.contains("心电图") && shown.contains("2026-12-20") && !shown.contains("血常规"));

        tap(detail.findViewById(R.id.tv_visitD_confirm));
        confirm();
        waitFor(() -> detail.isFinishing());
        // The list screen beneath has to reload before the row shows the confirmed arrival.
        waitFor(() -> screenText(row(list, "李娜")).contains("已来院"));
    }

    @Test
    public void aReturnVisitNeedsPatientsItemsAMessageAndNoPastDay() throws Exception {
        Activity visits = openFollowUp(server, "复诊随访");
        RecyclerView list = (RecyclerView) visits.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("李娜"));
        tap(visits.findViewById(R.id.iv_right));
        Activity send = next(visits);
        ViewGroup items = (ViewGroup) send.findViewById(R.id.tvl_visitS_content);
        // The item choices are loaded from the server, so the children tapped below exist only
        // after this wait.
        waitFor(() -> screenText(items).contains("肝肾功能"));

        tap(send.findViewById(R.id.tv_right));
        assertEquals("请选择患者", toast());
        tap(send.findViewById(R.id.ll_activity_visitS_doctor));
        Activity contacts = next(send);
        tick(expand(contacts, "默认分组"), "刘洋");
        tap(contacts.findViewById(R.id.tv_right));
        assertEquals("刘洋", ((TextView) send.findViewById(R.id.tv_activity_visitS_doctor)).getText().toString());

        tap(send.findViewById(R.id.tv_right));
        assertEquals("请选择复诊项目", toast());
        // The items at positions 0 and 3 are picked. The final row lists the two item names joined
        // in that order.
        tap(items.getChildAt(0));
        tap(items.getChildAt(3));
        tap(send.findViewById(R.id.tv_right));
        assertEquals("请输入留言", toast());
        ((TextView) send.findViewById(R.id.et_activity_visitS_message)).setText("请空腹");
        // the picker's years start at this year, so on 1 January no past day can be picked
        String yesterday = pickDay(send, -1);
        // The rejection is checked only when the picker actually took yesterday, which the comment
        // above says is impossible on the first of January.
        if (yesterday.equals(((TextView) send.findViewById(R.id.tv_activity_visitS_time)).getText().toString())) {
            tap(send.findViewById(R.id.tv_right));
            assertEquals("不能选择过去的时间！", toast());
        }

        // A day one week ahead is never in the past, and the new list row must show that same day.
        String day = pickDay(send, 7);
        tap(send.findViewById(R.id.tv_right));
        waitFor(() -> send.isFinishing());
        assertEquals("复诊发送成功", toast());
        waitFor(() -> screenText(list).contains("刘洋"));
        String shown = screenText(row(list, "刘洋"));
        assertTrue(shown, shown.contains("血常规、肝肾功能") && shown.contains(day) && shown.contains("未来院"));
    }

    @Test
    public void aReturnVisitSentFromAPatientsDetailGoesToThatPatient() throws Exception {
        Activity patients = openGroup(server, "高血压", "王芳");
        touch(row((RecyclerView) patients.findViewById(R.id.rv_act_patient_list), "王芳"));
        Activity detail = next(patients);
        tap(detail.findViewById(R.id.iv_right));
        // The button is searched for in the dialog's own window, because it is not part of the
        // detail activity's views.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bt_dialog_1));
        Activity send = next(detail);
        assertEquals("王芳", ((TextView) send.findViewById(R.id.tv_activity_visitS_doctor)).getText().toString());
        assertFalse(send.findViewById(R.id.ll_activity_visitS_doctor).isEnabled());
        ViewGroup items = (ViewGroup) send.findViewById(R.id.tvl_visitS_content);
        waitFor(() -> screenText(items).contains("心电图"));
        // Picking a single item is enough to pass the item check.
        tap(items.getChildAt(1));
        ((TextView) send.findViewById(R.id.et_activity_visitS_message)).setText("按时来院");
        tap(send.findViewById(R.id.tv_right));
        waitFor(() -> send.isFinishing());
        assertEquals("复诊发送成功", toast());

        tap(detail.findViewById(R.id.bt_act_medical_records_visit));
        // next(detail) is the record screen that the button just started, and its list must show
        // the new visit's item.
        RecyclerView list = (RecyclerView) next(detail).findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("心电图"));
        assertTrue(screenText(list).contains("王芳"));
    }
}
