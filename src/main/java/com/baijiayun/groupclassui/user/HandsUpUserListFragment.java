package com.baijiayun.groupclassui.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * Raised-hand list tab. Its presenter is created in onCreateView and destroyed in onDestroyView,
 * so the presenter lives exactly as long as the view.
 */
public class HandsUpUserListFragment extends Fragment implements IUserInteractionListener {

    private OnlineUserPresenter userPresenter;
    private IRouter iRouter;
    private HandsUpUserListRecyclerViewAdapter handsUpAdapter;
    private RecyclerView recyclerView;
    private LinearLayout showForbidHandsUp;
    private TextView btnForbidHandsUp;
    private boolean isForbidHandUp = false;

    public HandsUpUserListFragment() {
        // Required empty public constructor
    }

    public static HandsUpUserListFragment newInstance() {

        return new HandsUpUserListFragment();
    }

    /**
     * The router must be set before subscribe(). iRouter comes from onAttach and stays null if the
     * host is not a RouterListener.
     */
    private void setPresenter(OnlineUserPresenter userPresenter) {
        this.userPresenter = userPresenter;
        this.userPresenter.setRouter(iRouter);
        this.userPresenter.subscribe();
    }

    @Override
    public void notifyHandsUpUserDataSetChange() {
        notifyDataChange();
    }

    @Override
    public void showBlockedUserFreeAllUI() {
        //nothing to do
    }

    @Override
    public void notifyForbidHandUp(boolean forbiddenRaiseHand) {
        // Callbacks can arrive after the fragment is detached. With no host there is no context
        // for the drawables and no activity to post to.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        // The icon is resolved before posting and shows the action the button will take next.
        // While hands are forbidden it shows the un-forbid icon.
        Drawable drawable = forbiddenRaiseHand ? ContextCompat.getDrawable(getContext(), R.drawable.ic_not_forbid_hand_up) : ContextCompat.getDrawable(getContext(), R.drawable.ic_forbid_hand_up);
        getActivity().runOnUiThread(() -> {
            // The flag is written in the same posted block as the button text, so the click
            // handler always toggles the state the button currently shows.
            isForbidHandUp = forbiddenRaiseHand;
            if (forbiddenRaiseHand) {
                // While raising hands is forbidden, the list is hidden and the hint view is shown.
                recyclerView.setVisibility(View.GONE);
                showForbidHandsUp.setVisibility(View.VISIBLE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_un_forbid_hands_up));
                btnForbidHandsUp.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
            } else {
                showForbidHandsUp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_forbid_hands_up));
                btnForbidHandsUp.setTextColor(getResources().getColor(R.color.bjysc_red));
            }
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would draw at zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnForbidHandsUp.setCompoundDrawables(drawable, null, null, null);
            }
        });
    }

    @Override
    public void notifyUserDataChange() {

    }

    @Override
    public void notifyOnlineUserDataSetChange() {

    }

    @Override
    public void notifyActiveUserDataChange() {

    }

    @Override
    public void notifyOnlineUserCountChange() {

    }

    @Override
    public void notifySpeakApplyResult() {

    }

    @Override
    public void notifyCurrentSeatFull() {
        // The fragment does not show the seat-full dialog itself. It re-emits the event through
        // the router, and OnlineUserWindow shows the dialog from that event.
        if (iRouter != null) {
            iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).onNext(true);
        }
    }

    @Override
    public void notifyForbidStatus() {

    }

    @Override
    public void notifyStudyRoomSwitch() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RouterListener. Otherwise iRouter stays null and the
        // presenter receives a null router.
        if (context instanceof RouterListener) {
            this.iRouter = ((RouterListener) context).getRouter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjysc_fragment_handup, container, false);
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.bjysc_hands_up_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The presenter must exist before the adapter is attached, because getItemCount reads from
        // it.
        setPresenter(new OnlineUserPresenter(this));
        handsUpAdapter = new HandsUpUserListRecyclerViewAdapter();
        recyclerView.setAdapter(handsUpAdapter);

        showForbidHandsUp = view.findViewById(R.id.bjysc_show_forbid_handsUp);
        btnForbidHandsUp = view.findViewById(R.id.bjysc_btn_handUp);
        // Sends the opposite of the last reported state. isForbidHandUp starts false, so a click
        // before the first report requests forbidding.
        btnForbidHandsUp.setOnClickListener(v ->
                userPresenter.requestForbidRaiseHand(!isForbidHandUp));
        if (userPresenter != null) {
            // The current forbid state comes back through notifyForbidHandUp.
            userPresenter.getForbidRaiseHandUp();
        }
        return view;
    }

    /**
     * Rows are read directly from the presenter on each bind, so every change to the hands-up list
     * needs notifyDataSetChanged to show.
     */
    class HandsUpUserListRecyclerViewAdapter extends RecyclerView.Adapter<HandsUpUserListRecyclerViewAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return userPresenter.getHandsUpUserCount();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final IUserModel handsUpUser = userPresenter.getHandsUpUser(position);
            // A null user leaves the row with whatever the recycled holder showed before.
            if (handsUpUser == null) {
                return;
            }
            holder.userNameTv.setText(CommonUtils.getEncodePhoneNumber(handsUpUser.getName()));
            // Skips the avatar load when the URL is empty, or when the fragment is detached and
            // Glide has no context. The URL asks for a rounded avatar at size 64.
            if (!TextUtils.isEmpty(handsUpUser.getAvatar()) && getContext() != null) {
                Glide.with(getContext())
                        .asDrawable()
                        .load(AliCloudImageUtil.getRoundedAvatarUrl(handsUpUser.getAvatar(), 64))
                        .into(holder.userAvatarIv);
            }
            // Listeners are reset on every bind because holders are recycled. Each lambda captures
            // the user for this position.
            holder.handsUpIv.setOnClickListener(v -> agreeSpeakApply(handsUpUser));
            holder.disagreeHandsUpIv.setOnClickListener(v -> disagreeSpeakApply(handsUpUser.getUserId()));

            // Group 0 hides the group badge.
            if (handsUpUser.getGroup() == 0) {
                holder.groupContainer.setVisibility(View.GONE);
            } else {
                holder.groupContainer.setVisibility(View.VISIBLE);
                LPGroupItem group = userPresenter.getGroupItem(handsUpUser.getGroup());
                if (group != null) {
                    LPResRoomGroupInfoModel.GroupItem groupItemModel = group.groupItemModel;
                    if (groupItemModel != null) {
                        holder.groupNameTv.setText(groupItemModel.name);
                        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color and
                        // throws IllegalArgumentException for anything else.
                        holder.groupColorView.setColor(Color.parseColor(group.groupItemModel.color));
                    }
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hands_up_user, parent, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView userAvatarIv;
            TextView userNameTv;
            ImageView handsUpIv;
            ImageView disagreeHandsUpIv;
            View groupContainer;
            TextView groupNameTv;
            CircleColorView groupColorView;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                userAvatarIv = itemView.findViewById(R.id.user_avatar_iv);
                userNameTv = itemView.findViewById(R.id.tv_user_name);
                handsUpIv = itemView.findViewById(R.id.agree_hand_up_iv);
                disagreeHandsUpIv = itemView.findViewById(R.id.disagree_hand_up_iv);
                groupContainer = itemView.findViewById(R.id.ll_group_container);
                groupNameTv = itemView.findViewById(R.id.tv_group_name);
                groupColorView = itemView.findViewById(R.id.view_group_color);
            }
        }
    }

    void agreeSpeakApply(IUserModel userModel) {
        userPresenter.agreeSpeakApply(userModel);
    }

    void disagreeSpeakApply(String userId) {
        userPresenter.disagreeSpeakApply(userId);
    }

    public void notifyDataChange() {
        handsUpAdapter.notifyDataSetChanged();
    }

    /**
     * The presenter goes with the view. A new one is created on the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userPresenter != null) {
            userPresenter.destroy();
        }
    }
}
