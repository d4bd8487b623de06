/*
 * Static helpers for course screens. Predicates group CourseTypes codes into categories, and two
 * checks tell a chapter list from a section list by its first element. Adapters expose course and
 * chapter beans through the PlayCourseInfo and PlayChapterInfo interfaces, and a binder fills a
 * homework header view. chapterVideoInfo takes the same chapter-or-section lists that
 * isChapterList and isSectionList test.
 */
package com.nj.baijiayun.module_course.ui;

import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.HomeWorkBean;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_public.helper.videoplay.PlayChapterInfo;
import com.nj.baijiayun.module_public.helper.videoplay.PlayCourseInfo;

import java.util.List;

public class CourseViewHelper {

    public static boolean isPlaybackCourseType(int type) {
        return CourseTypes.isOneOnOneOrSmall(type) || CourseTypes.isFaceToFaceCourse(type);
    }

    public static boolean isReplayCourseType(int type) {
        return CourseTypes.isAudioCourse(type) || CourseTypes.isPointPlayCourse(type);
    }

    public static boolean isLiveCourseType(int type) {
        return CourseTypes.isClassCourse(type) || CourseTypes.isAudioCourse(type) || CourseTypes.isPointPlayCourse(type);
    }

    public static boolean isVideoCourseType(int type) {
        return CourseTypes.isClassCourse(type) || CourseTypes.isAudioCourse(type) || CourseTypes.isPointPlayCourse(type);
    }

    public static boolean isSingleCourseType(int type) {
        return CourseTypes.isClassCourse(type);
    }

    /**
     * Only the first element is checked, so the whole list is classified by it; a null or empty
     * list is neither kind.
     */
    public static boolean isChapterList(List list) {
        return list != null && list.size() > 0 && list.get(0) instanceof ChapterBean;
    }

    public static boolean isSectionList(List list) {
        return list != null && list.size() > 0 && list.get(0) instanceof SectionBean;
    }

    /**
     * The adapter reads the bean on every call rather than copying it, so later changes to course
     * show through; the id is turned into its decimal string, e.g. 42 becomes "42".
     */
    public static PlayCourseInfo publicCourseVideoInfo(PublicCourseBean course) {
        return new PlayCourseInfo() {
            @Override
            public int getCourseType() {
                return course.getCourseType();
            }

            @Override
            public String getCourseTitle() {
                return course.getTitle();
            }

            @Override
            public String getCourseId() {
                return String.valueOf(course.getId());
            }

            @Override
            public String getExtra() {
                return null;
            }
        };
    }

    /**
     * Same lazy adapter as publicCourseVideoInfo, but the id comes from getCourseId rather than
     * getId.
     */
    public static PlayCourseInfo myCourseVideoInfo(MyLearnedDetailWrapperBean.Course course) {
        return new PlayCourseInfo() {
            @Override
            public int getCourseType() {
                return course.getCourseType();
            }

            @Override
            public String getCourseTitle() {
                return course.getTitle();
            }

            @Override
            public String getCourseId() {
                return String.valueOf(course.getCourseId());
            }

            @Override
            public String getExtra() {
                return null;
            }
        };
    }

    /**
     * Returns null for a null or empty list. The section whose id equals sectionId supplies the id
     * and title, and its chapter the chapter's. If nothing matches, both keep the values of newly
     * constructed beans.
     */
    public static PlayChapterInfo chapterVideoInfo(int sectionId, List list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        // The first element decides the branch and every element is then cast to that type, so the
        // list must not mix chapters and sections.
        boolean isSection = list.get(0) instanceof SectionBean;
        ChapterBean chapter = new ChapterBean();
        SectionBean section = new SectionBean();
        if (isSection) {
            for (int i = 0; i < list.size(); i++) {
                // The loop stops at the first match, so with duplicate ids the earliest section
                // wins; the chapter stays a fresh bean in this branch.
                if (((SectionBean) list.get(i)).getId() == sectionId) {
                    section.setId(((SectionBean) list.get(i)).getId());
                    section.setPeriodsTitle(((SectionBean) list.get(i)).getPeriodsTitle());
                    break;
                }
            }
        } else {
            // The label lets the inner match leave both loops at once. For chapters A (id 1,
            // sections 10, 11) and B (id 2, section 20), sectionId 20 yields section 20 and
            // chapter 2.
            chapters:
            for (int i = 0; i < list.size(); i++) {
                List<SectionBean> sectionBeans = ((ChapterBean) list.get(i)).getChild();
                // Chapters without a child list are skipped rather than failing.
                if (sectionBeans != null) {
                    for (int j = 0; j < sectionBeans.size(); j++) {
                        SectionBean sectionBean = sectionBeans.get(j);
                        if (sectionBean.getId() == sectionId) {
                            section.setId(sectionBean.getId());
                            section.setPeriodsTitle(sectionBean.getPeriodsTitle());
                            chapter.setId(((ChapterBean) list.get(i)).getId());
                            chapter.setTitle(((ChapterBean) list.get(i)).getTitle());
                            break chapters;
                        }
                    }
                }
            }
        }

        // The result reads the copied beans, so it no longer depends on the list; ids are returned
        // as decimal strings.
        return new PlayChapterInfo() {
            @Override
            public String getSectionTitle() {
                return section.getPeriodsTitle();
            }

            @Override
            public String getChapterTitle() {
                return chapter.getTitle();
            }

            @Override
            public String getSectionId() {
                return String.valueOf(section.getId());
            }

            @Override
            public String getChapterId() {
                return String.valueOf(chapter.getId());
            }
        };
    }

    public static void bindHomeWork(HomeWorkBean homeWorkBean, View hearView) {
        ((TextView) hearView.findViewById(R.id.tv_homework_name)).setText(homeWorkBean.getHomeworkName());
        // The whole header's visibility follows needShowHomeWork, independent of the button state
        // set below.
        hearView.setVisibility(homeWorkBean.needShowHomeWork() ? View.VISIBLE : View.GONE);
        String btName = null;
        // Look takes precedence over submit when both flags are true; with neither, btName stays
        // null and the button is hidden.
        if (homeWorkBean.isShowLook()) {
            btName = hearView.getContext().getString(R.string.course_look_work);
        } else if (homeWorkBean.isShowSubmit()) {
            btName = hearView.getContext().getString(R.string.course_submit_bt);
        }
        ((TextView) hearView.findViewById(R.id.tv_submit)).setText(btName);
        hearView.findViewById(R.id.tv_submit).setVisibility(btName == null ? View.GONE : View.VISIBLE);
    }
}
