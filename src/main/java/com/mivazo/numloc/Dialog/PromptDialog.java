/*
 * Builds a small dialog that shows a title bar coloured by type, a message and one button. The
 * constructor inflates the layout, looks up the three views, wires the button to an inner click
 * listener and applies type 0. The setters return the dialog itself, so callers chain them before
 * show(). show() can slide in the title's container, and a button click is passed on to whichever
 * listener was set last.
 */
package com.mivazo.numloc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mivazo.numloc.R;

/**
 * A dialog with a coloured title, a message and one positive button; the dialog type picks the
 * title's colour.
 */
public class PromptDialog extends Dialog {

    /**
     * The index into this array is the dialog type. setDialogType reads it with no range check, so
     * only types 0 to 4 are valid, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] TYPE_COLORS = {R.color.prompt_info, R.color.prompt_help,
            R.color.prompt_wrong, R.color.prompt_success, R.color.prompt_warning};

    private TextView titleText, contentText;
    private Button positiveButton;
    private boolean animationEnable;
    /**
     * This stays null until setPositiveListener is called, and a click then does nothing. The
     * click handler never dismisses the dialog itself, so a listener that wants it closed must
     * call dismiss on the dialog it receives.
     */
    private OnPositiveListener positiveListener;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prompt_dialog);
        titleText = findViewById(R.id.prompt_title);
        contentText = findViewById(R.id.prompt_content);
        positiveButton = findViewById(R.id.prompt_positive);
        positiveButton.setOnClickListener(new PositiveClickListener());
        // Applying type 0 here gives the title bar a colour even when a caller never picks a type.
        setDialogType(0);
    }

    public PromptDialog setDialogType(int type) {
        titleText.setBackgroundColor(getContext().getResources().getColor(TYPE_COLORS[type]));
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        animationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(CharSequence text) {
        titleText.setText(text);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        contentText.setText(text);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The animation starts only after super.show() has attached the views. It runs on the
        // title's parent, so the whole container holding the title moves, not the title alone.
        if (animationEnable) {
            ((View) titleText.getParent()).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
        }
    }

    /**
     * This is an inner, non-static class so that it can reach positiveListener and
     * PromptDialog.this. It reads the field at click time, so a listener set after construction is
     * still used.
     */
    class PositiveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (positiveListener != null) {
                positiveListener.onClick(PromptDialog.this);
            }
        }
    }
}
