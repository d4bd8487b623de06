package com.baijiayun.liveuibase.toolbox.redpacket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.UibaseWindowRedPacketPublishLayoutBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The teacher's red packet: its amount, how many packets it splits into and how long the students
 * may take them (one of four choices); sending creates it at the live service, a paid one, and
 * tells the room. The window closes once it is sent; a refusal is shown as the service words it.
 */
public class RedPacketPublishWindow extends BaseWindow {

    private static final int[] DURATIONS = {10, 20, 30, 60};

    private UibaseWindowRedPacketPublishLayoutBinding binding;
    private int duration = DURATIONS[0];

    public RedPacketPublishWindow(Context context) {
        super(context);
        binding.baseRedPacketScoreSuggest.setText(R.string.base_red_packet_amount);
        binding.baseRedPacketNumSuggest.setText(R.string.base_red_packet_count);
        TextView[] choices = {binding.baseRedPacketNumTime1, binding.baseRedPacketNumTime2, binding.baseRedPacketNumTime3,
                binding.baseRedPacketNumTime4};
        for (int i = 0; i < choices.length; i++) {
            int seconds = DURATIONS[i];
            choices[i].setText(getString(R.string.base_red_packet_seconds, seconds));
            choices[i].setOnClickListener(v -> {
                duration = seconds;
                for (TextView choice : choices) {
                    choice.setSelected(choice == v);
                }
            });
        }
        choices[0].setSelected(true);
        binding.baseRedPacketBtStart.setText(R.string.base_red_packet_start);
        binding.baseRedPacketBtStart.setOnClickListener(v -> send());
    }

    @Override
    protected View onCreateView(Context context) {
        binding = UibaseWindowRedPacketPublishLayoutBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    private void send() {
        String amount = String.valueOf(binding.baseRedPacketScoreInput.getText());
        String count = String.valueOf(binding.baseRedPacketNumInput.getText());
        if (!TextUtils.isDigitsOnly(amount) || !TextUtils.isDigitsOnly(count) || amount.isEmpty() || count.isEmpty()) {
            return;
        }
        compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM()
                .requestRedPacket(Integer.parseInt(amount), Integer.parseInt(count), duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(redPacket -> onDestroy(), error -> showToastMessage(error.getMessage())));
    }
}
