/*
 * Shows a bottom option sheet as a Fragment laid over the activity's content view. It has a dimmed
 * full-screen backdrop and a column of buttons: one per other title in order, then cancel last.
 * Builder.show copies the settings into a new sheet and adds it by fragment transaction. Every
 * button, and a backdrop tap when allowed, calls dismiss, which removes the fragment and reports
 * to the listener.
 */
package com.evdazo.f3.android.util.udview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 自屏幕底部弹出的选项列表，加在 Activity 的内容之上
 */
public class ActionSheet extends Fragment {
    /**
     * Filled in only by Builder.show, so a sheet made any other way has these unset.
     */
    private FragmentManager fragmentManager;
    private String cancelTitle;
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;

    /**
     * The context argument is not used; only the fragment manager reaches the builder.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backdrop tap counts as a cancel, and only when the builder allowed it.
                if (cancelableOnTouchOutside) {
                    dismiss(true);
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherTitles.length; i++) {
            // Copied to a final local so each listener reports its own position in otherTitles.
            final int index = i;
            panel.addView(button(context, otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is reported first, then dismiss reports a dismissal that is not a
                    // cancel.
                    listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss(false);
                }
            }));
        }
        panel.addView(button(context, cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        }));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private Button button(Context context, String title, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(title);
        button.setOnClickListener(onClick);
        return button;
    }

    /**
     * Receives true from cancel or the backdrop and false after an option; a listener is required,
     * because neither this method nor the option handler checks for null.
     */
    public void dismiss(boolean isCancel) {
        fragmentManager.beginTransaction().remove(this).commit();
        listener.onDismiss(this, isCancel);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelTitle;
        /**
         * Empty by default, so with no titles set only the cancel button appears.
         */
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        /**
         * Package-private; callers get a builder from createBuilder.
         */
        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.fragmentManager = fragmentManager;
            sheet.cancelTitle = cancelTitle;
            sheet.otherTitles = otherTitles;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            sheet.listener = listener;
            // Added into android.R.id.content under the tag actionSheet; commit is asynchronous,
            // so the view is built when the transaction runs, not before show returns.
            fragmentManager.beginTransaction().add(android.R.id.content, sheet, "actionSheet").commit();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        /**
         * isCancel is true from the cancel button or backdrop and false after an option, whose
         * onOtherButtonClick comes first.
         */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
