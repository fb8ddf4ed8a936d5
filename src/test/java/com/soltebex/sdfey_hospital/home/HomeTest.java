/*
 * Tests the home screen after login: the header with the user's name, avatar and QR dialog, the
 * nine menu entries and the screens they open, and several of those screens as fed by the
 * HospitalServer that each test starts. Native graphics mode gives bitmaps real pixels, which
 * decodeQr needs in order to read the drawn QR code with ZXing. assertUserCode then checks the
 * JSON inside the code against the seeded user, and PersonalTest reuses both helpers. tapMenu
 * picks an entry by adapter position, so every test depends on the order of the menu entries.
 */
package com.soltebex.sdfey_hospital.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.exam.activity.QuesBankNurseActivity;
import com.soltebex.sdfey_hospital.home.activity.BedActivity;
import com.soltebex.sdfey_hospital.home.activity.DayReportActivity;
import com.soltebex.sdfey_hospital.home.activity.InfectedPatchActivity;
import com.soltebex.sdfey_hospital.home.activity.RoomPlanActivity;
import com.soltebex.sdfey_hospital.home.activity.ScheduleActivity;
import com.soltebex.sdfey_hospital.notice.activity.NoticeActivity;
import com.soltebex.sdfey_hospital.patient.activity.InPatientActivity;
import com.soltebex.sdfey_hospital.patient.activity.OutPatientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import server.Home;
import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text a QR code in the image view holds. */
    static String decodeQr(ImageView view) throws Exception {
        // The cast only holds while the view shows a BitmapDrawable. Any other drawable throws
        // ClassCastException, which fails the test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Pixels are stored as one ARGB int each, row after row, with the bitmap width as the
        // stride. This is the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // a code as drawn, not photographed: read it as a pure barcode
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    static void assertUserCode(String text) {
        // The code's text must parse as a JSON object. A missing key makes get return null, and
        // the chained call then throws and fails the test.
        JsonObject code = JsonParser.parseString(text).getAsJsonObject();
        assertEquals(101, code.get("uid").getAsInt());
        assertEquals("张敏", code.get("name").getAsString());
        assertEquals("主管护师", code.get("title").getAsString());
        assertEquals("心内科", code.get("dept_name").getAsString());
        assertEquals("", code.get("avatar").getAsString());
    }

    /** Taps the entry of the home menu at the position with a finger. */
    private static void tapMenu(Activity main, int position) {
        // findViewByPosition only returns items that are currently laid out, and it gives null for
        // an entry that is off screen.
        touch(((RecyclerView) main.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position));
    }

    private Activity login(String account) throws Exception {
        // This account has its own password and phone. Every other account uses the shared test
        // password and a phone built from 138, then 00, then the six-digit account, giving eleven
        // digits.
        if (account.equals("030000")) {
            return AppHarness.loginToMain(server, account, "his030000", "13800030000");
        }
        return AppHarness.loginToMain(server, account, "123456", "138" + "00" + account);
    }

    @Test
    public void headerShowsTheUserAndTheQrDialogHoldsTheUsersJson() throws Exception {
        Activity main = login("000101");
        assertEquals("张敏", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable() != null);
        String menu = screenText(main.findViewById(R.id.recyclerView));
        // The menu's screen text must list the nine entries in exactly this order, and
        // menuEntriesOpenTheirScreens maps its targets to these same positions.
        assertEquals("床位\n住院患者\n值班表\n日报\n科室公告\n门诊患者\n医院公告\n病房\n护理题库\n", menu);

        // The QR dialog repeats the user's name and draws the user's JSON as a code.
        tap(main.findViewById(R.id.iv_qrcode));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张敏", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertUserCode(decodeQr((ImageView) dialog.findViewById(R.id.iv_qrcode)));
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        Activity main = login("000101");
        Class<?>[] targets = {BedActivity.class, InPatientActivity.class, ScheduleActivity.class, DayReportActivity.class,
                NoticeActivity.class, OutPatientActivity.class, NoticeActivity.class, InfectedPatchActivity.class,
                QuesBankNurseActivity.class};
        for (int i = 0; i < targets.length; i++) {
            tapMenu(main, i);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent that its own tap started.
            android.content.Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("entry " + i, targets[i].getName(), started.getComponent().getClassName());
            assertEquals("entry " + i, i == 4 ? 1 : i == 6 ? 2 : -1, started.getIntExtra("key_1", -1));
        }
    }

    @Test
    public void bedsPerWardThenTheWardsBeds() throws Exception {
        Activity main = login("000101");
        tapMenu(main, 0);
        Activity beds = next(main);
        assertEquals("床位", ((TextView) beds.findViewById(R.id.base_title)).getText().toString());
        ListView wards = (ListView) beds.findViewById(R.id.lv_dept);
        // The other ward's line loads from the server, and waiting for it means both rows are
        // present before the full text is read.
        waitFor(() -> screenText(wards).contains("骨科  共2床"));
        String screen = screenText(wards);
        // Each ward line shows total, free and occupied beds. For the first ward, 3 beds with 1
        // free leaves 2 occupied, and for the second, 2 beds with 2 free leaves 0.
        assertTrue(screen, screen.contains("心内科  共3床  空床1  占用2") && screen.contains("骨科  共2床  空床2  占用0"));

        // performItemClick with a null view and position 0 opens the first ward's bed grid.
        wards.performItemClick(null, 0, 0);
        Activity ward = next(beds);
        assertEquals("心内科", ((TextView) ward.findViewById(R.id.base_title)).getText().toString());
        // Each bed shows its number and either an inpatient number or, for a free bed, the
        // free-bed text.
        assertEquals("01床\nZY20260001\n02床\n空床\n03床\nZY20260007\n", screenText(ward.findViewById(R.id.gv_bed)));
    }

    @Test
    public void scheduleOfADoctorWithEntries() throws Exception {
        Activity main = login("000101");
        tapMenu(main, 2);
        Activity schedule = next(main);
        ListView list = (ListView) schedule.findViewById(R.id.lv_schedule);
        // The test treats a set adapter as the end of loading. That signal also works when no
        // entries come back, as in the next test.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        // Each day gives the date and weekday, the department, then the morning, afternoon and
        // all-day duties, with the none text where a slot is empty.
        assertEquals("2026-12-14 星期一\n心内科\n上午：门诊（出诊）\n下午：病房（出诊）\n全天：无\n"
                + "2026-12-16 星期三\n心内科\n上午：无\n下午：无\n全天：夜班（停诊）\n", screenText(list));
    }

    @Test
    public void scheduleOfADoctorWithoutEntriesIsEmpty() throws Exception {
        // This account is logged in with its own password and has no schedule entries, so the list
        // stays empty.
        Activity main = login("030000");
        tapMenu(main, 2);
        Activity schedule = next(main);
        ListView list = (ListView) schedule.findViewById(R.id.lv_schedule);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getCount());
    }

    @Test
    public void dayReportShowsTheReportsNewestFirst() throws Exception {
        Activity main = login("000101");
        tapMenu(main, 3);
        Activity report = next(main);
        ListView list = (ListView) report.findViewById(R.id.lv_report);
        // The reports are shown newest first, so the later day sits above the earlier one.
        waitFor(() -> screenText(list).contains("2026-12-13  心内科"));
        assertEquals("2026-12-14  骨科\n在院25人，入院2人，出院4人，手术5台\n2026-12-13  心内科\n在院32人，入院3人，出院2人，危重1人\n",
                screenText(list));
    }

    @Test
    public void dayReportIsRefusedToAUserWithoutTheRight() throws Exception {
        // This account lacks the report right. The tap only shows a refusal toast, and none of the
        // intents started from main may name the report activity.
        Activity main = login("000106");
        tapMenu(main, 3);
        assertEquals("您没有该权限", ShadowToast.getTextOfLatestToast());
        // Drains every queued intent, because getNextStartedActivity returns null once none are
        // left.
        for (android.content.Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), DayReportActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void wardsToTheMonthPlanForThisAndNextMonth() throws Exception {
        // The plan days come from the current date, so the this-month and next-month checks hold
        // on any day the test runs. Ward 1 gets one plan in each month, and ward 2 gets one plan
        // this month.
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar now = Calendar.getInstance();
        String thisMonth = month.format(now.getTime());
        // Calendar.add rolls December over into January of the next year, so nextMonth is always
        // the following calendar month.
        now.add(Calendar.MONTH, 1);
        String nextMonth = month.format(now.getTime());
        Home.addPlan(server, 1, thisMonth + "-05", "本月查房");
        Home.addPlan(server, 1, nextMonth + "-10", "下月消毒");
        Home.addPlan(server, 2, thisMonth + "-06", "骨科计划");

        Activity main = login("000101");
        tapMenu(main, 7);
        Activity patches = next(main);
        assertEquals("病房", ((TextView) patches.findViewById(R.id.base_title)).getText().toString());
        ListView list = (ListView) patches.findViewById(R.id.lv_patch);
        waitFor(() -> screenText(list).contains("骨科病区"));
        assertEquals("心内科一病区\n骨科病区\n", screenText(list));

        list.performItemClick(null, 0, 0);
        Activity plan = next(patches);
        assertTrue(plan instanceof RoomPlanActivity);
        assertEquals("心内科一病区", ((TextView) plan.findViewById(R.id.base_title)).getText().toString());
        TextView monthView = (TextView) plan.findViewById(R.id.tv_month);
        RecyclerView plans = (RecyclerView) plan.findViewById(R.id.recyclerView);
        TextView toggle = (TextView) plan.findViewById(R.id.tv_right);
        waitFor(() -> screenText(plans).contains("本月查房"));
        // The month label is yyyy-MM with the dash replaced by the year sign and the month sign
        // added at the end.
        assertEquals(thisMonth.replace("-", "年") + "月", monthView.getText().toString());
        assertTrue(screenText(plans).contains(thisMonth + "-05\n本月查房\n"));
        assertFalse(screenText(plans).contains("下月消毒"));
        // The toggle names the month it will switch to, so it reads as next month while this month
        // is shown, and the other way round after the tap.
        assertEquals("下月", toggle.getText().toString());

        tap(toggle);
        waitFor(() -> screenText(plans).contains("下月消毒"));
        assertEquals(nextMonth.replace("-", "年") + "月", monthView.getText().toString());
        assertTrue(screenText(plans).contains(nextMonth + "-10\n下月消毒\n"));
        assertFalse(screenText(plans).contains("本月查房"));
        assertEquals("本月", toggle.getText().toString());

        // A second tap switches back to this month and hides next month's plan again.
        tap(toggle);
        waitFor(() -> screenText(plans).contains("本月查房"));
        assertFalse(screenText(plans).contains("下月消毒"));
    }
}
