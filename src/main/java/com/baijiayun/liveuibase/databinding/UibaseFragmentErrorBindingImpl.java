/*
 * Copies text from an ErrorViewModel into the reason text and two buttons, asks an ErrorFragment
 * for each view's visibility, and routes button clicks back to that fragment. Each setter records
 * its variable as a bit in mDirtyFlags and requests a rebind; executeBindings later takes and
 * clears those bits under the lock and updates only the views those bits cover. Bit 0x1 marks the
 * model, 0x2 the fragment and 0x4 a full refresh, which also installs the click listeners. Clicks
 * read mErrorFragment at click time, so replacing the fragment takes effect without rebinding the
 * listeners.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.baijiayun.liveuibase.generated.callback.OnClickListener;

public class UibaseFragmentErrorBindingImpl extends UibaseFragmentErrorBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the main container is found by id, into slot 4; the other slots are filled by
        // mapBindings from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_error_main_container, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    public UibaseFragmentErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 5 views into an array whose indexes the private
        // constructor below unpacks (0 root, 1 reason, 2 negative, 3 positive, 4 container).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UibaseFragmentErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the tags on the bound views; setRootTag then stores this binding on the root
        // view.
        this.baseErrorFragmentNegativeBtn.setTag(null);
        this.baseErrorFragmentPositiveBtn.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        // Marks everything dirty so the first pass sets texts, visibilities and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes every mask test in executeBindings
                // (0x7, 0x5 and 0x4), so a full pass runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare; a value of the wrong type
        // for a known id throws ClassCastException.
        if (BR.errorModel == variableId) {
            setErrorModel((ErrorViewModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((ErrorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable ErrorViewModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass refresh texts (mask 0x5) and visibilities (mask 0x7),
            // but not listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable ErrorFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
            // Bit 0x2 alone only refreshes visibilities: with mask 0x5 unset, button and reason
            // texts keep their last values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter running during this pass sets its bit
        // again and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorViewModel errorModel = mErrorModel;
        int errorModelPositiveTextView3 = 0;
        int errorModelContentView4 = 0;
        java.lang.String errorModelNegativeTextString = null;
        java.lang.String errorModelContentString = null;
        int errorModelNegativeTextViewVISIBLEViewGONE = 0;
        int errorModelPositiveTextViewGONEViewVISIBLE = 0;
        int errorModelContentViewGONEViewVISIBLE = 0;
        java.lang.String errorModelPositiveTextString = null;
        ErrorFragment errorFragment = mErrorFragment;

        if ((dirtyFlags & 0x7L) != 0) {



                if (errorModel != null) {
                    // read errorModel.positiveText
                    errorModelPositiveTextString = errorModel.getPositiveText();
                    // read errorModel.content
                    errorModelContentString = errorModel.getContent();
                    // read errorModel.negativeText
                    errorModelNegativeTextString = errorModel.getNegativeText();
                }


                // With no fragment the three visibility values stay 0, which equals View.VISIBLE,
                // so all three views show; with no model, checkVisibility receives null strings.
                if (errorFragment != null) {
                    // read errorFragment.checkVisibility(errorModel.positiveText)
                    errorModelPositiveTextView3 = errorFragment.checkVisibility(errorModelPositiveTextString);
                    // read errorFragment.checkVisibility(errorModel.content)
                    errorModelContentView4 = errorFragment.checkVisibility(errorModelContentString);
                    // read errorFragment.checkVisibility(errorModel.negativeText)
                    errorModelNegativeTextViewVISIBLEViewGONE = errorFragment.checkVisibility(errorModelNegativeTextString);
                }
        }
        // Listeners are attached only on a full refresh, since they read the fragment themselves
        // on each click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.baseErrorFragmentNegativeBtn.setOnClickListener(mCallback5);
            this.baseErrorFragmentPositiveBtn.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.baseErrorFragmentNegativeBtn, errorModelNegativeTextString);
            TextViewBindingAdapter.setText(this.baseErrorFragmentPositiveBtn, errorModelPositiveTextString);
            TextViewBindingAdapter.setText(this.fragmentErrorReason, errorModelContentString);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.baseErrorFragmentNegativeBtn.setVisibility(errorModelNegativeTextViewVISIBLEViewGONE);
            this.baseErrorFragmentPositiveBtn.setVisibility(errorModelPositiveTextView3);
            this.fragmentErrorReason.setVisibility(errorModelContentView4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // errorFragment
        ErrorFragment errorFragment = mErrorFragment;
        // errorFragment != null
        boolean errorFragmentJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // errorFragment
                errorFragment = mErrorFragment;

                // A click before any fragment is set is ignored.
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {




                    errorFragment.onNegative();
                }
                break;
            }
            case 2: {
                // errorFragment
                errorFragment = mErrorFragment;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {




                    errorFragment.onPositive();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
