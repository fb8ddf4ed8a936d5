/*
 * Robolectric tests for the in-patient and out-patient screens, run against a local HospitalServer
 * that setUp starts and logs into before each test. The logged-in main activity is kept in a field
 * so that openFromHome can reach the home menu, and one test swaps it for another account. Tests
 * walk from the home menu to a list, then to a patient card, then to orders, reports, records or
 * drug records, and assert on the joined screen text, on view visibility and on resource ids.
 * Helpers read a whole window, one tab's page or one column of list rows, and turn a birth year
 * into the age text the app shows.
 */
package com.soltebex.sdfey_hospital.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.tapText;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PatientTest {
    private HospitalServer server;
    /**
     * Set by setUp and replaced when a test logs in as another account, so later openFromHome
     * calls use whichever main screen is current.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the home menu's entry. */
    private Activity openFromHome(String entry) throws Exception {
        tapText(main.findViewById(R.id.recyclerView), entry);
        return next(main);
    }

    private static String screen(Activity activity) {
        return AppHarness.screenText(activity.getWindow().getDecorView());
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The screen text of the in-patient tab at the position. */
    private static String tab(Activity patients, int position) {
        // Fragment index matches tab position; a tab's page exists only after that tab has been
        // shown.
        View page = ((FragmentActivity) patients).getSupportFragmentManager().getFragments().get(position).getView();
        return AppHarness.screenText(page);
    }

    /** The texts of the view with the id in each row of the list, top to bottom. */
    private static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Walks attached children in order, so the result is the visible rows from top to bottom.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int drawableRes(Drawable drawable) {
        // Robolectric's shadow records the resource id a drawable was inflated from, which lets
        // assertions compare it against R.mipmap ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String age(int birthYear) {
        // Subtracts the birth year from the clock's current year, so the expected age text stays
        // right in any year the tests run.
        return (Calendar.getInstance().get(Calendar.YEAR) - birthYear) + "岁";
    }

    @Test
    public void inPatientsOfMineAndOfMyDepartmentOpenThePatientCard() throws Exception {
        Activity patients = openFromHome("住院患者");
        waitFor(() -> tab(patients, 0).contains("王德明"));
        String mine = tab(patients, 0);
        assertTrue(mine, mine.contains("刘建国\n" + age(1958) + "\n床位号：3\n科室：心内科\n病案：BA100231\n2026-12-08"));
        // The "mine" tab holds only this nurse's patients; a patient of another nurse appears only
        // on the second tab.
        assertTrue(mine, mine.contains("陈秀英") && !mine.contains("孙丽华"));
        // a patient still waiting for a bed is listed without a bed number
        assertTrue(mine, mine.contains("王德明\n" + age(1972) + "\n[null]\n科室：心内科"));

        tapText(root(patients), "其他患者");
        waitFor(() -> tab(patients, 1).contains("孙丽华"));
        String others = tab(patients, 1);
        // The second tab excludes this nurse's own patients as well as patients of other
        // departments.
        assertFalse(others, others.contains("刘建国") || others.contains("周强"));

        tapText(root(patients), "我的患者");
        // Switches back first so that the name tapped is on the visible tab.
        tapText(root(patients), "刘建国");
        Activity card = next(patients);
        String text = screen(card);
        assertTrue(text, text.startsWith("患者详情\n") && text.contains("刘建国\n" + age(1958) + "\n一级护理\n低盐低脂饮食\n13900001111\n床位号\n3\n住院科室\n心内科\n医嘱\n检验报告\n检查报告\n病历"));
        assertEquals(R.mipmap.icon_avatar_boy, drawableRes(((ImageView) card.findViewById(R.id.iv_avatar)).getDrawable()));

        tapText(root(card), "13900001111");
        // Tapping the phone number starts a dial intent, which Robolectric records instead of
        // launching.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
        // 王德明 shows no bed either when, on a screen two rows high, he scrolls into a row that showed another patient's bed
        ListView list = (ListView) ((FragmentActivity) patients).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.lv_refresh);
        // Width is kept, and height is cut to exactly two rows.
        int width = list.getWidth(), height = list.getChildAt(0).getHeight() * 2;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        // Scrolling by a full view height forces rows to be recycled, so the row that now shows
        // the bedless patient was earlier bound to a patient with a bed.
        list.scrollListBy(height);
        // The bed text in that recycled row must be cleared, not left holding the bed number it
        // was bound to earlier.
        assertEquals("", ((TextView) ((View) AppHarness.findText(list, "王德明").getParent()).findViewById(R.id.tv_bed)).getText().toString());
    }

    /** Opens my in-patient 刘建国's card from the home menu. */
    private Activity openFirstPatientCard() throws Exception {
        Activity patients = openFromHome("住院患者");
        waitFor(() -> tab(patients, 0).contains("刘建国"));
        tapText(root(patients), "刘建国");
        return next(patients);
    }

    @Test
    public void ordersOfEitherKindBracketTheirGroups() throws Exception {
        Activity card = openFirstPatientCard();
        tapText(root(card), "医嘱");
        Activity orders = next(card);
        waitFor(() -> tab(orders, 0).contains("阿司匹林肠溶片 100mg"));
        ViewGroup longOrders = (ViewGroup) orders.findViewById(R.id.lv_long_advice);
        // Flag marks bracket grouped orders: top, middle and bottom marks span a group, and single
        // orders get an empty flag.
        assertEquals(Arrays.asList("", "", "┓", "┃", "┛", ""), column(longOrders, R.id.tv_flag));
        // The last long order has ended, so it shows a start-to-stop range and the red clock; a
        // running order shows the blue clock.
        TextView stopped = (TextView) longOrders.getChildAt(5).findViewById(R.id.tv_time);
        assertEquals("2026-12-08 10:10  -  2026-12-12 08:00", stopped.getText().toString());
        assertEquals(R.mipmap.time_red, drawableRes(stopped.getCompoundDrawables()[0]));
        TextView running = (TextView) longOrders.getChildAt(0).findViewById(R.id.tv_time);
        assertEquals(R.mipmap.time_blue, drawableRes(running.getCompoundDrawables()[0]));
        assertTrue(tab(orders, 0), tab(orders, 0).contains("低分子肝素钙注射液 4100IU\n用法：皮下注射\n频次：每12小时一次"));

        tapText(root(orders), "临时医嘱");
        waitFor(() -> tab(orders, 1).contains("呋塞米注射液 20mg"));
        ViewGroup tempOrders = (ViewGroup) orders.findViewById(R.id.lv_temp_advice);
        // The temporary tab has its own list and its own grouping, separate from the long orders.
        assertEquals(Arrays.asList("", "┓", "┛"), column(tempOrders, R.id.tv_flag));
        assertFalse(tab(orders, 1), tab(orders, 1).contains("阿司匹林"));
    }

    @Test
    public void labReportListsAbnormalItemsFirstAndTinted() throws Exception {
        Activity card = openFirstPatientCard();
        tapText(root(card), "检验报告");
        Activity reports = next(card);
        waitFor(() -> screen(reports).contains("尿常规"));
        assertTrue(screen(reports), screen(reports).contains("检验报告\n[null]\n医护助手\n血常规\n报告时间：2026-12-09 10:20:00\n尿常规"));

        tapText(root(reports), "血常规");
        Activity items = next(reports);
        waitFor(() -> screen(items).contains("中性粒细胞百分比"));
        ViewGroup list = (ViewGroup) items.findViewById(R.id.recyclerView);
        // Abnormal items come first, ahead of normal ones, whatever order the report gives.
        assertEquals(Arrays.asList("血小板计数", "血红蛋白", "红细胞计数", "白细胞计数", "中性粒细胞百分比"), column(list, R.id.tv_title));
        // The result cell is the value, an arrow for high or low (or a trailing space when
        // normal), then the unit on the next line.
        assertEquals(Arrays.asList("352 ↑\n10^9/L", "118 ↓\ng/L", "3.8 ↓\n10^12/L", "6.5 \n10^9/L", "62.1 \n%"), column(list, R.id.tv_result));
        // Expected row backgrounds by position: high, low, low, then the two normal rows left
        // white.
        int[] tints = {R.color.bg_high, R.color.bg_low, R.color.bg_low, android.R.color.white, android.R.color.white};
        for (int i = 0; i < tints.length; i++) {
            View row = list.getChildAt(i).findViewById(R.id.ll_item);
            assertEquals(items.getResources().getColor(tints[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
        assertTrue(screen(items), screen(items).startsWith("【血常规】"));
    }

    @Test
    public void examReportShowsFindingsAndConclusion() throws Exception {
        Activity card = openFirstPatientCard();
        tapText(root(card), "检查报告");
        Activity reports = next(card);
        waitFor(() -> screen(reports).contains("心脏彩超"));
        assertTrue(screen(reports), screen(reports).contains("检查名称：胸部CT平扫\n检查时间：2026-12-09\n检查名称：心脏彩超\n检查时间：2026-12-10"));

        tapText(root(reports), "胸部CT平扫");
        Activity detail = next(reports);
        waitFor(() -> screen(detail).contains("心影增大。"));
        assertTrue(screen(detail), screen(detail).contains("姓名：刘建国\n性别：男\n科室：放射科\n检查时间：2026-12-09\n检查名称：胸部CT平扫\n"
                + "检查所见\n双肺纹理增粗，未见明显实变影。心影增大。\n检查结论\n1. 双肺纹理增粗\n2. 心影增大"));
    }

    @Test
    public void medicalRecordOpensASectionsText() throws Exception {
        Activity card = openFirstPatientCard();
        tapText(root(card), "病历");
        Activity record = next(card);
        waitFor(() -> screen(record).contains("死亡记录"));
        assertTrue(screen(record), screen(record).contains("首次病程记录\n病程记录\n入院记录\n出院记录\n转入记录\n转出记录\n手术记录\n转院记录\n住院病历\n会诊记录\n术前小结\n死亡记录"));

        tapText(root(record), "入院记录");
        Activity section = next(record);
        assertTrue(screen(section), screen(section).startsWith("入院记录\n"));
        assertTrue(screen(section), screen(section).contains("主诉：反复胸闷3天。\n现病史：3天前活动后出现胸闷，休息后缓解。\n"
                + "修正诊断\n冠状动脉粥样硬化性心脏病\n初步诊断\n急性冠脉综合征\n入院诊断\n不稳定型心绞痛"));
    }

    @Test
    public void outPatientsFilterByNameAndShowDrugRecordsByDate() throws Exception {
        Activity outPatients = openFromHome("门诊患者");
        waitFor(() -> screen(outPatients).contains("钱小梅"));
        String all = screen(outPatients);
        assertTrue(all, all.contains("赵海燕\n" + age(1990) + "\n医保\n赵志刚\n" + age(1985) + "\n自费\n钱小梅") && !all.contains("吴磊"));

        ((TextView) outPatients.findViewById(R.id.cet_search)).setText("赵");
        waitFor(() -> !screen(outPatients).contains("钱小梅"));
        assertTrue(screen(outPatients), screen(outPatients).contains("赵海燕") && screen(outPatients).contains("赵志刚"));
        ((TextView) outPatients.findViewById(R.id.cet_search)).setText("海燕");
        waitFor(() -> !screen(outPatients).contains("赵志刚"));

        tapText(root(outPatients), "赵海燕");
        Activity card = next(outPatients);
        String text = screen(card);
        // An out-patient card shows the prescription and clinic department and has no
        // medical-record entry.
        assertTrue(text, text.contains("赵海燕\n" + age(1990) + "\n处方号\nCF20261215001\n就诊科室\n心内科门诊\n用药记录\n检验报告\n检查报告\n") && !text.contains("病历"));
        assertEquals(R.mipmap.icon_avatar_girl, drawableRes(((ImageView) card.findViewById(R.id.iv_avatar)).getDrawable()));

        tapText(root(card), "用药记录");
        Activity dates = next(card);
        waitFor(() -> screen(dates).contains("2026-12-01"));
        assertTrue(screen(dates), screen(dates).contains("2026-12-15\n2026-12-01"));
        tapText(root(dates), "2026-12-15");
        Activity drugs = next(dates);
        waitFor(() -> screen(drugs).contains("布洛芬缓释胶囊"));
        String day = screen(drugs);
        // Each drug row reads name, unit price, quantity, amount, patient and time; drugs from
        // other dates are left out.
        assertTrue(day, day.startsWith("2026-12-15\n") && day.contains("阿莫西林胶囊\n0.85\n24\n20.40\n姓名:赵海燕\n09:12:30\n布洛芬缓释胶囊"));
        assertFalse(day, day.contains("复方甘草片"));
    }

    @Test
    public void aNameNoOutPatientHasShowsTheEmptyListAndClearingBringsAllBack() throws Exception {
        Activity outPatients = openFromHome("门诊患者");
        waitFor(() -> screen(outPatients).contains("钱小梅"));
        TextView search = (TextView) outPatients.findViewById(R.id.cet_search);
        search.setText("孙");
        // A filter that matches no one shows the empty view in place of rows.
        waitFor(() -> outPatients.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertFalse(screen(outPatients), screen(outPatients).contains("赵海燕"));
        search.setText("");
        waitFor(() -> screen(outPatients).contains("赵海燕\n" + age(1990) + "\n医保\n赵志刚\n" + age(1985) + "\n自费\n钱小梅"));
        // Clearing the search restores the full list and hides the empty view again.
        assertEquals(View.GONE, outPatients.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void anOutPatientsLabReportsAreFoundByCard() throws Exception {
        Activity outPatients = openFromHome("门诊患者");
        waitFor(() -> screen(outPatients).contains("赵海燕"));
        tapText(root(outPatients), "赵海燕");
        Activity card = next(outPatients);
        tapText(root(card), "检验报告");
        Activity reports = next(card);
        waitFor(() -> screen(reports).contains("肝功能"));
        // Reports are fetched for this out-patient's card only, so in-patient reports do not
        // appear.
        assertFalse(screen(reports), screen(reports).contains("血常规"));
        tapText(root(reports), "肝功能");
        Activity items = next(reports);
        waitFor(() -> screen(items).contains("总胆红素"));
        assertTrue(screen(items), screen(items).contains("谷丙转氨酶\n56 ↑\nU/L\n9-50\n总胆红素\n12.3 \numol/L\n0-21"));
    }

    @Test
    public void patientsWithLittleOnFileShowOnlyWhatTheyHave() throws Exception {
        Activity patients = openFromHome("住院患者");
        waitFor(() -> tab(patients, 0).contains("王德明"));
        tapText(root(patients), "王德明");
        Activity waiting = next(patients);
        String text = screen(waiting);
        assertTrue(text, text.contains("王德明\n" + age(1972) + "\n[null]\n住院科室\n心内科\n医嘱"));
        // Fields the patient has no data for are hidden entirely rather than shown blank.
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_care_grade).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_food_state).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_phone).getVisibility());

        tapText(root(patients), "陈秀英");
        Activity card = next(patients);
        assertTrue(screen(card), screen(card).contains("陈秀英\n" + age(1965) + "\n二级护理\n普食\n床位号\n12"));
        assertEquals(View.GONE, card.findViewById(R.id.tv_phone).getVisibility());
        assertEquals(R.mipmap.icon_avatar_girl, drawableRes(((ImageView) card.findViewById(R.id.iv_avatar)).getDrawable()));
        tapText(root(card), "检验报告");
        Activity reports = next(card);
        // A patient with no lab reports gets the empty placeholder.
        waitFor(() -> screen(reports).contains("暂无数据"));
        tapText(root(card), "病历");
        Activity record = next(card);
        // A missing medical record shows a toast and leaves the section list empty.
        waitFor(() -> "未找到病历".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> screen(record).contains("暂无数据"));
    }

    @Test
    public void aFailedInPatientListSaysWhyAndStopsRefreshing() throws Exception {
        // With the server stopped before the list opens, the first request fails outright.
        server.stop();
        Activity patients = openFromHome("住院患者");
        waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        View page = ((FragmentActivity) patients).getSupportFragmentManager().getFragments().get(0).getView();
        // The pull-to-refresh spinner must stop after a failure, and the empty view must show.
        waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.srl_refresh)).isRefreshing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void theSpecialAccountSeesTheHisDoctorsPatients() throws Exception {
        // Reassigning main makes openFromHome use this account's home menu.
        main = AppHarness.loginToMain(server, "030000", "his030000", "13800030000");
        Activity patients = openFromHome("住院患者");
        waitFor(() -> tab(patients, 0).contains("郑淑芬"));
        assertFalse(tab(patients, 0), tab(patients, 0).contains("刘建国"));
        Activity outPatients = openFromHome("门诊患者");
        waitFor(() -> screen(outPatients).contains("冯涛"));
        assertFalse(screen(outPatients), screen(outPatients).contains("赵海燕"));
    }
}
