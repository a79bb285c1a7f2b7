/*
 * Dialog built from dialog_self_image that exposes only its confirm button. The caller sets the
 * button's text and click action in one call.
 */
package com.app.youjindi.yysh.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.app.youjindi.yysh.R;

/**
 * A dialog that shows an image (the customer service's contact) above a confirm button.
 */
public class SelfImageDialog extends Dialog {

    private final Button btnDialog_yes;

    public SelfImageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_self_image);
        // Looked up after setContentView, which creates the views.
        btnDialog_yes = findViewById(R.id.btnDialog_yes);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        btnDialog_yes.setText(text);
        btnDialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener has to close it if needed.
                listener.onYesClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
