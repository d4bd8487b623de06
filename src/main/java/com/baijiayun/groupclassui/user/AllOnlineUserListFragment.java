/*
 * Shows every online user's name in a RecyclerView tab, reading rows from an OnlineUserPresenter
 * it creates each time its view is made. The presenter gets the activity's router, subscribes to
 * the room, and calls notifyOnlineUserDataSetChange when the list changes, which refreshes the
 * adapter. Destroying the view disposes the presenter's subscriptions; a recreated view builds a
 * new presenter.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * The all-users tab: a row with each online user's name, kept by its own OnlineUserPresenter,
 * which lives as long as the view.
 */
public class AllOnlineUserListFragment extends Fragment implements IUserInteractionListener {

    private OnlineUserPresenter userPresenter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static AllOnlineUserListFragment newInstance() {
        return new AllOnlineUserListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The router must be set before subscribe, since subscribe reads the LiveRoom through it;
        // the activity has to implement RouterListener or the cast throws.
        userPresenter = new OnlineUserPresenter(this);
        userPresenter.setRouter(((RouterListener) requireActivity()).getRouter());
        userPresenter.subscribe();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is a bare TextView with 8dp padding on all sides; there is only one
                // view type.
                TextView nameTv = new TextView(parent.getContext());
                int padding = DisplayUtils.dip2px(parent.getContext(), 8);
                nameTv.setPadding(padding, padding, padding, padding);
                return new RecyclerView.ViewHolder(nameTv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // getOnlineUser gives null past the end of its list, which leaves the row's text
                // empty instead of throwing.
                IUserModel user = userPresenter.getOnlineUser(position);
                ((TextView) holder.itemView).setText(user == null ? null : CommonUtils.getEncodePhoneNumber(user.getName()));
            }

            @Override
            public int getItemCount() {
                // Reads the presenter's current list size, so it matches the list used by
                // onBindViewHolder.
                return userPresenter.getOnlineUserCount();
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void notifyOnlineUserDataSetChange() {
        // Reached on the main thread, because the presenter observes the room on
        // AndroidSchedulers.mainThread.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's room subscriptions so they no longer call back into this view's
        // adapter.
        userPresenter.destroy();
    }
}
