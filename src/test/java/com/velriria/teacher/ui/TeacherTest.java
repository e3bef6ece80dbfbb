/*
 * Tests of the teacher screens reached from the first login's home tiles and title bar:
 * announcements, mail, timetable, messages, salary, class reviews, attendance and homework. tile()
 * logs in, taps a tile and follows the screen it starts. rows() waits for a list to hold n rows
 * and lays it out so that its view holders exist. pickImage() and record() answer the picker and
 * recorder intents with files written on disk. Results are checked on screen and in the server
 * tables the actions update.
 */
package com.velriria.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.AudioPlayerActivity;
import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import com.google.gson.JsonObject;
import com.velriria.teacher.AppTest;
import com.velriria.teacher.MainActivity;
import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mj.zippo.ui.PhotoViewActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import om.tongyi.library.ui.liuyanban.TeacherLiuyanActivity;
import om.tongyi.library.ui.money.SalaryActivity;
import om.tongyi.library.ui.notification.NotificationMessageActivity;

public class TeacherTest extends AppTest {
    /**
     * The picked image is written here. JUnit creates and deletes the folder around each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The teacher's home, opened as the launcher does after login. */
    private MainActivity home() {
        loginAs("13800000001");
        return start(MainActivity.class);
    }

    /** Taps the home tile and opens the screen it starts. */
    private <T extends Activity> T tile(String label, Class<T> cls) {
        // A new home is started for each call, after logging in again.
        click(home(), label);
        return follow(cls);
    }

    /** The list once it holds n rows, laid out as on a screen. */
    private static RecyclerView rows(Activity a, final int n) {
        // Waiting on the adapter count first means the layout below binds the final data.
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == n);
        // AT_MOST 1920 caps the list at one screen height. The lists used here hold a handful of
        // rows, so all of them get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Whether the row's unread marker shows. */
    private static int marker(RecyclerView list, int position) {
        // Returns a visibility constant, not a boolean. Read rows show INVISIBLE rather than GONE.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sb).getVisibility();
    }

    /** The colour of the text shown in that row. */
    private static int colour(RecyclerView list, int position, String text) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The colour is read from the text view that shows the given text within that row.
        return ((TextView) withText(row, text)).getCurrentTextColor();
    }

    /** Picks an image file through the screen's picker and hands it back as the gallery would. */
    private void pickImage(Activity screen) throws IOException {
        // The file button offers a choice, and the album entry starts the picker whose intent is
        // read next.
        click(screen, R.id.pickFile);
        click(screen, "相册");
        Intent request = nextStarted();
        File image = folder.newFile("picked.png");
        // The image holds three bytes, which is enough for a file to exist and be uploaded.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The picked file is returned as the result's data URI, as a gallery would return it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    private void record(Activity screen) throws IOException {
        click(screen, R.id.pickFile);
        click(screen, "录音");
        Intent request = nextStarted();
        assertEquals(AudioRecorderActivity.class.getName(), request.getComponent().getClassName());
        // the recorder saves to the path it was given, then answers RESULT_OK
        Files.write(new File(request.getStringExtra("filePath")).toPath(), new byte[]{4, 5});
        // The result carries no data intent because the recorder has already written to the path
        // it was given.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
    }

    @Test
    public void announcementsTileShowsTheSchoolsAnnouncements() {
        NotificationMessageActivity a = tile("通告通知", NotificationMessageActivity.class);
        // Only two announcements are listed, and the open-day announcement is not among them.
        List<String> shown = texts(rows(a, 2));
        assertTrue(shown.contains("安全教育周"));
        assertTrue(shown.contains("本周六上午九点召开家长会，请各班老师做好准备。"));
        assertFalse(shown.contains("校区开放日"));
    }

    @Test
    public void mailShowsUnreadAndReadingANoticeMarksItRead() {
        MainActivity main = home();
        ((CommonTitleBar) main.findViewById(R.id.titlebar)).getRightTextView().performClick();
        EmailMessageActivity mail = follow(EmailMessageActivity.class);
        RecyclerView list = rows(mail, 2);
        // The first notice is unread and shows its marker. The second is read, and its marker is
        // INVISIBLE.
        assertEquals(View.VISIBLE, marker(list, 0));
        assertEquals(View.INVISIBLE, marker(list, 1));
        clickRow(list, 0);
        EmailDetailActivity detail = follow(EmailDetailActivity.class);
        JsonObject notice = row("notices", "not_id", "2");
        waitForText(detail.multipleStatusView, "下周进行期中考试，请各位老师提前准备试卷。");
        assertTrue(texts(detail).contains("期中考试安排"));
        assertTrue(texts(detail).contains(notice.get("time").getAsString()));
        // Opening the detail sets the notice's not_state to 2.
        assertEquals(2, notice.get("not_state").getAsInt());
        mail.onRefresh(mail.refreshLayout);
        // A refresh reloads the list, and row 0's marker then hides.
        waitFor(() -> marker(rows(mail, 2), 0) == View.INVISIBLE);
    }

    @Test
    public void mailPagesAppendAndRefreshStartsAgain() {
        // 12 older notices beside the 2 seeded: page 2 holds 4
        for (int i = 0; i < 12; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("not_id", String.valueOf(100 + i));
            n.addProperty("adm_id", "1");
            n.addProperty("nt_title", "旧通知" + i);
            n.addProperty("not_state", 2);
            n.addProperty("time", "2020-01-01 09:00");
            server.table("notices").add(n);
        }
        EmailMessageActivity mail = tile("邮件", EmailMessageActivity.class);
        // The first page holds 10 of the 14 notices.
        rows(mail, 10);
        // a failed load-more is asked for again by the next one
        whileDown(() -> mail.onLoadmore(mail.refreshLayout));
        mail.onLoadmore(mail.refreshLayout);
        // The retried page adds the remaining 4 rows.
        rows(mail, 14);
        mail.onRefresh(mail.refreshLayout);
        // A refresh drops the appended pages and shows the first page again, which includes the
        // seeded notice.
        assertTrue(texts(rows(mail, 10)).contains("期中考试安排"));
    }

    @Test
    public void timetableListsTheLessonsAndALessonShowsItsDetail() {
        ClassArrangeActivity arrange = tile("课程表", ClassArrangeActivity.class);
        // The timetable lists five lessons.
        RecyclerView list = rows(arrange, 5);
        assertTrue(texts(list).contains("英语"));
        clickRow(list, 0);
        ClassDetailActivity detail = follow(ClassDetailActivity.class);
        // The detail loads its contents into multipleStatusView, so the wait targets that view.
        waitForText(detail.multipleStatusView, "学员: 王小明");
        List<String> shown = texts(detail);
        assertTrue(shown.contains("钢琴"));
        assertTrue(shown.contains("老师:李明"));
        // The shown time must match the stored time of lesson 5.
        assertTrue(shown.contains("时间:" + row("lessons", "timtab_id", "5").get("time").getAsString()));
        assertTrue(shown.contains("地点:阳光校区 海淀区学院路1号"));
    }

    @Test
    public void messagesTileShowsTheStudentsMessagesToThisTeacher() {
        TeacherLiuyanActivity a = tile("学生留言", TeacherLiuyanActivity.class);
        List<String> shown = texts(rows(a, 3));
        assertTrue(shown.contains("李小红"));
        assertTrue(shown.contains("老师，下节课可以请假吗？"));
    }

    @Test
    public void salaryTileShowsThisMonthsItemsAndTotal() {
        SalaryActivity a = tile("工资条", SalaryActivity.class);
        // The total appears in its own view, which fills before the item rows.
        waitForText(a.findViewById(R.id.sum), "合计:4780元");
        List<String> shown = texts(rows(a, 4));
        assertTrue(shown.contains("社保扣款"));
        assertTrue(shown.contains("-320元"));
    }

    @Test
    public void classReviewListsTheRecordsAndStoresANewReviewWithItsPictureAndRecording() throws IOException {
        ShangkedianpingActivity lessons = tile("上课点评", ShangkedianpingActivity.class);
        // The fifth row is lesson 1, which the saved review must name.
        clickRow(rows(lessons, 5), 4);
        ShangkedianpingListActivity records = follow(ShangkedianpingListActivity.class);
        assertTrue(texts(rows(records, 3)).contains("同学们今天的素描进步很大。"));
        click(records, R.id.fl_zuoye);
        InputShangkedianpingActivity input = follow(InputShangkedianpingActivity.class);
        type(input, R.id.contentEt, "构图更稳了");
        pickImage(input);
        record(input);
        click(input, R.id.btn);
        waitForToast("提交成功");
        // The seeded review sits at index 0, so index 1 is the one just saved.
        JsonObject review = server.table("reviews").get(1).getAsJsonObject();
        assertEquals("1", review.get("timtab_id").getAsString());
        assertEquals("构图更稳了", review.get("homworrec_content").getAsString());
        assertEquals(1, review.getAsJsonArray("images").size());
        assertEquals(1, review.getAsJsonArray("tvs").size());
    }

    @Test
    public void attendanceChangesAStudentsStatusAndConfirmsTheLesson() {
        ClassRecordListActivity lessons = tile("学员考勤", ClassRecordListActivity.class);
        RecyclerView list = rows(lessons, 4);
        assertTrue(texts(list).contains("全勤"));
        assertTrue(texts(list).contains("2人未到"));
        clickRow(list, 1);
        ClassRecordDetailActivity detail = follow(ClassRecordDetailActivity.class);
        assertTrue(texts(detail).contains("老师:李明"));
        // Tapping the second student opens a status list.
        clickRow(rows(detail, 4), 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is chosen and confirmed. The stored status becomes 5, which is on leave.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        assertEquals(5, row("attendance", "chewor_id", "8").get("chewor_status").getAsInt());
        // Confirming the lesson marks lesson 3 as confirmed and closes the detail screen.
        click(detail, R.id.kaoqinbtn);
        waitForToast("考勤成功");
        assertTrue(row("lessons", "timtab_id", "3").has("confirmed"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void attendanceLabelsEachStatusAndKeepsCheckedInStudents() {
        // the lesson's students are then checked in (9), not signed (1), absent (6) and on leave (5)
        row("attendance", "chewor_id", "9").addProperty("chewor_status", 6);
        ClassRecordListActivity lessons = tile("学员考勤", ClassRecordListActivity.class);
        clickRow(rows(lessons, 4), 1);
        ClassRecordDetailActivity detail = follow(ClassRecordDetailActivity.class);
        RecyclerView list = rows(detail, 4);
        int primary = ContextCompat.getColor(detail, R.color.textColorPrimary);
        // Only the checked-in row uses the primary text colour, and every other status shows in
        // red.
        assertEquals(primary, colour(list, 0, row("attendance", "chewor_id", "7").get("time").getAsString()));
        assertEquals(primary, colour(list, 0, "王小明"));
        assertEquals(Color.RED, colour(list, 1, "未签到"));
        assertEquals(Color.RED, colour(list, 1, "S1002"));
        assertEquals(Color.RED, colour(list, 1, "李小红"));
        assertEquals(Color.RED, colour(list, 2, "旷课"));
        assertEquals(Color.RED, colour(list, 3, "请假"));
        Dialog before = ShadowDialog.getLatestDialog();
        clickRow(list, 0);
        // Tapping a checked-in student opens no dialog, so the latest dialog stays the same
        // object.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeworkIsAssignedWithTextPictureAndRecording() throws IOException {
        BuzhizuoyeActivity lessons = tile("布置作业", BuzhizuoyeActivity.class);
        // A lesson with no homework offers to assign it.
        TextView pen = rows(lessons, 5).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.penTv);
        assertEquals("布置作业", pen.getText().toString());
        pen.performClick();
        InputBuzhizuoyeActivity input = follow(InputBuzhizuoyeActivity.class);
        type(input, R.id.contentEt, "背诵第一课");
        pickImage(input);
        record(input);
        // The picked image and the recording each add one item to the media list.
        assertEquals(2, ((RecyclerView) input.findViewById(R.id.mediaContainerRv)).getAdapter().getItemCount());
        click(input, R.id.btn);
        waitForToast("提交成功");
        // The saved homework belongs to lesson 5 and holds one image and one recording.
        JsonObject homework = row("homework", "timtab_id", "5");
        assertEquals("背诵第一课", homework.get("homwor_content").getAsString());
        assertEquals(1, homework.getAsJsonArray("images").size());
        assertEquals(1, homework.getAsJsonArray("tvs").size());
    }

    @Test
    public void homeworkSubmissionsOpenTheirPictureAndRecording() {
        // the submission holds a recording; give it a picture too
        row("records", "homwor_id", "2").getAsJsonArray("images").add("files/work1.png");
        BuzhizuoyeActivity lessons = tile("布置作业", BuzhizuoyeActivity.class);
        // The fourth lesson already has homework, so its button offers to view the submissions.
        TextView pen = rows(lessons, 5).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.penTv);
        assertEquals("查看作业", pen.getText().toString());
        pen.performClick();
        XueshengzuoyeActivity works = follow(XueshengzuoyeActivity.class);
        View record = rows(works, 1).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(record).contains("录了三遍。"));
        // Tapping the picture opens the photo viewer with the base URL joined to the stored path.
        clickRow((RecyclerView) record.findViewById(R.id.imageContainer), 0);
        PhotoViewActivity photo = follow(PhotoViewActivity.class);
        assertEquals(server.baseUrl() + "files/work1.png", photo.getIntent().getStringExtra("url"));
        ((ViewGroup) record.findViewById(R.id.videoContainer)).getChildAt(0).performClick();
        Intent audio = nextStarted();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/voice1.mp3", audio.getStringExtra("url"));
    }
}
