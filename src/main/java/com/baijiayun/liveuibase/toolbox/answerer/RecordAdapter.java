package com.baijiayun.liveuibase.toolbox.answerer;

import android.content.Context;

import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseAdapter;
import com.baijiayun.liveuibase.base.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * The answer detail: one row per student, with the time used and whether the answer was right; a
 * student with no record (no user id) has not answered.
 */
public class RecordAdapter extends BaseAdapter<LPUserAnswerDetail> {

    public RecordAdapter(Context context, List<LPUserAnswerDetail> data) {
        super(context, R.layout.uibase_item_answerer_record, data);
    }

    @Override
    public void convert(ViewHolder helper, LPUserAnswerDetail item, int position) {
        boolean answered = item.userId != null;
        helper.setText(R.id.uibase_item_answerer_record_tv_title, item.user != null ? item.user.name : item.userName);
        helper.setText(R.id.uibase_item_answerer_record_tv_time, answered
                ? String.format(Locale.getDefault(), "%02d:%02d", item.timeUsed / 60, item.timeUsed % 60) : "");
        helper.setText(R.id.uibase_item_answerer_record_tv_selected, mContext.getString(!answered
                ? R.string.base_answerer_record_none : item.isCorrect ? R.string.base_answerer_record_right : R.string.base_answerer_record_wrong));
    }
}
