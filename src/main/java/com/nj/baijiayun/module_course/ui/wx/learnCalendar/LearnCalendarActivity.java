/*
 * Shows a month grid of days and the live lessons of a chosen day. showMonth builds the grid from
 * the month Calendar, then asks the presenter for that month's lesson days, which come back
 * through showLessonDays and mark cells. Tapping a day asks for its lessons, which showLiveLessons
 * lists. Tapping a lesson hands it to the presenter. The month Calendar and the lessonDays set are
 * shared by the grid binder and these callbacks.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 学习日历: the student's live lessons by date. A month's days in weeks, those with live lessons
 * marked; a tapped day lists its live lessons, and a tapped lesson enters its room.
 */
@Route(path = "/course/learn_calendar")
public class LearnCalendarActivity extends BaseAppActivity<LearnCalendarContract.Presenter> implements LearnCalendarContract.View {
    private static final int DAYS_OF_WEEK = 7;
    /**
     * All three formats use Locale.US and the device's default time zone; monthFormat's output
     * serves both as the label and as the month sent to the presenter.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * The first day of the month shown.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Holds the shown month's days, in dayFormat, that have lessons; the day binder marks a cell
     * when its string is in this set.
     */
    private final Set<String> lessonDays = new HashSet<>();
    private TextView monthView;
    private View emptyView;
    /**
     * The month's days (yyyy-MM-dd), after an empty cell for each weekday before its first.
     */
    private BaseRecyclerAdapter<String> dayAdapter;
    private BaseRecyclerAdapter<CalendarCourseBean> lessonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_learn_calendar;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("学习日历");
        monthView = findViewById(R.id.tv_month);
        emptyView = findViewById(R.id.tv_empty);
        // showMonth counts blank cells from this Calendar's weekday, so it must sit on the 1st
        // before the first showMonth; adding months to the 1st keeps it on the 1st.
        month.set(Calendar.DAY_OF_MONTH, 1);
        RecyclerView days = findViewById(R.id.rv_days);
        days.setLayoutManager(new GridLayoutManager(this, DAYS_OF_WEEK));
        dayAdapter = new BaseRecyclerAdapter<String>(this) {
            @Override
            protected int attachLayoutRes() {
                return R.layout.course_item_calendar_day;
            }

            @Override
            protected void bindViewAndData(BaseViewHolder holder, String day, int position) {
                // Blank padding cells show nothing. For a date, the text from index 8 is its day
                // of month, parsed to drop the leading zero, so "-05" shows as 5.
                holder.setText(R.id.tv_day, day.isEmpty() ? "" : String.valueOf(Integer.parseInt(day.substring(8))));
                holder.setVisible(R.id.v_lesson, lessonDays.contains(day));
            }
        };
        days.setAdapter(dayAdapter);
        RecyclerView lessons = findViewById(R.id.rv_lessons);
        lessons.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new BaseRecyclerAdapter<CalendarCourseBean>(this) {
            @Override
            protected int attachLayoutRes() {
                return R.layout.course_item_calendar_lesson;
            }

            @Override
            protected void bindViewAndData(BaseViewHolder holder, CalendarCourseBean lesson, int position) {
                holder.setText(R.id.tv_title, lesson.getPeriodsTitle());
                holder.setText(R.id.tv_course, lesson.getCourseTitle());
                // Start and end times are multiplied by 1000, so they are read as seconds since
                // the epoch, and they are shown as HH:mm in the local zone.
                holder.setText(R.id.tv_time, timeFormat.format(new Date(lesson.getStartTime() * 1000))
                        + "-" + timeFormat.format(new Date(lesson.getEndTime() * 1000)));
            }
        };
        lessons.setAdapter(lessonAdapter);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_prev).setOnClickListener(v -> showMonth(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> showMonth(1));
        dayAdapter.setOnItemClickListener((holder, position, view, day) -> {
            // Blank padding cells carry an empty string and are ignored, so selectDay only gets
            // strings that dayFormat produced.
            if (!day.isEmpty()) {
                selectDay(day);
            }
        });
        lessonAdapter.setOnItemClickListener((holder, position, view, lesson) -> mPresenter.playLesson(lesson));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showMonth(0);
    }

    /**
     * Moves the shown month by months and asks for its days with lessons.
     */
    private void showMonth(int months) {
        month.add(Calendar.MONTH, months);
        String shown = monthFormat.format(month.getTime());
        monthView.setText(shown);
        // The previous month's marks are cleared before the new grid is shown; the new month's
        // marks arrive later through showLessonDays.
        lessonDays.clear();
        List<String> days = new ArrayList<>();
        // The number of blank cells before the 1st is its weekday minus the locale's first
        // weekday, wrapped into 0..6. With weeks starting Sunday (1) and the 1st on a Wednesday
        // (4), (4 - 1 + 7) % 7 = 3 blanks. With weeks starting Monday (2) and the 1st on a Sunday
        // (1), (1 - 2 + 7) % 7 = 6 blanks.
        for (int blank = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + DAYS_OF_WEEK) % DAYS_OF_WEEK; blank > 0; blank--) {
            days.add("");
        }
        // A clone walks through the days so that month itself stays on the 1st; getActualMaximum
        // gives the month's length, from 28 to 31.
        Calendar day = (Calendar) month.clone();
        for (int i = 0; i < month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            days.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayAdapter.addAll(days, true);
        mPresenter.loadLessonDays(shown);
    }

    private void selectDay(String day) {
        try {
            // Parsing gives that day's local midnight, which is divided by 1000 so that seconds
            // are sent.
            mPresenter.loadLiveLessons(dayFormat.parse(day).getTime() / 1000);
        } catch (ParseException e) {
            // The string came from dayFormat itself, so a parse failure is rethrown as an
            // unchecked exception rather than handled.
            throw new IllegalArgumentException(day, e);
        }
    }

    @Override
    public void showLessonDays(String shownMonth, List<String> days) {
        // An answer for a month left meanwhile is dropped.
        if (shownMonth.equals(monthView.getText().toString())) {
            lessonDays.addAll(days);
            dayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLiveLessons(List<CalendarCourseBean> lessons) {
        lessonAdapter.addAll(lessons, true);
        emptyView.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
