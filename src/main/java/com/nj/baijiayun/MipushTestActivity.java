/*
 * Activity that receives vendor-channel push clicks through Umeng's UmengNotifyClickActivity.
 * onMessage reads the message JSON from the body extra and routes by its type extra the same way
 * BjyApp's notification handler does, launching the app first if it isn't running, and then
 * finishes itself. onCreate and onNewIntent only set the layout and log the incoming extras.
 */
package com.nj.baijiayun;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushTestActivity.class.getName();

    public boolean isAppaLive(Context context) {
        // Looks at up to 100 running tasks and returns true when one has an activity of
        // com.baijiayun.kexin on top or at its base, as BjyApp.isAppaLive does.
        List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
        boolean isAppRunning = false;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).topActivity.getPackageName().equals("com.baijiayun.kexin") || taskList.get(i).baseActivity.getPackageName().equals("com.baijiayun.kexin")) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        if (savedInstanceState != null)
            Logger.log("TEST:onCreate", savedInstanceState.toString());
        //获取打开方式
        if (this.getIntent() != null)
            Logger.log("TEST:onCreate", this.getIntent().getExtras().toString());
    }

    @Override
    public void onMessage(Intent intent) {
        // The base class handles the message first; body holds the push payload as a JSON string.
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        try {
            Logger.log("TEST:onMessage", body);
            // Invalid JSON throws JSONException, which is only printed.
            UMessage msg = new UMessage(new JSONObject(body));
            String type = msg.extra.get("type");
            String id = msg.extra.get("id");
            String url = msg.extra.get("url");
            if (isAppaLive(this)) {
                // An empty type returns early, but because the return is inside try, finally still
                // calls finish.
                if (TextUtils.isEmpty(type)) return;
                switch (type) {
                    // Type 1 parses id as an int, so a non-numeric id throws
                    // NumberFormatException, which the catch does not handle; finish still runs
                    // before the exception propagates.
                    case "1":
                        ARouter.getInstance().build("/course/detail")
                                .withInt("courseId", Integer.parseInt(id)).navigation();
                        break;
                    case "2":

                        ClickUtils.jump(url);
                        break;
                    case "3":

                        ClickUtils.jump(CommentApi.getCommentUrl(id));
                        break;
                    case "4":

                        ClickUtils.jump(CommentApi.getCourseUrl(id));
                        break;
                    case "5":
                        ARouter.getInstance().build("/course/my_course").navigation();
                        break;
                }

            } else {
                // setPackage(null) clears any package restriction on the launch intent, and
                // FLAG_ACTIVITY_NEW_TASK lets it start a fresh task; routing then follows as in
                // the live branch.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                launchIntent.setPackage(null);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                if (TextUtils.isEmpty(type)) return;
                switch (type) {
                    case "1":
                        ARouter.getInstance().build("/course/detail")
                                .withInt("courseId", Integer.parseInt(id)).navigation();
                        break;
                    case "2":

                        ClickUtils.jump(url);
                        break;
                    case "3":

                        ClickUtils.jump(CommentApi.getCommentUrl(id));
                        break;
                    case "4":

                        ClickUtils.jump(CommentApi.getCourseUrl(id));
                        break;
                    case "5":
                        ARouter.getInstance().build("/course/my_course").navigation();
                        break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so this activity never stays open after handling a message.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The extras are logged before the base class handles the new intent.
        Logger.log("TEST:onNewIntent", intent.getExtras().toString());
        super.onNewIntent(intent);
    }
}
