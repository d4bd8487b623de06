/*
 * Drives a window where a student picks answer-sheet options, submits them, may switch back to
 * edit them, and later sees the marked result. The overridden contract methods update the window:
 * initView builds the answering layout, onReset rebuilds it for another round, doOnClose locks it,
 * timeDown and timeDownClose fill the tips, and onShowAnswer swaps in a result layout. Each option
 * view gets its own ClickListener, and in TV mode also a FocusChangeListener and KeyEventListener.
 * These set the shared option models' isActive flags and push the list into an emitter whose
 * stream enables or disables the submit button.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.UtilsKt;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnswererWindow extends BaseWindow implements AnswererContract.View {

    /**
     * Created in the constructor with this window; submit, reset, close and destroy requests all
     * go through it.
     */
    private AnswererContract.Presenter presenter;
    /**
     * Wrap the two swappable content layouts: studentQuery the answering layout inflated by
     * initView, answerQuery the result layout inflated by onShowAnswer. onReset, doOnClose and
     * timeDownClose use studentQuery, so initView must have run before them.
     */
    private QueryPlus studentQuery, answerQuery;
    /**
     * Overwritten each time an option view is built, so it only points at the most recently
     * created listener; every view keeps its own listener instance.
     */
    private ClickListener clickListener;
    private TextView tvEndTimeTip;
    private TextView tvSubmit;
    /**
     * True while the button acts as submit; false after a successful submit, when the button shows
     * the modify text and its next click reopens the sheet. The options stream also reads it to
     * decide the button's enabled state.
     */
    private boolean canSubmit = true;//能否提交
    /**
     * 8dp converted to pixels, used on all four sides of each choice option.
     */
    private final int commonMargin;
    private TextView tvRemark;
    /**
     * Shared by every choice-option listener in single-answer mode: the check image and label of
     * the option chosen last, so choosing another can clear it. The image's tag holds that
     * option's model.
     */
    private ImageView singleCheckedImageView;
    private TextView singleCheckedTextView;
    /**
     * Captured when initView's options stream is subscribed; ClickListener pushes the option list
     * through it after every click so the submit button state is recomputed.
     */
    private ObservableEmitter<List<LPAnswerSheetOptionModel>> emitter;

    public AnswererWindow(final Context context, LPAnswerModel answerModel) {
        super(context);
        commonMargin = DisplayUtils.dip2px(this.context, 8);
        // The presenter receives this window and the inherited routerListener; the answer model is
        // handed over right after.
        this.presenter = new AnswererPresenter(this, routerListener);
        presenter.setAnswererDatas(answerModel);
        allowTouch = true;
    }

    @Override
    protected View onCreateView(Context context) {
        setNeedShowShadow(true);
        View view = View.inflate(context, R.layout.uibase_answerer_window, null);
        // Portrait gets a themed rectangle with 12dp radii for the first two corners and 0 for the
        // other two; landscape uses the shared focusable background in the same window color.
        if (DisplayUtils.isPortrait(context)) {
            view.setBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(Math.round(UtilsKt.getDp(12f)), Math.round(UtilsKt.getDp(12f)), 0, 0)
                    .build());
        } else {
            view.setBackground(getCommonFocusableDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)));
        }
        allowTouch = false;
        final LinearLayout linearLayout = view.findViewById(R.id.ll_container);
        // Container height is forced to wrap content so the window grows with however many option
        // rows are added later.
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearLayout.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void initView(final LPAnswerModel answerModel) {
        // Each build starts in submit mode.
        canSubmit = true;
        // The close icon stays hidden until a submit succeeds; its click here only hides the
        // content view, while onShowAnswer later rebinds it to close the window through the
        // presenter.
        $.id(R.id.iv_close).invisible();
        $.id(R.id.iv_close).clicked(view -> {
            $.contentView().setVisibility(View.GONE);
        });
        TextView tvName = (TextView) $.id(R.id.tv_name).view();
        tvName.setTextSize(12);
        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        // Drops whatever layout was shown before, such as the result layout, before inflating the
        // answering layout.
        llContainer.removeAllViews();
        View view = View.inflate(this.context, R.layout.uibase_answerer_window_student, null);
        studentQuery = QueryPlus.with(view);
        llContainer.addView(view, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        final RelativeLayout optionsContainer = (RelativeLayout) studentQuery.id(R.id.ll_options_container).view();
        tvSubmit = (TextView) studentQuery.id(R.id.tv_submit).view();
        // State-list background: the themed product color normally, the dialog negative color with
        // rounded corners when disabled.
        tvSubmit.setBackground(getSubmitDrawable(this.context));
        // In TV mode the button is reached only by keys and focus moving right goes to the content
        // view. Its KeyEventListener has no ClickListener, so SELECT is not consumed and falls
        // through to the view's default key handling; only BACK is handled.
        if (isTvMode()) {
            tvSubmit.setFocusable(true);
            tvSubmit.setFocusableInTouchMode(false);
            tvSubmit.setNextFocusRightId($.contentView().getId());
            tvSubmit.setOnKeyListener(new KeyEventListener(null));
        }
        // throttleFirst drops clicks for 500 ms after one is taken, so a double tap cannot submit
        // and then at once flip back to edit mode.
        compositeDisposable.add(studentQuery.id(R.id.tv_submit).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Two-state toggle. In submit mode a true result from
                    // presenter.submitAnswers() switches to modify mode, disables every option
                    // view and shows the close icon; a false result only toasts and logs and stays
                    // in submit mode. In modify mode the click asks the presenter to reset and
                    // re-enables the options.
                    if (canSubmit) {
                        boolean submitResult = presenter.submitAnswers();
                        if (submitResult) {
                            showToastMessage(getString(R.string.base_answerer_submit_success));
                            tvSubmit.setText(getString(R.string.base_answerer_modify));
                            canSubmit = false;
                            setClickable(optionsContainer, false);
                            // While options are disabled, up from the button goes to the content
                            // view; -1 later clears that so the default focus search applies
                            // again.
                            tvSubmit.setNextFocusUpId($.contentView().getId());
                            $.id(R.id.iv_close).visible();
                        } else {
                            showToastMessage(AnswererWindow.this.getString(R.string.base_answerer_submit_fail));
                            LPLogger.w("submit onError");
                        }
                    } else {
                        canSubmit = true;
                        presenter.reset();
                        setClickable(optionsContainer, true);
                        tvSubmit.setNextFocusUpId(-1);
                        tvSubmit.setText(getString(R.string.base_answerer_submit));
                    }
                    // In TV mode focus goes back to the content view after every click, whichever
                    // branch ran.
                    if (isTvMode()) {
                        $.contentView().requestFocus();
                    }
                }));
        // Stream that decides whether submit is enabled. The emitter is kept so option clicks can
        // push the list again; the first emission uses the model's options so an option already
        // active counts at once. observeOn posts every check to the main thread as a later task,
        // not inline.
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<List<LPAnswerSheetOptionModel>>) emitter -> {
            AnswererWindow.this.emitter = emitter;
            emitter.onNext(answerModel.options);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpAnswerSheetOptionModels -> {
                    // Any active option passes the item only while the button is disabled, and the
                    // subscriber enables it. With none active the button is set to !canSubmit
                    // (disabled in submit mode, enabled in modify mode) and the item is dropped.
                    // Example: fresh sheet, canSubmit true, nothing picked, so disabled; the user
                    // picks B, an active option is found while disabled, so it passes and the
                    // button is enabled.
                    for (LPAnswerSheetOptionModel lpAnswerSheetOptionModel : lpAnswerSheetOptionModels) {
                        if (lpAnswerSheetOptionModel.isActive) {
                            return !tvSubmit.isEnabled();
                        }
                    }
                    tvSubmit.setEnabled(!canSubmit);
                    return false;
                })
                .subscribe(lpAnswerSheetOptionModels -> {
                    tvSubmit.setEnabled(true);
                }));
        // tvEndTimeTip must be found here before timeDown below, which does nothing while it is
        // null.
        tvEndTimeTip = view.findViewById(R.id.tv_endtime_tip);
        tvRemark = view.findViewById(R.id.tv_remark);
        // TextUtils.isEmpty also treats a null description as empty, hiding the remark.
        tvRemark.setVisibility(TextUtils.isEmpty(answerModel.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(answerModel.getDescription());
        timeDown(answerModel.duration);
        List<LPAnswerSheetOptionModel> options = answerModel.options;
        // Judgement questions get the two-button layout; all others get the grid of choice
        // options.
        if (answerModel.isJudgement()) {
            generateJudgementViews(optionsContainer, options);
        } else {
            generateOptionsViews(optionsContainer, options);
        }
    }

    @Override
    public void onReset(LPAnswerModel answerModel) {
        // Reopens the existing student layout for another round: window shown, close icon and
        // close tip hidden, options enabled and rebuilt from the model. Submit stays disabled
        // until an option click pushes the list through the emitter.
        $.contentView().setVisibility(View.VISIBLE);
        $.id(R.id.iv_close).invisible();
        final RelativeLayout optionsContainer = (RelativeLayout) studentQuery.id(R.id.ll_options_container).view();
        tvSubmit.setEnabled(false);
        setClickable(optionsContainer, true);
        tvRemark.setVisibility(TextUtils.isEmpty(answerModel.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(answerModel.getDescription());
        studentQuery.id(R.id.tv_close_tip).gone();
        // Old option views are removed before rebuilding, and requestLayout makes the container
        // measure the new set.
        optionsContainer.removeAllViews();
        if (answerModel.isJudgement()) {
            generateJudgementViews(optionsContainer, answerModel.options);
        } else {
            generateOptionsViews(optionsContainer, answerModel.options);
        }
        optionsContainer.requestLayout();
        if (isTvMode()) {
            requestFocus();
        }
    }

    @Override
    public void endAnswer() {
        showToastMessage(getString(R.string.base_answerer_end));
        presenter.closeWindow();
    }

    @Override
    public void doOnClose() {
        // Locks the sheet: close icon hidden, close tip shown for timeDownClose to fill, every
        // option view and the submit button disabled.
        $.id(R.id.iv_close).invisible();
        studentQuery.id(R.id.tv_close_tip).visible();
        final View view = studentQuery.id(R.id.ll_options_container).view();
        setClickable(view, false);
        tvSubmit.setEnabled(false);
        if (isTvMode()) {
            requestFocus();
        }
    }

    @Override
    public void onShowAnswer(LPAnswerModel answerModel) {
        $.contentView().setVisibility(View.VISIBLE);
        showToastMessage(getString(R.string.base_answerer_end));
        $.id(R.id.iv_close).visible();
        // From here the close icon closes the window through the presenter instead of only hiding
        // the content.
        $.id(R.id.iv_close).clicked(view -> presenter.closeWindow());
        TextView tvName = (TextView) $.id(R.id.tv_name).view();
        tvName.setTextSize(12);
        tvName.setText(context.getString(R.string.base_tool_box_answerer));
        LinearLayout llContainer = (LinearLayout) $.id(R.id.ll_container).view();
        // Replaces the answering layout with the result layout in the same container.
        llContainer.removeAllViews();

        View view = View.inflate(this.context, R.layout.uibase_answer_show, null);
        answerQuery = QueryPlus.with(view);
        llContainer.addView(view, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        final RelativeLayout rlAnswerContainer = (RelativeLayout) answerQuery.id(R.id.ll_answer_container).view();

        List<LPAnswerSheetOptionModel> options = answerModel.options;
        List<String> answers = new ArrayList<>();
        List<String> rights = new ArrayList<>();
        // For judgement only: type1 is the index of the active option and type2 of the right
        // option, -1 when there is none; a later match overwrites an earlier one.
        int type1 = -1, type2 = -1;
        int size = options.size();
        StringBuilder rightOptions = new StringBuilder();
        // Example: choice options A, B, C, D with B and D right and A and B active give rights [B,
        // D], answers [A, B] and rightOptions "B D ". A judgement with the second option right and
        // the first active gives type2 1, type1 0 and the second option's text with no space.
        for (int i = 0; i < size; i++) {//正确答案对应选项号
            LPAnswerSheetOptionModel option = options.get(i);
            if (option.isRight) {
                rights.add(option.text);
                rightOptions.append(option.text);
                if (answerModel.isJudgement()) {
                    type2 = i;
                } else {
                    rightOptions.append(" ");
                }
            }
            if (option.isActive) {//选中的选项
                answers.add(option.text);
                if (answerModel.isJudgement()) {
                    type1 = i;
                }
            }
        }
        if (answerModel.isJudgement()) {
            showAnswerJudgement(rlAnswerContainer, answers, type1, type2);
        } else {
            showAnswerOption(rlAnswerContainer, answers, rights);
        }
        // The concatenated right-answer texts fill the standard-answer format string.
        String rightAnswer = context.getString(R.string.base_answerer_right, rightOptions.toString());
        answerQuery.id(R.id.tv_standard_answer).text(rightAnswer);
        if (isTvMode()) {
            requestFocus();
        }
    }

    /**
     * Draws only the options the student picked, four per row, marking each as right or wrong
     * against rights.
     */
    private void showAnswerOption(RelativeLayout rlAnswerContainer, List<String> answers, List<String> rights) {
        int size = answers.size();
        // With no picks the no-answer tip is shown and the container is hidden, and the loop adds
        // nothing.
        answerQuery.id(R.id.tv_no_answer).visibility(size == 0 ? View.VISIBLE : View.GONE);
        rlAnswerContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        rlAnswerContainer.setGravity(Gravity.CENTER);
        LinearLayout ll = null;
        int line = 0;
        for (int i = 0; i < size; i++) {
            String answer = answers.get(i);
            View view = View.inflate(context, R.layout.uibase_answerer_item_check_option, null);
            TextView textView = view.findViewById(R.id.tv_option);
            textView.setBackground(getStateListDrawable(context));

            ImageView imageView = view.findViewById(R.id.iv_check);
            // Check marks are not used in the result view.
            imageView.setVisibility(View.GONE);
            textView.setText(answer);
            // The selected state shows the red solid oval from getStateListDrawable, so a pick not
            // in rights is red with white text, and a right pick keeps the outline with
            // product-colored text.
            textView.setSelected(!rights.contains(answer));
            textView.setTextColor(ContextCompat.getColor(context, rights.contains(answer) ? R.color.base_theme_live_product : R.color.base_white));
            // A new row starts at every fourth pick. The first row gets the line_1 id and is
            // centered horizontally, the second gets line_2 and sits below the first aligned to
            // its start, the third sits below the second. Example: six picks put indices 0 to 3 in
            // row 0 and 4 to 5 in row 1.
            if (i % 4 == 0) {  //每行4个
                ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.START);
                line = i / 4;
                if (line == 0) {
                    ll.setId(R.id.bjy_base_question_options_line_1);
                } else if (line == 1) {
                    ll.setId(R.id.bjy_base_question_options_line_2);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (line == 1) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.bjy_base_question_options_line_1);
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.bjy_base_question_options_line_1);
                } else if (line == 2) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.bjy_base_question_options_line_2);
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.bjy_base_question_options_line_2);
                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                rlAnswerContainer.addView(ll, layoutParams);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = commonMargin;
            layoutParams.rightMargin = commonMargin;
            layoutParams.topMargin = commonMargin;
            layoutParams.bottomMargin = commonMargin;
            ll.addView(view, layoutParams);
        }
    }

    /**
     * Draws a result only when exactly one option was picked; mine and right are the indices found
     * in onShowAnswer.
     */
    private void showAnswerJudgement(RelativeLayout rlAnswerContainer, List<String> answers, int mine, int right) {
        int size = answers.size();
        answerQuery.id(R.id.tv_no_answer).visibility(size == 0 ? View.VISIBLE : View.GONE);
        rlAnswerContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        if (size == 1) {
            String answer = answers.get(0);
            // True when the picked index differs from the right one. Example: mine 0, right 1
            // gives true, so the icon is base_show_answer_right_checked on the checked background;
            // mine 1, right 1 gives false, so base_answer_judgement_wrong on a solid
            // product-colored oval.
            boolean checkRight = !(mine == right);
            View view = View.inflate(context, R.layout.uibase_answerer_item_judgement, null);
            TextView textView = view.findViewById(R.id.tv_option);
            ImageView icon = view.findViewById(R.id.iv_option);
            ImageView check = view.findViewById(R.id.iv_check);
            textView.setText(answer);

            check.setVisibility(View.GONE);
            int dp4 = DisplayUtils.dip2px(context, 4);
            icon.setPadding(dp4, dp4, dp4, dp4);
            if (checkRight) {
                // Index 0 maps to the right drawables and index 1 to the wrong ones, matching the
                // icons addJudgementView gives the two buttons.
                icon.setImageResource(mine == 0 ? R.drawable.base_show_answer_right_checked : R.drawable.base_show_answer_wrong_checked);
            } else {
                icon.setImageResource(mine == 0 ? R.drawable.base_answer_judgement_right : R.drawable.base_answer_judgement_wrong);
            }
            Drawable checked = ContextCompat.getDrawable(context, R.drawable.base_bg_check_answerer_option_checked);
            Drawable unChecked = new DrawableBuilder()
                    .oval()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .build();
            icon.setBackground(checkRight ? checked : unChecked);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtils.dip2px(context, 12f);
            layoutParams.rightMargin = DisplayUtils.dip2px(context, 12f);
            layoutParams.topMargin = DisplayUtils.dip2px(context, 12f);
            layoutParams.bottomMargin = DisplayUtils.dip2px(context, 12f);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlAnswerContainer.addView(view, layoutParams);
        }
    }

    /**
     * Splits duration into its quotient and remainder by 60, each padded to two digits when below
     * 10. Example: 125 gives "02:05", 59 gives "00:59"; a quotient of 100 or more prints all its
     * digits, so 6000 gives "100:00".
     */
    private String getTimeString(long duration) {
        long hour = duration / 60;
        long second = duration % 60;
        StringBuilder timeBuilder = new StringBuilder();
        if (hour < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(hour);
        timeBuilder.append(":");
        if (second < 10) {
            timeBuilder.append("0");
        }
        timeBuilder.append(second);
        return timeBuilder.toString();
    }

    @Override
    public void timeDown(long duration) {
        // Does nothing until initView has assigned the tip view.
        if (tvEndTimeTip != null) {
            tvEndTimeTip.setText(context.getString(R.string.base_answerer_endtime_countdown, getTimeString(duration)));
        }
    }

    @Override
    public void timeDownClose(long duration) {
        // duration goes into the format string as is, with no padding.
        studentQuery.id(R.id.tv_close_tip).text(context.getString(R.string.base_answerer_endtime_close, duration));
    }


    @Override
    public void handleBackKey() {
        presenter.closeWindow();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base window's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    private Drawable getSubmitDrawable(Context context) {
        Drawable disableDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        return new StateListDrawableBuilder()
                .normal(getCommonFocusableDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)))
                .disabled(disableDrawable)
                .build();
    }

    /**
     * Normal state is a 2dp product-color outline oval, selected state a solid red oval; used by
     * the result view to flag wrong picks.
     */
    private Drawable getStateListDrawable(Context context) {
        Drawable selectedDrawable = new DrawableBuilder()
                .oval()
                .solidColor(ContextCompat.getColor(context, R.color.base_toolbar_red))
                .build();
        Drawable normalDrawable = new DrawableBuilder()
                .oval()
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .strokeWidth(DisplayUtils.dip2px(context, 2f))
                .build();
        return new StateListDrawableBuilder()
                .normal(normalDrawable)
                .selected(selectedDrawable)
                .build();
    }

    /**
     * 判断是否单选
     *
     * @param options
     * @return true表示单选
     */
    private boolean checkSingleOption(List<LPAnswerSheetOptionModel> options) {
        // Counts options with isCorrect or isRight set and returns false as soon as the count
        // reaches 2. An empty list or one correct option returns true, so ClickListener uses radio
        // behavior; otherwise it toggles. Example: A and C correct returns false while checking C.
        int rightOptionCount = 0;
        for (LPAnswerSheetOptionModel option : options) {
            if (option.isCorrect || option.isRight) {
                rightOptionCount++;
            }
            if (rightOptionCount >= 2) {
                return false;
            }
        }
        return true;
    }

    // 生成选项的布局，数量不定，多行显示，每行4个
    private void generateOptionsViews(final RelativeLayout rlAnswerContainer, final List<LPAnswerSheetOptionModel> options) {
        int optionCount = options.size();
        // Holds the id of the previous row layout; -1 means no row yet, so the first row is
        // centered horizontally.
        int line = -1;
        RelativeLayout parent = new RelativeLayout(context);
        LinearLayout ll = null;
        // totalLines is n/4 rounded up and lastLineCount the remainder, or 4 when it is zero.
        // Examples: 6 options give 2 rows and 2 in the last; 8 give 2 and 4; 3 give 1 and 3.
        int totalLines = (optionCount - 1) / 4 + 1;
        int lastLineCount = optionCount % 4 == 0 ? 4 : optionCount % 4;
        // Builds every full row except the last. D-pad focus is pointed at the content view upward
        // from the first row, leftward from each row's first option and rightward from its fourth,
        // so focus leaves the grid at its edges.
        for (int i = 0; i < totalLines - 1; i++) {
            int start = i * 4;
            int end = start + 4;
            for (int j = start; j < end; j++) { //每行4个
                View view = generateOptionsView(options, j);
                if (i == 0) {
                    view.setNextFocusUpId($.contentView().getId());
                }
                if (j == end - 1) {
                    view.setNextFocusRightId($.contentView().getId());
                }
                if (j == start) {
                    ll = addOptionsLineLayout(parent, line);
                    line = ll.getId();
                    view.setNextFocusLeftId($.contentView().getId());
                }
                addOptionsView(ll, view);
            }
        }
        // The last row always sends focus down to submit; it sends focus up to the content view
        // only when it is also the first row.
        for (int j = 0; j < lastLineCount; j++) {
            int index = (totalLines - 1) * 4 + j;
            View view = generateOptionsView(options, index);
            view.setNextFocusDownId(tvSubmit.getId());//最后一行设置submit焦点
            if (totalLines == 1) {
                view.setNextFocusUpId($.contentView().getId());
            }
            if (j == 0) {
                ll = addOptionsLineLayout(parent, line);
                line = ll.getId();
                view.setNextFocusLeftId($.contentView().getId());
            }
            if (j == lastLineCount - 1) {
                view.setNextFocusRightId($.contentView().getId());
            }
            addOptionsView(ll, view);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The whole grid of rows is centered in the options container.
        rlAnswerContainer.addView(parent, layoutParams);
    }

    private void addOptionsView(LinearLayout ll, View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = commonMargin;
        layoutParams.rightMargin = commonMargin;
        layoutParams.topMargin = commonMargin;
        layoutParams.bottomMargin = commonMargin;
        ll.addView(view, layoutParams);
    }

    /**
     * Creates a horizontal row and adds it to parent, centered when line is -1, else below the row
     * with that id and start-aligned to it.
     */
    private LinearLayout addOptionsLineLayout(RelativeLayout parent, int line) {
        LinearLayout ll;
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.START);
        // A generated unique id lets the next row's BELOW and ALIGN_START rules reference this
        // row; the caller reads it back through getId.
        ll.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (line == -1) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, line);
            layoutParams.addRule(RelativeLayout.ALIGN_START, line);
        }
        parent.addView(ll, layoutParams);
        return ll;
    }

    // 生成单个选项，勾选框与选项切换
    private View generateOptionsView(List<LPAnswerSheetOptionModel> options, int index) {
        LPAnswerSheetOptionModel option = options.get(index);
        View view = View.inflate(context, R.layout.uibase_answerer_item_check_option, null);
        TextView textView = view.findViewById(R.id.tv_option);
        textView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
        textView.setBackground(getStateListDrawable(context));
        ImageView imageView = view.findViewById(R.id.iv_check);
        // In TV mode the whole item is focusable by keys only, selection comes from SELECT through
        // KeyEventListener, and focus recolors the label. In touch mode both the label and the
        // check image take clicks.
        if (isTvMode()) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            view.setOnFocusChangeListener(new FocusChangeListener(textView));
            clickListener = new ClickListener(option, imageView, textView);
            // The listener needs the full list to count correct options and to push it into the
            // emitter.
            clickListener.options = options;
            view.setOnKeyListener(new KeyEventListener(clickListener));
        } else {
            clickListener = new ClickListener(option, imageView, textView);
            clickListener.options = options;
            textView.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);
        }
        // INVISIBLE keeps the check image's space so items do not shift when it is toggled.
        imageView.setVisibility(option.isActive ? View.VISIBLE : View.INVISIBLE);
        textView.setText(option.text);
        return view;
    }

    private void generateJudgementViews(final RelativeLayout parent, final List<LPAnswerSheetOptionModel> options) {
        int optionCount = options.size();
        // Exactly two options are needed because ClickListener finds the other button as 1 -
        // index; any other count toasts, logs and adds no views.
        if (optionCount != 2) {
            LPLogger.w("judgement size more than 2 ,onError");
            showToastMessage(getString(R.string.base_answerer_judgement_error));
            return;
        }
        LinearLayout ll = new LinearLayout(context);
        for (int i = 0; i < optionCount; i++) {
            addJudgementView(ll, options, i);
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(ll, relativeParams);
    }

    private void addJudgementView(LinearLayout ll, List<LPAnswerSheetOptionModel> options, int index) {
        LPAnswerSheetOptionModel option = options.get(index);
        View view = View.inflate(context, R.layout.uibase_answerer_item_judgement, null);
        TextView textView = view.findViewById(R.id.tv_option);
        ImageView icon = view.findViewById(R.id.iv_option);
        // Unselected look: icon tinted in the product color on a 2dp outline oval, matching what
        // ClickListener restores for the deselected button.
        icon.setColorFilter(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        icon.setBackground(new DrawableBuilder()
                .oval()
                .strokeWidth(DisplayUtils.dip2px(context, 2f))
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build());
        ImageView check = view.findViewById(R.id.iv_check);

        // The first button gets the right icon and the second the wrong icon, whatever the option
        // texts are.
        icon.setImageResource(index == 0 ? R.drawable.base_answer_judgement_right : R.drawable.base_answer_judgement_wrong);
        textView.setText(option.text);

        check.setVisibility(option.isActive ? View.VISIBLE : View.INVISIBLE);//改变选中状态
        // TV focus wiring: up to the content view, down to submit, left from the first button and
        // right from the second to the content view.
        if (isTvMode()) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            check.setFocusable(false);
            view.setOnFocusChangeListener(new FocusChangeListener(icon));
            clickListener = new ClickListener(ll, index);
            clickListener.options = options;
            view.setOnKeyListener(new KeyEventListener(clickListener));
            view.setNextFocusUpId($.contentView().getId());
            view.setNextFocusDownId(tvSubmit.getId());
            if (index == 0) {
                view.setNextFocusLeftId($.contentView().getId());
            } else {
                view.setNextFocusRightId($.contentView().getId());
            }
        } else {
            clickListener = new ClickListener(ll, index);
            clickListener.options = options;
            icon.setOnClickListener(clickListener);
            check.setOnClickListener(clickListener);
        }
        // Set on every call with the same values, so adding the second button changes nothing.
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils.dip2px(context, 12f);
        layoutParams.rightMargin = DisplayUtils.dip2px(context, 12f);
        layoutParams.topMargin = DisplayUtils.dip2px(context, 8f);
        layoutParams.bottomMargin = DisplayUtils.dip2px(context, 8f);
        ll.addView(view, layoutParams);
    }

    /**
     * 设置所有view可点击
     */
    private void setClickable(View view, boolean isClickable) {
        // Sets enabled, not clickable, on the view and all its descendants. Android does not
        // perform clicks on disabled views and skips their OnKeyListener, so this locks both touch
        // and TV input for the options.
        view.setEnabled(isClickable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setClickable(viewGroup.getChildAt(i), isClickable);
            }
        }
    }

    /**
     * Two modes picked by constructor: choice (option model, check image, label) and judgement
     * (button row and index); the other mode's fields stay null or 0. The creator must assign
     * options after construction, since onClick reads it in both modes.
     */
    class ClickListener implements View.OnClickListener {
        private LinearLayout ll;
        private ImageView imageView;
        private TextView textView;
        private LPAnswerSheetOptionModel optionModel;
        private int index;
        private List<LPAnswerSheetOptionModel> options;

        //勾选框与选项切换
        public ClickListener(LPAnswerSheetOptionModel optionModel, ImageView imageView, TextView textView) {
            this.optionModel = optionModel;
            this.imageView = imageView;
            this.textView = textView;
        }

        //判断与选择题切换
        public ClickListener(LinearLayout ll, int index) {
            this.ll = ll;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (imageView != null) {
                // Single-answer mode clears the previously chosen option's check, model flag and
                // label style, then makes this option current and sets it active even if it
                // already was, so clicking it again never deselects. Multi-answer mode toggles the
                // flag.
                if (checkSingleOption(options)) {
                    if (singleCheckedImageView != null) {
                        singleCheckedImageView.setVisibility(View.INVISIBLE);
                        Object tag = singleCheckedImageView.getTag();
                        if (tag instanceof LPAnswerSheetOptionModel) {
                            ((LPAnswerSheetOptionModel) tag).isActive = false;
                        }
                    }
                    if (singleCheckedTextView != null) {
                        singleCheckedTextView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                        singleCheckedTextView.setBackground(new DrawableBuilder()
                                .oval()
                                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                .strokeWidth(DisplayUtils.dip2px(context, 2f))
                                .build());
                    }
                    singleCheckedImageView = imageView;
                    singleCheckedTextView = textView;
                    singleCheckedImageView.setTag(optionModel);
                    optionModel.isActive = true;
                } else {
                    optionModel.isActive = !optionModel.isActive;
                }

                // Restyles this option from its model: active means visible check and white text
                // on a solid oval; inactive means hidden check and product-colored text on an
                // outline.
                imageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
                textView.setTextColor(ContextCompat.getColor(context, optionModel.isActive ? R.color.base_white : R.color.base_theme_live_product));
                textView.setBackground(optionModel.isActive
                        ? new DrawableBuilder().oval().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).build()
                        : new DrawableBuilder()
                        .oval()
                        .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .strokeWidth(DisplayUtils.dip2px(context, 2f))
                        .build());
            }
            // Judgement path does nothing when the clicked button is already active. Otherwise it
            // activates it, deactivates the other (index 0 pairs with 1), and swaps the check
            // marks, icon tints and backgrounds between the two children of ll.
            if (ll != null) {
                int another = 1 - index;
                if (!options.get(index).isActive) {
                    options.get(index).isActive = true;
                    options.get(another).isActive = false;

                    ll.getChildAt(index).findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                    ll.getChildAt(another).findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);

                    final ImageView selectedImageView = (ImageView) ll.getChildAt(index).findViewById(R.id.iv_option);
                    final ImageView unSelectedImageView = (ImageView) ll.getChildAt(another).findViewById(R.id.iv_option);

                    selectedImageView.setColorFilter(ContextCompat.getColor(context, R.color.base_white));
                    unSelectedImageView.setColorFilter(ContextCompat.getColor(context, R.color.base_theme_live_product));
                    selectedImageView.setBackground(
                            new DrawableBuilder()
                                    .oval()
                                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                    .build());
                    unSelectedImageView.setBackground(
                            new DrawableBuilder()
                                    .oval()
                                    .strokeWidth(DisplayUtils.dip2px(context, 2f))
                                    .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                    .build());


                }
            }
            // The list is pushed after every click, including ones that changed nothing, so the
            // submit button state is always recomputed.
            if (emitter != null) {
                emitter.onNext(options);
            }
        }
    }

    /**
     * TV focus highlight: choice options pass their label, judgement buttons their icon. Focus
     * gives white content on a solid product-colored oval; losing focus restores the
     * product-colored outline.
     */
    class FocusChangeListener implements View.OnFocusChangeListener {
        private TextView textView;
        private ImageView imageView;

        public FocusChangeListener(TextView textView) {
            this.textView = textView;
        }

        public FocusChangeListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(context, hasFocus ? R.color.base_white : R.color.base_theme_live_product));
            }
            if (imageView != null) {
                imageView.setColorFilter(ContextCompat.getColor(context, hasFocus ? R.color.base_white : R.color.base_theme_live_product));
            }
            View target = textView == null ? imageView : textView;
            if (target != null) {
                target.setBackground(
                        hasFocus ?
                                new DrawableBuilder()
                                        .oval()
                                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                        .build()
                                : new DrawableBuilder()
                                .oval()
                                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                .strokeWidth(DisplayUtils.dip2px(context, 2f))
                                .build());
            }
        }
    }


    class KeyEventListener implements View.OnKeyListener {
        private final ClickListener clickListener;

        public KeyEventListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key down. KEY_EVENT_ACTIONS maps the key code: SELECT with a listener
            // runs its onClick and consumes the event, BACK returns handleChildBackKey's answer,
            // and anything else returns false so default handling such as focus moves continues.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyEventSymbolize keyEventSymbolize = KEY_EVENT_ACTIONS.get(keyCode);
                if (clickListener != null && keyEventSymbolize == KeyEventSymbolize.SELECT) {
                    clickListener.onClick(v);
                    return true;
                } else if (keyEventSymbolize == KeyEventSymbolize.BACK) {
                    return handleChildBackKey();
                }
            }
            return false;
        }
    }
}
