/*
 * Keeps a ranked list of answer records and two sets of user ids: selected, the users ticked and
 * waiting for praise, and praised, the users already praised. Ticks come from row clicks or
 * selectAll. The caller reads getWaitPraiseList, and each praisedUser call moves one id from
 * selected to praised and reports the new status. Group names and praise counts are looked up
 * again on every bind, from the group list and the award value. setRankList keeps the praised set,
 * so a user praised earlier stays marked; only reset clears it.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserAnswerDetail;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The answer ranking: one row per user (rank, name, group, right or wrong, praises), each with a
 * box the teacher ticks to praise the user. A user is praised once a ranking; the select-all
 * status (0 none, 1 some, 2 all, -1 nobody left to praise) goes to the listener on each change.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {

    /**
     * The entry in a user's type counts that holds the number of praises shown on the row.
     */
    private static final String PRAISE_KEY = "praise";

    public interface OnSelectStatusListener {
        void onSelectStatus(int status);
    }

    private final Context context;
    private final OnSelectStatusListener selectStatusListener;
    private final List<LPUserAnswerDetail> rankList = new ArrayList<>();
    /**
     * Keeps insertion order, so getWaitPraiseList returns ids in tick order, or in rank order
     * after selectAll.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private final Set<String> praised = new HashSet<>();
    private List<LPGroupItem> groupItems;
    private LPResRoomGroupInfoModel.GroupItem selectedGroup;
    private LPInteractionAwardModel.AwardValue awardValue;

    public RankingAdapter(Context context, List<LPGroupItem> groupItems, LPResRoomGroupInfoModel.GroupItem selectedGroup,
                          LPInteractionAwardModel.AwardValue awardValue, OnSelectStatusListener selectStatusListener) {
        this.context = context;
        this.groupItems = groupItems;
        this.selectedGroup = selectedGroup;
        this.awardValue = awardValue;
        this.selectStatusListener = selectStatusListener;
    }

    public void setRankList(List<LPUserAnswerDetail> rankList) {
        // The rows are copied, so later changes to the caller's list do not show until it is set
        // again; a null list gives an empty ranking.
        this.rankList.clear();
        if (rankList != null) {
            this.rankList.addAll(rankList);
        }
        // Ticks are cleared, but the listener is not told of the new status here.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * The answer records pulled since: rows of the same user take their answer fields.
     */
    public void updateDetail(Map<Object, LPUserAnswerDetail> userDetails) {
        if (userDetails == null) {
            return;
        }
        // Every row is compared with every record; a row with a null user id never matches, and if
        // several records share an id, the last one visited is copied.
        for (LPUserAnswerDetail row : rankList) {
            for (LPUserAnswerDetail detail : userDetails.values()) {
                if (row.userId != null && row.userId.equals(detail.userId)) {
                    row.copy(detail);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateAward(LPInteractionAwardModel.AwardValue awardValue) {
        this.awardValue = awardValue;
        notifyDataSetChanged();
    }

    /**
     * Group names are worked out again for all rows at the next bind.
     */
    public void updateGroups(List<LPGroupItem> groupItems, LPResRoomGroupInfoModel.GroupItem selectedGroup) {
        this.groupItems = groupItems;
        this.selectedGroup = selectedGroup;
        notifyDataSetChanged();
    }

    /**
     * 2 ticks every user not praised yet, any other status clears the ticks.
     */
    public void selectAll(int status) {
        // Any status other than 2 leaves nothing ticked; the listener is not called from here.
        selected.clear();
        if (status == 2) {
            for (LPUserAnswerDetail row : rankList) {
                // Praised users are skipped, so "all" means all who can still be praised.
                if (!praised.contains(row.userId)) {
                    selected.add(row.userId);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void callBackSelected(int status) {
        if (selectStatusListener != null) {
            selectStatusListener.onSelectStatus(status);
        }
    }

    public List<String> getWaitPraiseList() {
        // A copy, so the caller can keep it while praisedUser changes the set.
        return new ArrayList<>(selected);
    }

    public boolean isPraisedFull() {
        // An empty ranking counts as full, which getSelectStatus reports as -1.
        for (LPUserAnswerDetail row : rankList) {
            if (!praised.contains(row.userId)) {
                return false;
            }
        }
        return true;
    }

    public void praisedUser(String userId) {
        // Both are sets, so praising the same user twice changes nothing more.
        praised.add(userId);
        selected.remove(userId);
        notifyDataSetChanged();
        callBackSelected(getSelectStatus());
    }

    /**
     * Unlike setRankList, this also forgets who was praised, so the next ranking starts with
     * everyone open to praise.
     */
    public void reset() {
        rankList.clear();
        selected.clear();
        praised.clear();
        notifyDataSetChanged();
    }

    private int getSelectStatus() {
        // Checked first, so "nobody left to praise" wins over any ticks.
        if (isPraisedFull()) {
            return -1;
        }
        if (selected.isEmpty()) {
            return 0;
        }
        // All when the ticks plus the praised cover every row: 5 rows with 2 praised and 3 ticked
        // give 2, while 2 ticked give 1.
        return selected.size() + countPraised() == rankList.size() ? 2 : 1;
    }

    private int countPraised() {
        int count = 0;
        for (LPUserAnswerDetail row : rankList) {
            if (praised.contains(row.userId)) {
                count++;
            }
        }
        return count;
    }

    private String getGroupName(String userId) {
        if (groupItems == null || userId == null) {
            return "";
        }
        for (LPGroupItem groupItem : groupItems) {
            // A null selected group, or one with id 0, searches every group; otherwise only the
            // group with its id is searched. Groups with no user list are skipped.
            if (groupItem.userModelList == null || (selectedGroup != null && selectedGroup.id != 0 && selectedGroup.id != groupItem.id)) {
                continue;
            }
            for (LPUserModel userModel : groupItem.userModelList) {
                if (userId.equals(userModel.userId)) {
                    // The first group that holds the user gives the name.
                    return groupItem.name;
                }
            }
        }
        return "";
    }

    private int getPraiseCount(String userId) {
        if (awardValue == null || awardValue.getRecordAward() == null) {
            return 0;
        }
        LPAwardUserInfo userInfo = awardValue.getRecordAward().get(userId);
        // Missing award data, a missing user or a missing praise entry all count as 0.
        if (userInfo == null || userInfo.typeCount == null || userInfo.typeCount.get(PRAISE_KEY) == null) {
            return 0;
        }
        return userInfo.typeCount.get(PRAISE_KEY);
    }

    @NonNull
    @Override
    public RankingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bjy_base_answer_window_ranking_item, parent, false);
        int productColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color);
        int radius = DisplayUtils.dip2px(context, 2);
        // The box is an outline in the theme's product colour when unticked and filled when
        // selected; setSelected on the view switches between the two.
        itemView.findViewById(R.id.view_select).setBackground(new StateListDrawableBuilder()
                .normal(new DrawableBuilder().rectangle().cornerRadius(radius).strokeColor(productColor).strokeWidth(DisplayUtils.dip2px(context, 1)).build())
                .selected(new DrawableBuilder().rectangle().cornerRadius(radius).solidColor(productColor).build())
                .build());
        RankingViewHolder holder = new RankingViewHolder(itemView);
        holder.ivPraise.setImageResource(R.drawable.bjy_base_ic_answer_praise);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RankingViewHolder holder, int position) {
        LPUserAnswerDetail row = rankList.get(position);
        boolean isPraised = praised.contains(row.userId);
        // The rank is the position plus one, so the list's order is the ranking.
        holder.tvNumber.setText(String.valueOf(position + 1));
        // Uses the record's own name first, then the user model's name, else a blank.
        holder.tvName.setText(row.userName != null ? row.userName : row.user != null ? row.user.name : "");
        holder.tvGroupName.setText(getGroupName(row.userId));
        holder.ivCorrect.setImageResource(row.isCorrect ? R.drawable.base_answer_judgement_right : R.drawable.base_answer_judgement_wrong);
        holder.tvPraiseScore.setText(String.valueOf(getPraiseCount(row.userId)));
        holder.ivPraise.setVisibility(isPraised ? View.VISIBLE : View.INVISIBLE);
        // A praised row shows the praise icon instead of its tick box; INVISIBLE keeps the row's
        // layout in place.
        holder.viewSelect.setVisibility(isPraised ? View.INVISIBLE : View.VISIBLE);
        holder.viewSelect.setSelected(selected.contains(row.userId));
        holder.viewSelect.setOnClickListener(v -> {
            // remove returns false when the id was not ticked, so one click toggles the tick.
            if (!selected.remove(row.userId)) {
                selected.add(row.userId);
            }
            // Only this box is redrawn, not the whole list, before the new status goes to the
            // listener.
            v.setSelected(selected.contains(row.userId));
            callBackSelected(getSelectStatus());
        });
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    static class RankingViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCorrect;
        final ImageView ivPraise;
        final TextView tvGroupName;
        final TextView tvPraiseScore;
        final TextView tvName;
        final TextView tvNumber;
        final View viewSelect;

        RankingViewHolder(View itemView) {
            super(itemView);
            ivCorrect = itemView.findViewById(R.id.iv_answer_true_or_false);
            ivPraise = itemView.findViewById(R.id.iv_praise_icon);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvPraiseScore = itemView.findViewById(R.id.tv_praise_score);
            tvName = itemView.findViewById(R.id.tv_ranking_name);
            tvNumber = itemView.findViewById(R.id.tv_ranking_number);
            viewSelect = itemView.findViewById(R.id.view_select);
        }
    }
}
