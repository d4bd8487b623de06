/*
 * Shows the comment web page for one course and reloads it whenever a comment-success event
 * arrives for that same course. The course id starts as null, so `loadUrl` does nothing until
 * `setCourseIdAndLoad` stores an id. After that, each load adds the id to the request parameters
 * as "id".
 */
package com.nj.baijiayun.module_course.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

import java.util.Map;

public class CourseCommentFragment extends BaseWebFragment {

    private String courseId;

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        // Runs before the base class adds its own parameters, so a base-class value under the same
        // "id" key would overwrite this one.
        params.put("id", courseId);
        return super.addParams(params);
    }


    @Override
    public String getWebUrl() {
        return CommentApi.getCommentUrl();
    }

    /**
     * The int is stored as a String because `addParams` and the event comparison both work with
     * strings.
     */
    public void setCourseIdAndLoad(int courseId) {
        this.courseId = String.valueOf(courseId);
        loadUrl();
    }

    @Override
    public void observeData() {
        super.observeData();
        LiveDataBus.get().with("comment_status_success", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        // The event carries an Integer and `courseId` is a String, so both are
                        // compared as decimal text. For example, event 15 matches stored "15".
                        // Events for other courses, and all events before an id is set, are
                        // ignored.
                        if (integer != null && String.valueOf(integer).equals(courseId)) {
                            loadUrl();
                        }
                    }
                });
    }

    @Override
    protected void initView(View mContextView) {
        super.initView(mContextView);
    }

    @Override
    public void loadUrl() {
        // Blocks both the base class's own load calls and event-driven reloads until a course id
        // exists, so no request goes out without its "id" parameter.
        if (courseId == null) {
            return;
        }
        super.loadUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the WebView background, which needs the view hierarchy that exists once the
        // activity is created.
        getWebView().setBackground(null);
    }
}
