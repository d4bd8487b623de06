/*
 * List row for a PublicTeacherBean that loads the avatar image and fills in the name, introduction
 * and level text. Tapping anywhere on the row opens the teacher's detail through ClickUtils, using
 * the teacher id of the bound model.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.core.ImageLoader;
import com.nj.baijiayun.annotations.HolderRegister;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

@HolderRegister
public class TeacherHolder extends BaseRecyclerHolder<PublicTeacherBean> {

    public TeacherHolder(ViewGroup parent) {
        super(parent);
        // The model is fetched with getClickModel() when the tap happens, not when the listener is
        // created in the constructor.
        getConvertView().setOnClickListener(view -> {
            ClickUtils.openTeacherDetail(getClickModel().getTeacherId());
        });
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.public_item_teacher;
    }

    @Override
    public void bindData(PublicTeacherBean model, int position, BaseRecyclerAdapter adapter) {
        // The avatar is loaded through ImageLoader into the head view, while the three text fields
        // are set directly.
        ImageLoader.with(getContext()).builder().load(model.getAvatar()).into((ImageView) getView(R.id.iv_head));
        setText(R.id.tv_name, model.getName());
        setText(R.id.tv_content, model.getIntroduction());
        setText(R.id.tv_level, model.getLevelName());
    }
}
